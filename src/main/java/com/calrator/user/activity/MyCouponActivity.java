/*
 * Lists the logged-in user's coupons in a pull-to-refresh list, either fetched page by page
 * through GetMyCouponDAO or, when opened with "fromPay", taken from intent extras so the user can
 * pick one and hand it back as the result. Network pages replace or extend the adapter depending
 * on the refresh flag. The first page is mirrored into MyCouponDBHelper on a background thread,
 * and a failed load shows the cached rows instead. The header's total amount is always posted
 * through mHandler. Codes entered in the activation dialog go to GetAcivitionCodeDAO, and a
 * success reloads from page 1.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.MyCouponAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.GetAcivitionCodeDAO;
import com.calrator.user.dao.GetMyCouponDAO;
import com.calrator.user.db.MyCouponDBHelper;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.util.Tools;
import com.calrator.user.view.ActivitionCodeDialog;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements
                PullToRefreshView.OnFooterRefreshListener,
                PullToRefreshView.OnHeaderRefreshListener {
	private PullToRefreshView activity_my_coupon_refreshview;
	private GetMyCouponDAO couponDAO;
	private MyCouponDBHelper couponDB;
	private List<GiftCertificates> mGiftData;
	private ProgressDialog progressDialog;
	/**
	 * 优惠券ListView
	 */
	/**
	 * Coupon listview
	 */
	private ListView activity_coupon_list;
/** 顶部 **/	
/** Top  **/
	private View listHeadView;
	

	private MyCouponAdapter mCouponAdapter;
	/**
	 * Set to 1 in pay-selection mode and 0 otherwise, and passed on every coupon request.
	 */
	private int couponRange;
	
	/**
	 * 余额 优惠券剩余数量
	 */
	/**
	 * Balance Coupon remaining amount
	 */
	private TextView activity_my_coupon_balance;
	/**
	 * 邀请好友 领取优惠券提示 活动兑换
	 */
	/**
	 * Invite friend reception coupon prompt Activiy Activitions
	 */
	private TextView activity_my_coupon_invite_alert;
	private TextView list_view_record_tv_money;
/** 活动兑换 **/	
/** Activity Exchange  **/
	private Button btActivitionCode;
	/**
	 * 活动兑换Dialog
	 */
	/**
	 * Activitions Dialog
	 */
	private ActivitionCodeDialog codeDialog;
	private GetAcivitionCodeDAO activationCodeDAO;
	EditText etInputGiftCode;
/** 如何获得 **/	
	private TextView head_tv_get;
	private Context context;

/** 用户ID **/	
/** User ID  **/	
	private int userId = MyApplication.getInstance().getLoginUser()
			.getId();
	/**
	 * 用户手机号
	 */
	/**
	 * Mobile number
	 */
	private String mobile = MyApplication.getInstance().getLoginUser()
			.getMobile();
/** 页 **/		
/** Page  **/
	private int page = 1;
/** 每页条数 **/	
/** Pagenumber  **/
	private int pageNum = 10;
/** 刷新 **/	
/** Refresh **/
	private boolean refresh = true;

	/**
	 * Filled from the database cache only when a coupon request fails.
	 */
	private List<GiftCertificates> localData = new ArrayList<GiftCertificates>();
/** 优惠券总金额 **/	
/** Coupon total amout **/
	private double giftSumMoney;

