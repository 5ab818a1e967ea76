/*
 * Shows the tracking history of one parcel. The waybill number, carrier name, optional note text,
 * logo url and photo path come in through the launching Intent. If a note string is supplied it is
 * split into trace lines at once; otherwise a signed request fetches the trace, and the success
 * callback fills the list, swaps the logo and saves the record on a background thread. The refresh
 * flag links the pull-to-refresh gesture, the adapter reset, the database update and the failure
 * analytics. mHandler is the only route by which the company icon is set.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.main.IndexFragment;
import com.calrator.user.R;
import com.calrator.user.adapter.MyQueryRecordDetailAdapter;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.GetQueryDetailDAO;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.QueryRecord;
import com.calrator.user.util.LogUtils;
import com.calrator.user.util.MD5;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQueryRecordDetailActivity extends BaseActivity 
implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Built in setData with photoPath. It receives listNote either through refresh(...) for a
	 * supplied note or through clear()/addAll(...) after a fetch.
	 */
	private MyQueryRecordDetailAdapter mAdapter;
	private ImageView activity_query_record_detail_icon;
	private TextView activity_query_record_detail_company_name;
	private TextView activity_query_record_list_item_express_number;
	private ListView activity_query_record_detail_list;
	private RelativeLayout trace_query_result_for_fail_rala;
	private RelativeLayout activity_my_query_detail_rela_info;
	private Button trace_query_result_bt_back;
	public PullToRefreshView activity_my_query_result_refreshview;
	/**
	 * Raw trace text in which entries are separated by '@'. Square brackets and commas are
	 * stripped before the entries are shown.
	 */
	private String strNote;
	/**
	 * Parsed, trimmed trace lines. Header refresh clears it before refetching, so lines from an
	 * earlier response are not appended twice.
	 */
	private List<String> listNote;
	/**
	 * Carrier name from the Intent. It drives the label, the request payload, the website link
	 * text and the keyword-based fallback icon.
	 */
	private String strCpay;
	private String strOrderCode;
	/** 面单图片地址*/
	private String photoPath;
	private MyQueryRecordDBHelper queryDB;
	/**
	 * An empty value marks an anonymous user; getQueryResult then sends a placeholder mobile
	 * instead.
	 */
	private String mobile = "";
	
	/**
	 * Stays 0 when there is no user of the requested type; database reads and inserts are keyed by
	 * it.
	 */
	private long userId;
	
	private ProgressDialog progressDialog;
	
	private ActionDAO tracePointsDAO;
	
	/**
	 * Written only by the background save thread. A value above zero triggers the broadcast to the
	 * index screen.
	 */
	private long insertCount;
	private boolean insertFlag;
	/**
	 * 网站链接
	 */
	private TextView expressUrlTv;
	
	private TextView copy_order_noTv;
	
	/** 获取品牌图标的url成功*/
	private static final int LOGO_URL_SUCCESS = 1;
	
	/** 获取品牌图标的url失败*/
	private static final int LOGO_URL_FAIL = 0;
	
	/**
	 * Set true by onHeaderRefresh and by every successful response. While true, success clears the
	 * adapter and updates the stored row, and failures are not reported to analytics.
	 */
	private boolean refresh = false;
	
	private String companyLogoUrl;
	
	/**数据统计*/
	private HashMap<String,String> UMmap;
	
	/**
	 * Created with the activity, so it runs on the main looper. This lets callbacks post logo
	 * changes without touching views from another thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		
		
		@Override
		public void handleMessage(Message msg) {
			// The default icon is kept when strCpay is null, is the text "null", or matches no
			// keyword.
			int imageId = R.drawable.defalut_company_icon;
			switch (msg.what) {
			case LOGO_URL_SUCCESS:
				companyLogoUrl = (String)msg.obj;
				
				Glide.with(MyQueryRecordDetailActivity.this).load(companyLogoUrl).into(activity_query_record_detail_icon);
				break;
			case LOGO_URL_FAIL:
				
				if(strCpay !=null && !"null".equals(strCpay)){
					// The first keyword that matches wins. A name containing two listed keywords
					// gets the icon of the earlier branch.
					if(strCpay.contains("天天")){
						imageId = R.drawable.tiantian;
					}else if(strCpay.contains("韵达")){
						imageId = R.drawable.yunda;
					}else if(strCpay.contains("汇通")){
						imageId = R.drawable.huitong;
					}else if(strCpay.contains("全峰")){
						imageId = R.drawable.quanfeng;
					}else if(strCpay.contains("申通")){
						imageId = R.drawable.shengtong;
					}else if(strCpay.contains("EMS")){
						imageId = R.drawable.ems;
					}else if(strCpay.contains("顺丰")){
						imageId = R.drawable.shunfeng;
					}else if(strCpay.contains("邮政")){
						imageId = R.drawable.youzheng;
					}else if(strCpay.contains("圆通")){
						imageId = R.drawable.yuantong;
					}else if(strCpay.contains("中通")){
						imageId = R.drawable.zhongtong;
					}else if(strCpay.contains("快递兔")){
						imageId = R.drawable.defalut_company_icon;
					}else{
						imageId = R.drawable.defalut_company_icon;
					}
				}
				activity_query_record_detail_icon.setImageResource(imageId);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(final Bundle arg0) {
		setContentView(R.layout.activity_my_query_record_detail);
		initHeadActivity(MyQueryRecordDetailActivity.this, "查件", 1);
		super.onCreate(arg0);
		
	}

	@Override
	public void onClick(View v) {
		// The express_url case copies the waybill number and shows the same toast as the
		// copy_order_no listener.
		switch (v.getId()) {
		case R.id.trace_query_result_bt_back:
			finish();
			break;
		case R.id.express_url:
			ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(activity_query_record_list_item_express_number.getText());
			Toast.makeText(MyQueryRecordDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void initView() {
		activity_query_record_detail_icon = (ImageView)findViewById(R.id.activity_query_record_detail_icon);
		activity_query_record_detail_company_name = (TextView)findViewById(R.id.activity_query_record_detail_company_name);
		activity_query_record_list_item_express_number = (TextView)findViewById(R.id.activity_query_record_list_item_express_number);
		activity_query_record_detail_list = (ListView)findViewById(R.id.activity_query_record_detail_list);
		
		trace_query_result_for_fail_rala = (RelativeLayout)findViewById(R.id.trace_query_result_for_fail_rala);
		activity_my_query_detail_rela_info = (RelativeLayout)findViewById(R.id.activity_my_query_detail_rela_info);
		// Hidden until trace lines exist, either from the Intent note or from a successful fetch.
		activity_my_query_detail_rela_info.setVisibility(View.GONE);
		trace_query_result_bt_back = (Button)findViewById(R.id.trace_query_result_bt_back);
		activity_my_query_result_refreshview = (PullToRefreshView)findViewById(R.id.activity_my_query_result_refreshview);
		// Removes the footer. onFooterRefresh only completes, so there is no paging.
		activity_my_query_result_refreshview.clearFootView();
		expressUrlTv = (TextView)findViewById(R.id.express_url);
		
		copy_order_noTv = (TextView)findViewById(R.id.copy_order_no);
		copy_order_noTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(activity_query_record_list_item_express_number.getText());
				Toast.makeText(MyQueryRecordDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	protected void setData() {
		queryDB = MyQueryRecordDBHelper.getInstance(MyQueryRecordDetailActivity.this);
		listNote = new ArrayList<String>();
		Intent intent = getIntent();
		strOrderCode = intent.getStringExtra("strOrderCode");
		strCpay = intent.getStringExtra("strCpay");
		strNote = intent.getStringExtra("strNote");
		companyLogoUrl = intent.getStringExtra("companyLogoUrl");
		photoPath = intent.getStringExtra("photoPath");
		
		// type "0" reads the user from getLoginUser and "1" from getEpsUser. Any other value leaves
		// mobile as "" and userId as 0.
		if(TextUtils.equals(getIntent().getStringExtra("type"), "0")){
			if(MyApplication.getInstance().getLoginUser() !=null){
				mobile = MyApplication.getInstance().getLoginUser().getMobile();
				userId = MyApplication.getInstance().getLoginUser().getId();
			}else{
				mobile = "";
				userId = 0;
			}
		}else if(TextUtils.equals(getIntent().getStringExtra("type"), "1")){
			if(MyApplication.getInstance().getEpsUser() != null){
				mobile = MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile();
				userId = MyApplication.getInstance().getEpsUser().getRespData().getMember_id();
			}else{
				mobile = "";
				userId = 0;
			}
		}
		

		mAdapter = new MyQueryRecordDetailAdapter(MyQueryRecordDetailActivity.this,photoPath);
		// A null or empty logo url falls back to the carrier keyword icon. Any other url goes to
		// Glide through mHandler.
		if(companyLogoUrl ==null || "".equals(companyLogoUrl)){
			mHandler.obtainMessage(LOGO_URL_FAIL).sendToTarget();
		}else{
			Message msg = mHandler.obtainMessage();
			msg.what = LOGO_URL_SUCCESS;
			msg.obj = companyLogoUrl;
			msg.sendToTarget();
		}
		
		if(TextUtils.equals(strCpay, "同城快递兔")){
			activity_query_record_detail_company_name.setText("快递兔:");
		}else{
			// If strCpay is null, string concatenation shows the label "null:".
			activity_query_record_detail_company_name.setText(strCpay+":");
		}
		
		activity_query_record_list_item_express_number.setText(strOrderCode);
		// A null note means nothing was passed in, so the trace is fetched. Otherwise it is parsed
		// locally. For example, "[a@b, c]" becomes "a@b, c", then the segments "a" and "b, c", and
		// finally the lines "a" and "b c".
		if(strNote == null){
			getQueryRecordDetail();
		}else{
			activity_my_query_detail_rela_info.setVisibility(View.VISIBLE);
			if(strNote.contains("[")){
				strNote = strNote.replace("[", "");
			}
			if(strNote.contains("]")){
				strNote = strNote.replace("]", "");
			}
			String[] split = strNote.split("@");
				for(String list:split){
					if(list.contains(",")){
						list = list.replace(",", "");
					}
					// Blank segments, such as those left by consecutive '@', are dropped.
					if(!list.trim().equals("")&&!list.equals(" ")){
						listNote.add(list.trim());
					}
				}
			mAdapter.refresh(listNote);
		}
		// Attached after the list has been filled, so the first layout pass already has the parsed
		// lines.
		activity_query_record_detail_list.setAdapter(mAdapter);
	}

	@Override
	protected void setEvent() {
		trace_query_result_bt_back.setOnClickListener(this);
		activity_my_query_result_refreshview.setOnHeaderRefreshListener(this);
		activity_my_query_result_refreshview.setOnFooterRefreshListener(this);
	}
	
	/**
	 * Opens the url with ACTION_VIEW in whichever app handles it. startActivity throws
	 * ActivityNotFoundException if no app does.
	 */
	public void setExpressUrlLink(String myUrl){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(myUrl);
		intent.setData(uri);
		startActivity(intent);
	}
	
	private void getQueryRecordDetail(){
		
		// Only the first load shows a blocking dialog; pull-to-refresh calls getQueryResult
		// directly. Both callbacks dismiss the dialog and null it.
		if(progressDialog == null){
			if(!isFinishing()){
				progressDialog = new ProgressDialog(this, R.style.DialogStyle);
				progressDialog.setMessage("正在加载");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}
		getQueryResult();
		
	}
	
	public void getQueryResult(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("strOrderCode", strOrderCode);
			if(TextUtils.equals(strCpay, "同城快递兔")){
				jsonObject.put("strCpay", "快递兔");
			}else{
				jsonObject.put("strCpay", strCpay);
			}
			jsonObject.put("identifying", "Android");
			// An empty mobile means no user was resolved in setData, so a fixed placeholder is
			// sent instead.
			if("".equals(mobile)){
				jsonObject.put("strMobile", "未登录用户");
			}else{
				jsonObject.put("strMobile", mobile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		UMmap = new HashMap<String, String>();
		UMmap.put("param", jsonObject.toString());
		UMmap.put("publicKey", Config.tracePublicKey);
		
		HashMap<String,String> map = new HashMap<String, String>();
		// The signature is the MD5 of the endpoint url, the private key and the exact JSON text.
		// Any change to the payload after this line would make the sign mismatch.
		String string = "http://www.courier-app.example/courier-lightapp/logisticsDataNew/getLogisticsDataNew"+Config.tracePrivateKey + jsonObject.toString();
		String sign = MD5.getMD5Str(string);
		UMmap.put("sign", sign);
		
		String publicKey = BaseRequest.publicKey;
		// The response arrives in exactly one of the two callbacks below. Both end the header
		// refresh and dismiss the dialog.
		GetQueryDetailDAO getQueryDetailDAO = new GetQueryDetailDAO(jsonObject.toString(), publicKey, sign, new GetQueryDetailDAO.SuccessCallback() {
			
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onSuccess(final QueryRecord query) {
				// Runs on every success, including a null result, before the result is checked.
				addIntegral();
				activity_my_query_result_refreshview.onHeaderRefreshComplete();
				
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
				
				// A null result sets the fallback icon and returns. The list, the link and the
				// database are left unchanged.
				if(query == null){
					mHandler.obtainMessage(LOGO_URL_FAIL).sendToTarget();
					return;
				}else{
					Message msg = mHandler.obtainMessage();
					msg.what = LOGO_URL_SUCCESS;
					// The logo url from the response replaces whatever the Intent supplied.
					msg.obj = query.getAppLogoUrl();
					msg.sendToTarget();
					
					if(TextUtils.equals(strCpay, "同城快递兔")){
						expressUrlTv.setText("进入快递兔官网");
					}else{
						expressUrlTv.setText("进入"+strCpay+"官网");
					}
					
					expressUrlTv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Read at click time from the captured query, so each success rebinds
							// the link to its own response.
							String myUrl = query.getWebPicUrl();
							setExpressUrlLink(myUrl);
						}
					});
				}
				
				activity_my_query_detail_rela_info.setVisibility(View.VISIBLE);
				strNote = query.getNote();
				// Every '[' is removed and then the last character is cut off, which expects a
				// trailing ']'. For example, "[a@b]" becomes "a@b]" and then "a@b".
				strNote = strNote.replace("[", "");
				
				strNote = strNote.substring(0, strNote.length()-1);
				String[] split = strNote.split("@");
			
				for(String list:split){
					if(list.contains(",")){
						list = list.replace(",", "");
					}
					if(!list.trim().equals("")){
						listNote.add(list.trim());
					}
				}
				// listNote is assigned in setData and never set to null, so refresh always becomes
				// true here and the adapter is cleared before addAll.
				if(listNote  == null){
					refresh = false;
				}else{
					refresh = true;
				}
				if(refresh){
					mAdapter.clear();
				}
				// Stamps the record with the local fetch time in the yyyy-MM-dd HH:mm:ss pattern
				// before it is saved.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date();
				String createTimeStr = formatter.format(curDate);
				query.setCreateTime(createTimeStr);
				
				mAdapter.addAll(listNote);
				// Database reads and writes run off the UI thread. refresh, insertFlag and
				// insertCount are read and written here as shared fields.
				new Thread(){
					public void run() {
						
						//查询得到当前用户所有的已查询过的数据
						List<QueryRecord> allQuery = queryDB.queryAll(userId);
						
						if(refresh){
							// On refresh, the stored row with the same order number is overwritten
							// with the new trace.
							int count = queryDB.updateRecordDetail(query.getOrderNo(), query);
							LogUtils.e(TAG, count+"更新了查询条数据"+query.getId());
						}
						// If the order number already exists for this user, run returns early, so
						// there is no insert and no broadcast. Otherwise the record is inserted,
						// and with an empty history it is inserted directly.
						if(allQuery.size() > 0){
							
							for(int i=0;i<allQuery.size();i++){
								if(query.getOrderNo().equals(allQuery.get(i).getOrderNo())){
									insertFlag = true;
									return;
								}else{
									insertFlag = false;
								}
							}
							if(!insertFlag){
								insertCount = queryDB.insert(userId, query);
							}
						}else{
							insertCount = queryDB.insert(userId, query);
						}
						// Tells IndexFragment listeners that a new record was stored.
						if(insertCount > 0){
							Intent intent = new Intent(IndexFragment.TRACE_BROAD_CAST);
							sendBroadcast(intent);
						}
					};
				}.start();
			}
		}, new GetQueryDetailDAO.FailCallback(){
			@Override
			public void onFail() {
				
				activity_my_query_result_refreshview.onHeaderRefreshComplete();
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
				// Hides the info panel and shows the failure layout as the list's empty view.
				activity_my_query_detail_rela_info.setVisibility(View.GONE);
				activity_query_record_detail_list.setEmptyView(trace_query_result_for_fail_rala); 
				
				// Reported only while refresh is false, that is, for a first load that has not yet
				// succeeded.
				if(!refresh){
					MobclickAgent.onEvent(MyQueryRecordDetailActivity.this, "getLogistics_fail", UMmap);
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page session that onResume starts.
		MobclickAgent.onPageEnd("MyQueryHistoryDetail");
		MobclickAgent.onPause(MyQueryRecordDetailActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyQueryHistoryDetail");
		MobclickAgent.onResume(MyQueryRecordDetailActivity.this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Marks the fetch as a refresh and empties the parsed lines, then refetches without the
		// progress dialog.
		refresh = true;
		listNote.clear();
		getQueryResult();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity_my_query_result_refreshview.onFooterRefreshComplete();
	}
	
	/**
	 * Only users from getLoginUser earn points; getEpsUser users do not.
	 */
	private void addIntegral(){
		// Only login users earn points. The request sends the user id, pointsType 2 and the
		// waybill number as typeFlag to userPoints/addUserPoints.
		if(MyApplication.getInstance().getLoginUser() != null){
			tracePointsDAO = new ActionDAO();
			tracePointsDAO.setActionName("userPoints/addUserPoints");
			tracePointsDAO.request(new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()),new NameValue("pointsType", 2),new NameValue("typeFlag", strOrderCode));
		}
		
	}
}
