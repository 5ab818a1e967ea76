/*
 * Shows up to three recent parcel-tracking queries and offers entry points to a query screen and a
 * scan screen. setData runs from onCreateView and again on every onResume. It takes the user id
 * and mobile from the logged-in user, creates a fresh adapter and calls getRecentlyQuery. That
 * method reads recent records from the local database and falls back to a server request through
 * GetQueryRecordDAO when none are stored and a mobile is known. Results reach the list only
 * through mHandler messages, and each message replaces every row. A receiver for TRACE_BROAD_CAST
 * and the pull-down header also start new loads.
 */
package com.calrator.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.activity.TraceActivity;
import com.calrator.user.activity.TraceScanActivity;
import com.calrator.user.adapter.MyQueryRecordAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.dao.GetQueryRecordDAO;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.QueryRecord;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 找件界面
 * 
 */
public class TraceFragment extends Fragment implements
		View.OnClickListener, BaseDAOListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {
	
	/**
	 * Message codes for mHandler: LOCAL_SUCCESS carries database rows and SERVICE_SUCCESS carries
	 * merged server rows.
	 */
	private static final int LOCAL_SUCCESS = 0;
	private static final int SERVICE_SUCCESS = 1;
	
	/**
	 * The only action registerBroadCast subscribes to; sending it makes the list reload.
	 */
	public static String TRACE_BROAD_CAST = "com.trace.broadcast";
	

	private View view;
	private Button fragment_trace_bt_scan;
	private ListView fragment_trace_lv;
	private RelativeLayout fragment_trace_rela_query;
	

	private GetQueryRecordDAO queryDAO;
	private List<QueryRecord> localList = new ArrayList<QueryRecord>();
	private List<QueryRecord> queryList;
	private MyQueryRecordAdapter mAdapter;
	
	private MyQueryRecordDBHelper queryDB;
	
	private MyQueryBroadCast myBroadCast;
	private RelativeLayout head_rela_back;
	private TextView head_tv;
	private PullToRefreshView fragment_trace_refreshview;
	private int userId;
	private String mobile;

	/**
	 * The handler is bound to the looper of the thread that creates the fragment, and
	 * handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case LOCAL_SUCCESS:
				// Both cases clear the adapter first, so each message replaces the list rather
				// than adding to it.
				localList = (List<QueryRecord>)msg.obj;
				mAdapter.clear();
				mAdapter.addAll(localList);
				break;
			case SERVICE_SUCCESS:
				queryList = (List<QueryRecord>)msg.obj;
				mAdapter.clear();
				mAdapter.addAll(queryList);
				break;
				
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_trace, null);
		// Registration is guarded, so repeated onCreateView calls register the receiver only once.
		registerBroadCast();
		initView();
		setData();
		setEvent();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		
		fragment_trace_bt_scan = (Button) view.findViewById(R.id.fragment_trace_bt_scan);
		fragment_trace_rela_query = (RelativeLayout) view.findViewById(R.id.fragment_trace_rela_query);
		head_rela_back = (RelativeLayout) view.findViewById(R.id.head_rela_back);
		head_tv = (TextView) view.findViewById(R.id.head_tv);
		
		head_rela_back.setVisibility(View.GONE);
		
		fragment_trace_lv = (ListView) view.findViewById(R.id.fragment_trace_lv);
		fragment_trace_refreshview = (PullToRefreshView) view.findViewById(R.id.fragment_trace_refreshview);
		// Only the header pull is used; the footer is removed.
		fragment_trace_refreshview.clearFootView();
			
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fragment_trace_rela_query:
			startActivity(new Intent(getActivity(),TraceActivity.class));
			break;
		case R.id.fragment_trace_bt_scan:
			startActivity(new Intent(getActivity(),TraceScanActivity.class));
			break;
		}
	}

	private void setData() {
		head_tv.setText("查件");
		
		// With no login, userId 0 and an empty mobile mean only records stored for user 0 are read
		// and the server is never asked. Removing the header also removes pull-to-refresh.
		if(MyApplication.getInstance().getLoginUser() == null){
			userId = 0;
			mobile = "";
			fragment_trace_refreshview.clearHeadView();
		}else{
			userId = MyApplication.getInstance().getLoginUser().getId();
			mobile = MyApplication.getInstance().getLoginUser().getMobile();
		}

		
		// The handler reads mAdapter when the message is handled, not when it is posted, so rows
		// from getRecentlyQuery land in this new adapter after it is attached.
		mAdapter = new MyQueryRecordAdapter(getActivity());
		getRecentlyQuery();
		fragment_trace_lv.setAdapter(mAdapter);
	}

	private void setEvent() {
		fragment_trace_rela_query.setOnClickListener(this);
		fragment_trace_bt_scan.setOnClickListener(this);
		fragment_trace_lv.setOnItemClickListener(this);
		fragment_trace_refreshview.setOnHeaderRefreshListener(this);
	}
	/**
	 * 获取最近三条记录
	 */
	public void getRecentlyQuery(){
		
		queryList = new ArrayList<QueryRecord>();
		
		// A new DAO each call; the callbacks act only on results from the current instance,
		// compared with equals.
		queryDAO = new GetQueryRecordDAO();
		queryDB = MyQueryRecordDBHelper.getInstance(getActivity());		
		
		// Asks the database helper for this user's recent records with a count of 3.
		localList = queryDB.queryRecently(userId, 3);
		// Stored rows are posted and no request is made. With no rows and a known mobile the
		// server is asked for page 1 with size 3. Otherwise nothing is posted and the list stays
		// empty.
		if(localList.size() != 0){
			Message msg = Message.obtain(mHandler, LOCAL_SUCCESS, localList);
			msg.sendToTarget();	
		}else if (!"".equals(mobile)) {
			queryDAO.refresh(mobile, 1, 3);
		}
		
		queryDAO.setResultListener(this);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only what registerBroadCast registered.
		if(myBroadCast != null)
		getActivity().unregisterReceiver(myBroadCast);
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		fragment_trace_refreshview.onHeaderRefreshComplete();
		// Results from a DAO replaced by a later getRecentlyQuery call are ignored.
		if(dao.equals(queryDAO)){		
			queryList = queryDAO.getRequestSelectRecord();
			List<QueryRecord> queryRecently = queryDB.queryRecently(0, 3);
			if(queryRecently != null){	
				// Database rows are appended after the server rows, so on a duplicate order number
				// the server row is kept.
				queryList.addAll(queryDB.queryRecently(0, 3));
				
				// Removes later duplicates by order number, keeping the first. Scanning j down
				// from the end keeps the indices still to visit valid after each remove. For
				// example, A,B,A,C,B becomes A,B,C,B at i=0 and A,B,C at i=1.
				for(int i=0;i<queryList.size();i++){
					for(int j=queryList.size()-1;j>i;j--){
						if(queryList.get(i).getOrderNo().equals(queryList.get(j).getOrderNo())){
							queryList.remove(j);
						}
					}
				}
			}
			
			// Keeps only the first three entries of the merged list.
			List<QueryRecord> threeList = new ArrayList<QueryRecord>();
			for(QueryRecord qr:queryList){
				threeList.add(qr);
				if(threeList.size() == 3){
					break;
				}
			}
			
			Message msg = Message.obtain(mHandler, SERVICE_SUCCESS, threeList);
			msg.sendToTarget();
		}
		
		
	}


	@Override
	public void onDataFailed(BaseDAO dao) {
		// Ignores the failure once detached, since the toast needs the activity.
		if(getActivity() == null) return;
		fragment_trace_refreshview.onHeaderRefreshComplete();
		if(dao.equals(queryDAO)){
			
			// Falls back to the stored records. A non-null but empty list is still posted, which
			// clears the rows.
			localList = queryDB.queryRecently(userId, 3);
			if(localList != null){
				Message msg = Message.obtain(mHandler, LOCAL_SUCCESS, localList);
				msg.sendToTarget();			
			}
			
			Tools.showTextToast(getActivity(), dao.getErrorMessage());
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),MyQueryRecordDetailActivity.class);
			
		// The position indexes the adapter directly because the list has no header rows.
		QueryRecord queryRecord = mAdapter.getItem(position);
		intent.putExtra("strOrderCode", queryRecord.getOrderNo());
		intent.putExtra("strCpay", queryRecord.getcName());
		intent.putExtra("strNote", queryRecord.getNote());
		intent.putExtra("type", "0");
		
		startActivity(intent);					
	}
	/**
	 * 注册广播
	 */
	private void registerBroadCast(){
		// Keeps a second call from registering a duplicate receiver.
		if(myBroadCast != null)
			return;
		myBroadCast = new MyQueryBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TraceFragment.TRACE_BROAD_CAST);
		getActivity().registerReceiver(myBroadCast, filter);

	}
	
	private class MyQueryBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(TraceFragment.TRACE_BROAD_CAST)){
				getRecentlyQuery();
			}

		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Nothing is requested without a mobile, and the header spinner is not stopped in that
		// case.
		if (!"".equals(mobile))
			queryDAO.refresh(mobile, 1, 3);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the page timing that onPageEnd closes in onPause.
		MobclickAgent.onPageStart("TracePage"); //统计页面
		// Runs setData again on each resume, so a login change or new stored records show up when
		// the page returns.
		setData();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TracePage");
	}

	
}