/** 优惠券取得成功 **/	
/** Coupon get successful  **/
	private final int COUPON_BALANCE_SUCCESS = 1;

	private String nowData = "";

	/**
	 * Created on the activity's construction thread, so header texts are set when the looper
	 * handles the message, after the posting method has returned.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUPON_BALANCE_SUCCESS:
				// 优惠券金额
				/** Coupons the amount of  **/
				Double giftSumMoney = (Double) msg.obj;
				// A zero or NaN total shows the invite prompt and "0.00元". Otherwise the prompt is
				// hidden and the total gets two decimals, so 5 shows "5.00元".
				if (giftSumMoney == 0 || Double.isNaN(giftSumMoney)) {
					activity_my_coupon_invite_alert.setText("您的可用优惠券总额为零 ,"
							+ "每成功邀请一个好友," + "可获得5元奖励");
					activity_my_coupon_balance.setText("0.00元");
				} else {
					activity_my_coupon_invite_alert.setVisibility(View.GONE);
					DecimalFormat dFormat = new DecimalFormat("0.00");
					String message = dFormat.format((Double) msg.obj) + "元";
					activity_my_coupon_balance.setText(message);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coupon);
		super.initHeadActivity(this, "优惠券", 1);
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The activation button opens the code dialog. head_tv_delete, relabeled "如何获得" in
		// initView, opens the invite screen.
		case R.id.activity_my_coupon_activite_gift:
			setCodeDialog();
			break;
		/**如何获得**/
		/** How to get  **/
		case R.id.head_tv_delete:
			startActivity(new Intent(MyCouponActivity.this,
					InviteFriendActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 获取优惠券信息
	 */
	/**
	 * Get coupon infomation
	 */
	private void getCoupon() {
		// A non-null progressDialog marks a coupon request in flight. loadFinish clears it, so a
		// second call made before the result arrives sends nothing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("正在加载");
			progressDialog.setCancelable(false);
			progressDialog.show();
			couponDAO.refresh(mobile, page, pageNum, couponRange, "1");
		}
	}

	/**
	 * 设置活动兑换dialog
	 */
	/**
	 * Set Activity Exchange dialog
	 */
	private void setCodeDialog() {
		// A fresh dialog is built on each tap, and etInputGiftCode is reassigned to it.
		codeDialog = new ActivitionCodeDialog(this);
		etInputGiftCode = codeDialog.getEtInputGiftCode();
		codeDialog.setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etInputGiftCode = (EditText) codeDialog
						.findViewById(R.id.et_action_code_dialog);
				// An empty code only shows a toast and leaves the dialog open. A non-empty one is
				// sent and the dialog closes.
				if (TextUtils.isEmpty(etInputGiftCode.getText().toString())) {
					Tools.showTextToast(MyCouponActivity.this, "请输入优惠券码");
				} else {
					activationCode(etInputGiftCode.getText().toString());
					codeDialog.dismiss();
				}
			}

		});
		codeDialog.setCancelButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeDialog.dismiss();
			}
		});
		codeDialog.show();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The dialog is sized after show to 85% of screen width, so a 1080-pixel screen gives 918
		// pixels.
		int width = (int) (metrics.widthPixels * 0.85);
		codeDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		activity_my_coupon_refreshview = (PullToRefreshView) findViewById(R.id.activity_my_coupon_refreshview);
		activity_coupon_list = (ListView) findViewById(R.id.activity_coupon_list);
		// The header row becomes list position 0. CouponItemClickListener relies on this to ignore
		// taps on it.
		listHeadView = LayoutInflater.from(context).inflate(
				R.layout.list_view_head_for_record, null);
		activity_my_coupon_balance = (TextView) listHeadView
				.findViewById(R.id.list_view_record_tv_balance);
		activity_my_coupon_invite_alert = (TextView) listHeadView
				.findViewById(R.id.list_view_record_tv_alert);
		list_view_record_tv_money = (TextView) listHeadView
				.findViewById(R.id.list_view_record_tv_money);
		list_view_record_tv_money.setText("优惠券总金额");

		activity_coupon_list.addHeaderView(listHeadView);
		head_tv_get = (TextView) findViewById(R.id.head_tv_delete);
		head_tv_get.setText("如何获得");
		head_tv_get.setVisibility(View.VISIBLE);
		btActivitionCode = (Button) findViewById(R.id.activity_my_coupon_activite_gift);

	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void setData() {
		mCouponAdapter = new MyCouponAdapter(this);
		couponDAO = new GetMyCouponDAO();
		couponDAO.setResultListener(this);
		couponDB = new MyCouponDBHelper(this);
		// In pay-selection mode no request is made. Coupons come from the "gifts" JSON extra and
		// the total from "giftSumMoney", and tapping an item returns it.
		if (getIntent().getBooleanExtra("fromPay", false)) {
			couponRange = 1;
			super.initHeadActivity(this, "选择优惠券", 1);
			activity_coupon_list.setOnItemClickListener(new CouponItemClickListener());
			mGiftData = JSON.parseArray(getIntent().getStringExtra("gifts"),
					GiftCertificates.class);
			String nDate = getIntent().getStringExtra("nowDate");
			if (nDate != null) {
				mCouponAdapter.setNowData(getIntent().getStringExtra("nowDate"));
			}
			giftSumMoney = getIntent().getDoubleExtra("giftSumMoney", 0);
			// The total still goes through the handler so both modes share the same header
			// rendering.
			Message msg = Message.obtain(mHandler);
			msg.what = COUPON_BALANCE_SUCCESS;
			msg.obj = giftSumMoney;
			msg.sendToTarget();
			if (mGiftData != null) {
				mCouponAdapter.addAll(mGiftData);
			}
		} else {
			couponRange = 0;
			getCoupon();
		}

		activity_coupon_list.setAdapter(mCouponAdapter);
	}

	/**
	 * 发起兑换请求
	 */
	/**
	 * Exchange our Coupons
	 */
	private void activationCode(String giftCode) {
		// A new DAO is made for each code, and the code is trimmed before sending. Results are
		// matched against this latest instance in onDataLoaded and onDataFailed.
		activationCodeDAO = new GetAcivitionCodeDAO();
		activationCodeDAO.setResultListener(this);
		activationCodeDAO.startRequest(MyApplication.getInstance().getLoginUser()
				.getMobile(), giftCode.trim());
	}

	@Override
	protected void setEvent() {
		activity_my_coupon_refreshview.setOnFooterRefreshListener(this);
		activity_my_coupon_refreshview.setOnHeaderRefreshListener(this);
		head_tv_get.setOnClickListener(this);
		btActivitionCode.setOnClickListener(this);
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if (dao.equals(couponDAO)) {
			loadFinish();
			// The DAO's result list, date and total replace the current values before the adapter
			// is updated.
			mGiftData = couponDAO.getRequstResult();
			nowData = couponDAO.getNowData();
			mCouponAdapter.setNowData(nowData);
			Message msg = Message.obtain(mHandler);
			msg.what = COUPON_BALANCE_SUCCESS;
			msg.obj = couponDAO.getSumMoney();
			msg.sendToTarget();
			// An empty refresh clears the cache and the visible list. An empty load-more only
			// reports that there is no more data.
			if (refresh && mGiftData.size() == 0) {
				if (mCouponAdapter != null) {
					couponDB.deleteAll(userId);
					mCouponAdapter.clear();
				}
				Tools.showTextToast(MyCouponActivity.this, "没有数据");
			}
			if (!refresh && mGiftData.size() == 0) {
				Tools.showTextToast(MyCouponActivity.this, "没有更多数据");
			} else {
				if (refresh) {
					mCouponAdapter.clear();
					// The copy fixes the rows written to the cache, since mGiftData may be
					// reassigned before the thread runs.
					final List<GiftCertificates> firstPage = new ArrayList<GiftCertificates>(mGiftData);
					new Thread() {
						public void run() {
							couponDB.deleteAll(userId);
							couponDB.insert(userId, firstPage);
						}

					}.start();
				}
				mCouponAdapter.addAll(mGiftData);
			}

		} else if (dao.equals(activationCodeDAO)) {
			Tools.showTextToast(this, "兑换成功");
			// After a successful exchange the list is reloaded from the first page. getCoupon does
			// nothing if a load is already running.
			refresh = true;
			page = 1;
			getCoupon();
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		loadFinish();
		if (dao.equals(couponDAO)) {
			// On failure the activation button is made visible and whatever is shown is replaced
			// by the cached coupons for this user.
			btActivitionCode.setVisibility(View.VISIBLE);
			if (!refresh) {
				// Undoes the pre-increment of a failed load-more, so the next footer pull asks for
				// the same page again. For example, page 2 becomes 3 for the request and returns
				// to 2.
				page--;
			}
			localData = couponDB.queryAll(userId);
			if (mCouponAdapter != null) {
				mCouponAdapter.clear();
			}
			mCouponAdapter.addAll(localData);
			mCouponAdapter.setNowData(null);
			Tools.showTextToast(MyCouponActivity.this, dao.getErrorMessage());
		} else if (dao.equals(activationCodeDAO)) {
			Tools.showTextToast(this, activationCodeDAO.getErrorMessage());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refresh = true;
		// The request passes a literal 1, matching the page reset here.
		page = 1;
		couponDAO.refresh(MyApplication.getInstance().getLoginUser().getMobile(),
				1, pageNum, couponRange, "1");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refresh = false;
		// Pre-increments, so from page 1 this requests page 2.
		couponDAO.refresh(mobile, ++page, pageNum, couponRange, "1");
		
	}

	/**
	 * Clearing progressDialog lets getCoupon start a new request. Both refresh indicators are
	 * closed, whichever one started the load.
	 */
	private void loadFinish() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		activity_my_coupon_refreshview.onHeaderRefreshComplete();
		activity_my_coupon_refreshview.onFooterRefreshComplete();
	}
	
	private class CouponItemClickListener implements
	                AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 is the header added in initView. Any other row is returned as the
			// "coupon" extra with RESULT_OK.
			if (position != 0) {
				GiftCertificates gift = (GiftCertificates) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("coupon", gift);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking under "MyCoupon", paired with the start and resume calls in
		// onResume.
		MobclickAgent.onPageEnd("MyCoupon"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCoupon"); 
		MobclickAgent.onResume(this);
	}
}
