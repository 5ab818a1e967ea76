/*
 * Lists logistics companies with a block of common carriers first and the full list after it, then
 * either opens a query-record screen for an order (trace mode, chosen by the "activity" extra) or
 * offers to dial the chosen company. setData reads the per-user cache in MyLogiticsDBHelper and
 * falls back to a network request through GetAllCompanyLogisticsDAO. That request is made when the
 * cache is empty, holds fewer entries than the last downloaded count kept in SharedPreferences, or
 * has no common rows; onDataLoaded then builds the rows and rewrites the cache. myData holds the
 * full list that MyTextWatcher filters, and commSize is the length of the common block that
 * side-bar jumps skip over. The edit label toggles the static SelectAllCompanyAdapter.editFlag and
 * refreshes the rows through mHandler.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.SelectAllCompanyAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.GetAllCompanyLogisticsDAO;
import com.calrator.user.db.MyLogiticsDBHelper;
import com.calrator.user.entity.LogisticsData;
import com.calrator.user.view.CharacterParser;
import com.calrator.user.view.ClearEditText;
import com.calrator.user.view.PinyinComparator;
import com.calrator.user.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class SelectAllCompanyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	/**
	 * Message codes for mHandler: the finish code redraws rows after edit mode ends, and the edit
	 * code redraws them after it starts.
	 */
	private static final int NOTIFY_EDIT_FOR_LIST_FINISH = 0x00;
	private static final int NOTIFY_EDIT_FOR_LIST = 0x01;
	
	private ListView activity_select_company_list;
	private ClearEditText activity_select_company_filter_edit;// 输入框输入内容
	private TextView activity_select_company_dialog;// 中间显示的tv
	private SideBar activity_select_company_sidrbar;// 侧边选择栏

	// 汉字转换成拼音的类
	private CharacterParser characterParser;
	private SelectAllCompanyAdapter mAdapter;

	private TextView head_tv_delete;
	
	/**
	 * Full company list that every filter pass reads; it is filled from the cache in setData or
	 * from the download in onDataLoaded.
	 */
	private List<LogisticsData> myData = new ArrayList<LogisticsData>();
	/**
	 * Downloaded entries whose names contain one of the fixed name fragments, kept before they are
	 * copied into commonMyData2.
	 */
	private List<LogisticsData> commonMyData = new ArrayList<LogisticsData>();

	private MyLogiticsDBHelper logiticsDB;

	/**
	 * 根据拼音来排列listView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/** 传递过来的activity */
	private String activity;

	private GetAllCompanyLogisticsDAO companyDAO;
	private List<LogisticsData> logisticsData;

	private ProgressDialog dialog;
	/**
	 * Stays 0 when no user is logged in, so cache reads and writes then use user 0.
	 */
	private int userId = 0;
	/**
	 * Number of common rows shown before the full list. Side-bar jumps add it to the section
	 * position, and filterData sets it to 0 because a filtered list has no common block.
	 */
	private int commSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the header are set before super.onCreate runs, and the header title
		// depends on whether the caller asked for trace mode.
		this.setContentView(R.layout.activity_select_company);
		activity = getIntent().getStringExtra("activity");
		if("TraceActivity".equals(activity)){
			initHeadActivity(SelectAllCompanyActivity.this, "选择快递公司", 1);
		}else{
			initHeadActivity(SelectAllCompanyActivity.this, "电话大全", 1);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_select_company_filter_edit:
			
			Intent intent = new Intent(SelectAllCompanyActivity.this,SearchCompanyActivity.class);
			// The search screen gets the trace flag in trace mode, and the order code in every mode.
			if("TraceActivity".equals(activity)){
				intent.putExtra("activity", "TraceActivity");
			}
			intent.putExtra("strOrderCode", getIntent().getStringExtra("strOrderCode"));
			startActivity(intent);
			break;

		// Toggles between the edit and done labels. editFlag is static, so it applies to every
		// SelectAllCompanyAdapter, and the posted message makes the adapter redraw its rows with
		// the new flag.
		case R.id.head_tv_delete:
			if (head_tv_delete.getText().equals("编辑")) {
				head_tv_delete.setText("完成");
				SelectAllCompanyAdapter.editFlag = true;
				Message msgEdit = Message.obtain(mHandler);
				msgEdit.what = NOTIFY_EDIT_FOR_LIST;
				msgEdit.sendToTarget();
			} else if (head_tv_delete.getText().equals("完成")) {
				head_tv_delete.setText("编辑");
				SelectAllCompanyAdapter.editFlag = false;
				// The finish refresh is posted only when an adapter with rows exists, because
				// mHandler's finish case uses mAdapter directly.
				if(mAdapter!=null&&mAdapter.getCount()>0){
					Message msgEditFinish = Message.obtain(mHandler);
					msgEditFinish.what = NOTIFY_EDIT_FOR_LIST_FINISH;
					msgEditFinish.sendToTarget();
				}
			}
			break;
		}
	}
	
	/**
	 * 初始化view
	 */
	@Override
	protected void initView() {
		activity_select_company_list = (ListView) findViewById(R.id.activity_select_company_list);

		head_tv_delete = (TextView) findViewById(R.id.head_tv_delete);
		head_tv_delete.setVisibility(View.VISIBLE);
		head_tv_delete.setText("编辑");
		// 先得到汉字的首字母
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		activity_select_company_sidrbar = (SideBar) findViewById(R.id.activity_select_company_sidrbar);
		activity_select_company_dialog = (TextView) findViewById(R.id.activity_select_company_dialog);
		// The side bar shows the letter being touched in this centred text view.
		activity_select_company_sidrbar.setTextView(activity_select_company_dialog);
		
		// 根据输入框输入值的改变来过滤搜索
		activity_select_company_filter_edit = (ClearEditText) findViewById(R.id.activity_select_company_filter_edit);
	}

	/**
	 * Bound to the looper of the thread that creates the activity, so refreshes posted from
	 * onClick and onDestroy run after the current callback returns.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//finish
			case NOTIFY_EDIT_FOR_LIST_FINISH:	
				mAdapter.notifyDataSetChanged();
				break;
			//编辑
			case NOTIFY_EDIT_FOR_LIST:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	/**
	 * 设置数据
	 */
	@Override
	protected void setData() {
		if(MyApplication.getInstance().getLoginUser()!=null){
			userId = MyApplication.getInstance().getLoginUser().getId();
		}else{
			userId=0;
		}
		logisticsData = new ArrayList<LogisticsData>();
		logiticsDB  = MyLogiticsDBHelper.getMyLogiticsDBHelper(this);
		// Common rows are the cached entries queried with flag 1, and their count becomes commSize
		// so that side-bar jumps skip them.
		List<LogisticsData> logisticsCommData = logiticsDB.queryCommon(userId,1);
		commSize = logisticsCommData.size();
		List<LogisticsData> logisticsAllData = logiticsDB.queryAll(userId);
		SharedPreferences sp = this.getSharedPreferences("logistics_company", MODE_PRIVATE);
		// Company count from the last download that returned entries, or 0 if there has been none
		// yet.
		int result = sp.getInt("logistics_company_count", 0);
		// A request is made when the cache holds fewer companies than were last downloaded, or
		// none at all. For example, 118 cached against 120 stored starts a request, while 120
		// against 120 uses the cache if it has common rows.
		if(logisticsAllData.size()<result||logisticsAllData.size()<=0){
			getCompanyExpressForLogisticsData();
		}else if(logisticsCommData.size()>0&&logisticsAllData.size()>0){
			// The adapter shows the sorted common rows first and the full cached list after them,
			// and myData gets its own copy of the full list for filtering.
			Collections.sort(logisticsCommData, pinyinComparator);
			mAdapter = new SelectAllCompanyAdapter(SelectAllCompanyActivity.this,logisticsCommData);
			mAdapter.addAll(logisticsAllData);
			activity_select_company_list.setAdapter(mAdapter);
			List<LogisticsData> logisticsList = new ArrayList<LogisticsData>();
			logisticsList.addAll(logisticsAllData);
			myData.addAll(logisticsList);
		}else{
			// The full list is cached but there are no common rows, so both are rebuilt from a
			// fresh download.
			getCompanyExpressForLogisticsData();
		}
	}
	
	private void getCompanyExpressForLogisticsData() {
		// Only one progress dialog is created. The user cannot cancel it, and it stays until
		// onDataLoaded or onDataFailed dismisses it and clears the field.
		if(dialog==null){
			dialog = new ProgressDialog(SelectAllCompanyActivity.this);
			dialog.setMessage("加载中...");
			dialog.setCancelable(false);
			dialog.show();
		}
		logisticsData = new ArrayList<LogisticsData>();
		// A new DAO is made for each request, and the result callbacks act only on a result whose
		// DAO equals this field.
		companyDAO = new GetAllCompanyLogisticsDAO();
		companyDAO.startRequest();
		companyDAO.setResultListener(this);
	}
	/**
	 * 设置事件
	 */
	@Override
	protected void setEvent() {
		head_tv_delete.setOnClickListener(this);
		// Typing filters myData, and clicking the box also opens the search screen through
		// onClick.
		activity_select_company_filter_edit.addTextChangedListener(new MyTextWatcher());
		activity_select_company_sidrbar.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());
		activity_select_company_filter_edit.setOnClickListener(this);
		activity_select_company_list.setOnItemClickListener(this);
		// Long press to dial is turned on only in trace mode, where a normal tap opens the query
		// record instead.
		if("TraceActivity".equals(activity)){
			activity_select_company_list.setOnItemLongClickListener(this);
		}else{
			activity_select_company_list.setOnItemLongClickListener(null);
		}
	}
	
	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 */
	private List<LogisticsData> filledData(String[] date) {
		// Builds one entry per name, setting only the name and the sort letter. The letter is the
		// upper-cased first pinyin character, or # when that character is not A to Z, so a name
		// whose pinyin starts with s gets S and one whose pinyin starts with a digit gets #. Each
		// name needs a non-empty pinyin for substring(0, 1) to work.
		List<LogisticsData> mSortList = new ArrayList<LogisticsData>();
		for (int i = 0; i < date.length; i++) {
			LogisticsData logisticsdata = new LogisticsData();
			logisticsdata.setExpressName(date[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				logisticsdata.setSortLetters(sortString.toUpperCase(new Locale(
						sortString)));
			} else {
				logisticsdata.setSortLetters("#");
			}
			mSortList.add(logisticsdata);
		}

		return mSortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr,List<LogisticsData> logisticData) {
		// A name matches if it contains the filter text or if its pinyin starts with it. The
		// matches are sorted by pinyin and replace the adapter's rows.
		List<LogisticsData> filterDateList = new ArrayList<LogisticsData>();
		// An empty filter shows a copy of the whole source list, so the sort below leaves the
		// source list untouched.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.addAll(logisticData);
		} else {
			filterDateList.clear();
			for (LogisticsData sortModel : logisticData) {
				String name = sortModel.getExpressName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
		// The filtered list no longer has a common block in front of it, so side-bar jumps stop
		// adding that block's length.
		commSize = 0;
	}
	
	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		// Only results of the current company request are handled.
		if (dao.equals(companyDAO)) {
			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
			logisticsData = companyDAO.getAllLogisticsCompany();
			if(logisticsData.size()>0){
				SharedPreferences sp = this.getSharedPreferences("logistics_company", MODE_PRIVATE);
				// The count is saved only for a download that returned entries, so an empty reply
				// keeps the previous count.
				sp.edit().putInt("logistics_company_count", logisticsData.size()).commit();
			}
			String[] company = new String[logisticsData.size()];
			for (int i = 0; i < logisticsData.size(); i++) {
				company[i] = logisticsData.get(i).getExpressName();
				// Entries whose names contain any of these fixed fragments make up the common
				// block.
				if(logisticsData.get(i).getExpressName().contains("中通")||logisticsData.get(i).getExpressName().contains("圆通")||logisticsData.get(i).getExpressName().contains("申通")
				||logisticsData.get(i).getExpressName().contains("顺丰")||logisticsData.get(i).getExpressName().contains("韵达")
				||logisticsData.get(i).getExpressName().contains("百世汇通")||logisticsData.get(i).getExpressName().contains("EMS")
				||logisticsData.get(i).getExpressName().contains("中国邮政")||logisticsData.get(i).getExpressName().contains("天天")
				||logisticsData.get(i).getExpressName().contains("全峰")){
					commonMyData.add(logisticsData.get(i));
				}
			}
			if(commonMyData.size()>0){
				String[] commCompany = new String[commonMyData.size()];
				for (int i = 0; i < commonMyData.size(); i++) {
					commCompany[i] = commonMyData.get(i).getExpressName();
				}
				// filledData supplies only the sort letters here. Each copy takes its name, logo
				// and phone from the matching entry of commonMyData, and its index becomes its id.
				List<LogisticsData> sourceDateList2 = filledData(commCompany);
				for (int i = 0; i < sourceDateList2.size(); i++) {
					LogisticsData list2 = new LogisticsData();
					list2.setId(i);
					list2.setExpressName(commonMyData.get(i).getExpressName());
					list2.setLogoPng(commonMyData.get(i).getLogoPng());
					list2.setStrPhone(commonMyData.get(i).getStrPhone());
					list2.setSortLetters(sourceDateList2.get(i).getSortLetters());
					commonMyData2.add(list2);
				}
			}
			commSize = commonMyData2.size();
			// 根据a-z进行排序源数据
			Collections.sort(commonMyData2, pinyinComparator);
			// The adapter starts with the sorted common rows, and the full list is appended after
			// them.
			mAdapter = new SelectAllCompanyAdapter(SelectAllCompanyActivity.this,commonMyData2);
			List<LogisticsData> sourceDateList = filledData(company);
			for (int i = 0; i < sourceDateList.size(); i++) {
				LogisticsData logisticsdata = new LogisticsData();
				logisticsdata.setId(i);
				logisticsdata.setExpressName(logisticsData.get(i).getExpressName());
				logisticsdata.setLogoPng(logisticsData.get(i).getLogoPng());
				logisticsdata.setSortLetters(sourceDateList.get(i).getSortLetters());
				logisticsdata.setStrPhone(logisticsData.get(i).getStrPhone());
				// Type 1 marks entries in the full list whose names match the same fragments, and
				// type 0 marks all others.
				if(logisticsdata.getExpressName().contains("中通")||logisticsdata.getExpressName().contains("圆通")||logisticsdata.getExpressName().contains("申通")
						||logisticsdata.getExpressName().contains("顺丰")||logisticsdata.getExpressName().contains("韵达")
						||logisticsdata.getExpressName().contains("百世汇通")||logisticsdata.getExpressName().contains("EMS")
						||logisticsdata.getExpressName().contains("中国邮政")||logisticsdata.getExpressName().contains("天天")
						||logisticsdata.getExpressName().contains("全峰")){
					logisticsdata.setType(1);
				}else{
					logisticsdata.setType(0);
				}
				myData.add(logisticsdata);
			}
			mAdapter.addAll(myData);
			if(logisticsData.size()>0){
				// The cache for this user is replaced on a background thread, deleting before
				// inserting so that old rows do not stay beside the new ones. This runs only when
				// the download returned entries.
				new Thread(){
					@Override
					public void run() {
						logiticsDB.deleteAll(userId);
						logiticsDB.insert(userId,myData);
					};
				}.start();
				
			}
			activity_select_company_list.setAdapter(mAdapter);
		}
	}
	
	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		// On failure only the progress dialog is closed, and the list keeps whatever adapter it
		// already had.
		if (dao.equals(companyDAO)) {
			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
		}
	}
	
	/**
	 * Copies of the common entries with ids and sort letters, shown as the first rows of the
	 * adapter built in onDataLoaded.
	 */
	List<LogisticsData> commonMyData2 = new ArrayList<LogisticsData>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if("TraceActivity".equals(activity)){
			// Trace mode opens the query record for the order code that was passed in, together
			// with the tapped company's name.
			Intent intent = new Intent(SelectAllCompanyActivity.this,MyQueryRecordDetailActivity.class);
			intent.putExtra("strOrderCode", getIntent().getStringExtra("strOrderCode"));
			intent.putExtra("strCpay", mAdapter.getItem(position).getExpressName());
			intent.putExtra("type", "0");
			startActivity(intent);
		}else{
			callPhone(position);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// editFlag is static and outlives this activity, so it is reset here and the next instance
		// starts outside edit mode.
		if(mAdapter!=null&&mAdapter.getCount()>0){
			head_tv_delete.setText("编辑");
			SelectAllCompanyAdapter.editFlag = false;
			Message msgEditFinish = Message.obtain(mHandler);
			msgEditFinish.what = NOTIFY_EDIT_FOR_LIST_FINISH;
			msgEditFinish.sendToTarget();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
        MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	    // Page tracking pairs onPageStart here with onPageEnd in onPause under the same TAG.
	    MobclickAgent.onPageStart(TAG); 
        MobclickAgent.onResume(this);          
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so the same touch does not also fire
		// onItemClick.
		callPhone(position);
		return true;
	}

	/**
	 * 拨打电话
	 * @param position
	 */
	private void callPhone(final int position) {
		try {
			// The name only decides whether the dialog appears. The phone number is read again
			// from the adapter at this position when the user confirms, and any exception, such as
			// a position outside the adapter, is printed and the dialog is skipped.
			String name = mAdapter.getItem(position).getExpressName();
			if (name != null) {
				new AlertDialog.Builder(this)
						.setTitle("拨打电话")
						.setMessage("是否拨打" + name + "电话")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// ACTION_DIAL opens the dialer with the number filled in
										// and does not place the call itself.
										Intent myIntentDial = new Intent(
												"android.intent.action.DIAL");
										String tel = "tel:"+ mAdapter.getItem(position).getStrPhone();
										myIntentDial.setData(Uri.parse(tel));
										myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(myIntentDial);
									}
								}).setNegativeButton("否", null).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 侧边栏字母变化时定位到对应的列表位置
	 */
	private class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener{

		@Override
		public void onTouchingLetterChanged(String s) {
			try {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					activity_select_company_list.setSelection(commSize+position+1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	/**
	 * Each edit runs filterData twice, first with the text before the change and then with the new
	 * text, so the list ends up matching what was typed.
	 */
	private class MyTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			filterData(s.toString(),myData);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			filterData(s.toString(),myData);
		}
	}
	
}
