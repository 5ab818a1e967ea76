/*
 * Shows the details of the order whose number arrives in the intent. It requests the order list
 * from the server, writes it to the local order database on a background thread, and falls back to
 * that stored copy when the request fails. Both the server result and the stored fallback are
 * posted to mHander, which fills the header, the item list and the button states. The first order
 * in the list decides the company, courier, status label and whether pay or cancel is offered.
 * Paying returns through onActivityResult with request code 100, which updates the amounts, stores
 * them again and refreshes the pay state.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.MyOrderDetailAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.CancleOrderDAO;
import com.calrator.user.dao.GetOrdersDetailDAO;
import com.calrator.user.db.MyOrderDBHelper;
import com.calrator.user.entity.Courier;
import com.calrator.user.entity.Order;
import com.calrator.user.pay.PayActivity;
import com.calrator.user.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyOrdersDetailActivity extends BaseActivity {
	/**
	 * Order number read from the intent. It is used for the detail and cancel requests, the
	 * payment screen and the database rows.
	 */
	private String baseOrderNo = null;
	private ListView activity_my_orders_detail_list;
	private MyOrderDetailAdapter mAdapter;
	// 取消订单
	private Button activity_my_orders_detail_bt_cancel_order;
	// 公司头像
	private ImageView activity_my_orders_detail_iv_company_icon;
	// 公司名称
	private TextView activity_my_orders_detail_tv_company_name,
			activity_my_orders_express_info;
	// 物流单号
	private TextView activity_my_orders_detail_tv_express_number;
	// 快递员、电话、下单时间
	private TextView activity_my_orders_detail_tv_courier_name,
			activity_my_orders_detail_tv_mobile,
			activity_my_orders_detail_tv_time;
	// 订单状态
	private TextView activity_my_orders_detail_tv_status;
	/**
	 * Express tracking number and company name, handed to MyQueryRecordDetailActivity when the
	 * tracking number is tapped. They are set only in the SUCCESS handler.
	 */
	private String strOrderCode;
	private String strCpay;
	private String orderDetail;
	// 提示正在加载
	private ProgressDialog progressDialog;
	/**
	 * Message codes for mHander. FAIL comes only from the stored fallback path, SUCCESS from both
	 * the server and the stored path, and CANCLE_SUCCESS after a successful cancel.
	 */
	private static final int FAIL = 0;
	private static final int SUCCESS = 1;
	private static final int CANCLE_SUCCESS = 2;
	// 请求订单
	private GetOrdersDetailDAO orderDetailDAO;
	private CancleOrderDAO cancleDAO;
	/**
	 * Number of orders in the last SUCCESS list. More than one switches the header to a count, for
	 * example 3 gives "3个订单".
	 */
	private int orderCount = 0;

	private Button activity_my_orders_detail_bt_pay;
	/**
	 * Set only from a successful server load. When the page was filled from the stored copy in
	 * onDataFailed, this stays null, so showPayButton shows nothing.
	 */
	private List<Order> listOrder;
	private TextView tvHasPayInfo;

	// DB
	private MyOrderDBHelper orderDB;
	private RelativeLayout activity_my_order_detail_rela_status;
	/**
	 * List item id from the intent, 0 when absent. It is sent back in the cancel broadcast.
	 */
	private long itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_orders_detail);
		initHeadActivity(this, "订单详情", 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		activity_my_orders_detail_iv_company_icon = (ImageView) findViewById(R.id.activity_my_orders_detail_iv_company_icon);
		activity_my_orders_detail_tv_company_name = (TextView) findViewById(R.id.activity_my_orders_detail_tv_company_name);
		activity_my_orders_detail_tv_express_number = (TextView) findViewById(R.id.activity_my_orders_detail_tv_express_number);
		activity_my_orders_detail_tv_courier_name = (TextView) findViewById(R.id.activity_my_orders_detail_tv_courier_name);
		activity_my_orders_detail_tv_mobile = (TextView) findViewById(R.id.activity_my_orders_detail_tv_mobile);
		activity_my_orders_detail_tv_time = (TextView) findViewById(R.id.activity_my_orders_detail_tv_time);
		activity_my_orders_detail_tv_status = (TextView) findViewById(R.id.activity_my_orders_detail_tv_status);
		activity_my_orders_detail_list = (ListView) findViewById(R.id.activity_my_orders_detail_list);
		activity_my_order_detail_rela_status = (RelativeLayout) findViewById(R.id.activity_my_order_detail_rela_status);
		activity_my_orders_express_info = (TextView) findViewById(R.id.activity_my_orders_express_info);
		// The cancel and pay buttons live in this list footer, so they are found through the
		// footer view rather than the activity.
		View footer = LayoutInflater.from(this).inflate(
				R.layout.activity_my_orders_detail_footer, null);
		activity_my_orders_detail_list.addFooterView(footer);
		activity_my_orders_detail_bt_cancel_order = (Button) footer
				.findViewById(R.id.activity_my_orders_detail_bt_cancel_order);

		activity_my_orders_detail_bt_pay = (Button) footer
				.findViewById(R.id.activity_my_orders_detail_bt_pay);
		// Pay button, status row, tracking row and paid text start hidden. The SUCCESS handler and
		// showPayButton reveal them once order data exists.
		activity_my_orders_detail_bt_pay.setVisibility(View.GONE);

		activity_my_order_detail_rela_status.setVisibility(View.GONE);
		activity_my_orders_express_info.setVisibility(View.GONE);

		tvHasPayInfo = (TextView) findViewById(R.id.activity_my_orders_detail_money);
		tvHasPayInfo.setVisibility(View.GONE);
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void setData() {
		baseOrderNo = getIntent().getStringExtra("baseOrderNo");
		itemId = getIntent().getLongExtra("itemId", 0);
		// The request runs before the adapter is set. The adapter is first used when mHander
		// handles SUCCESS, which arrives as a queued message.
		getOrderDetail();
		mAdapter = new MyOrderDetailAdapter(this);
		activity_my_orders_detail_list.setAdapter(mAdapter);
	}

	@Override
	protected void setEvent() {
		activity_my_orders_detail_bt_cancel_order.setOnClickListener(this);
		activity_my_orders_detail_tv_express_number.setOnClickListener(this);
		activity_my_orders_detail_bt_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_my_orders_detail_tv_express_number:
			Intent intent = new Intent(this,
					MyQueryRecordDetailActivity.class);
			intent.putExtra("strOrderCode", strOrderCode);
			intent.putExtra("strCpay", strCpay);
			startActivity(intent);
			break;
		// Cancelling needs confirmation. Only "是" sends the cancel request; "否" just closes the
		// dialog.
		case R.id.activity_my_orders_detail_bt_cancel_order:
			new AlertDialog.Builder(this).setTitle("取消订单")
					.setMessage("订单取消后不可恢复，确定要取消订单吗？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							cancleOrder();
						}

					}).setNegativeButton("否", null).show();

			break;
		case R.id.activity_my_orders_detail_bt_pay:
			// Payment is allowed only once the first order has a courier. Otherwise a toast asks
			// the user to pay after weighing. Request code 100 is matched in onActivityResult.
			if (listOrder.get(0).getCourier() != null) {
				Intent payIntent = new Intent(this, PayActivity.class);
				payIntent.putExtra("baseOrderNo", baseOrderNo);
				startActivityForResult(payIntent, 100);
			} else {
				Tools.showTextToast(this, "订单未分配到快递员，请在快递员上门称重后再支付");
			}
			break;
		}
	}

	/**
	 * 支付按钮是否显示
	 */
	private void showPayButton() {
		// Acts only when the first order's courier belongs to the express company with id 16. For
		// any other courier, or with no courier, the buttons are left as they are.
		if (listOrder != null && listOrder.size() != 0) {
			Courier courier = listOrder.get(0).getCourier();
			if (courier != null
					&& courier.getNetSite().getExpressCompany().getId() == 16) {
				final Order order = listOrder.get(0);
				// A positive paid amount means the order is settled: the paid text is shown and
				// both pay and cancel are hidden. For example, 12.5 paid plus 2.0 gift gives
				// "已支付14.5元". indexOf("付") is 2, so the orange span covers index 3 to the end,
				// that is "14.5元".
				if (order.getBasePaymentAmount() > 0) {
					tvHasPayInfo.setVisibility(View.VISIBLE);
					activity_my_orders_detail_bt_pay.setVisibility(View.GONE);
					activity_my_orders_detail_bt_cancel_order
							.setVisibility(View.GONE);

					final String strHasPayInfo = "已支付"
							+ (order.getBasePaymentAmount() + order
									.getGiftMoney()) + "元";
					SpannableString strHasPayInfoSpan = new SpannableString(
							strHasPayInfo);
					strHasPayInfoSpan.setSpan(new TextAppearanceSpan(this,
							R.style.TextSizeOrange),
							strHasPayInfo.indexOf("付") + 1,
							strHasPayInfo.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvHasPayInfo.setText(strHasPayInfoSpan,
							TextView.BufferType.SPANNABLE);

				} else if (!order.getOrderStatus().equals("CANCELLED")) {
					tvHasPayInfo.setVisibility(View.GONE);
					activity_my_orders_detail_bt_pay.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The payment screen returns "price" and "giftMoney", each 0 if missing. They are copied
		// onto every order, stored off the main thread, and then the paid or pay state is redrawn.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			double price = data.getDoubleExtra("price", 0);
			double gift = data.getDoubleExtra("giftMoney", 0);
			for (Order o : listOrder) {
				o.setBasePaymentAmount(price);
				o.setGiftMoney(gift);
			}
			new Thread() {// 子线程
				public void run() {
					orderDB.update(MyApplication.getInstance().getLoginUser().getId(),
							listOrder, baseOrderNo);
				}
			}.start();
			showPayButton();
		}
	}

	/**
	 * 请求订单详细信息
	 */
	private void getOrderDetail() {
		// The database helper is created here, too, because both callbacks and onActivityResult
		// use it.
		orderDetailDAO = new GetOrdersDetailDAO();
		orderDB = new MyOrderDBHelper(this);
		// A non-null progressDialog means a load is still running, so no second request is
		// started. loadFinish clears it to allow the next request.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MyOrdersDetailActivity.this,
					R.style.DialogStyle);
			progressDialog.setMessage("正在加载");
			progressDialog.setCancelable(false);
			progressDialog.show();
			orderDetailDAO.startRequest(baseOrderNo);
			orderDetailDAO.setResultListener(this);
		}
	}

	/**
	 * 取消订单
	 */
	private void cancleOrder() {
		// A new DAO is made per cancel. The callbacks tell cancel from detail results by comparing
		// against the current cancleDAO and orderDetailDAO.
		cancleDAO = new CancleOrderDAO();
		cancleDAO.startRequest(baseOrderNo);
		cancleDAO.setResultListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		loadFinish();
		// A successful detail load is written to the database in the background so onDataFailed
		// can show it later. The UI update goes through mHander as SUCCESS.
		if (dao.equals(orderDetailDAO)) {
			listOrder = orderDetailDAO.getOrderResult();
			new Thread() {// 子线程
				public void run() {
					orderDB.update(MyApplication.getInstance().getLoginUser().getId(),
							listOrder, baseOrderNo);
				}
			}.start();
			Message msg = Message.obtain(mHander, SUCCESS, listOrder);
			msg.sendToTarget();
		} else if (dao.equals(cancleDAO)) {
			// After a cancel, pay is hidden at once and the status text "订单取消" goes through the
			// handler. A broadcast carrying itemId is sent under the cancel action.
			activity_my_orders_detail_bt_pay.setVisibility(View.GONE);
			Message.obtain(mHander, CANCLE_SUCCESS, "订单取消").sendToTarget();
			
			Intent cancelOrder= new Intent( "com.calrator.user.order.cancel");
			cancelOrder.putExtra("itemId", itemId);
			sendBroadcast(cancelOrder);
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		loadFinish();
		if (dao.equals(orderDetailDAO)) {
			Tools.showTextToast(this, dao.getErrorMessage());
			// Falls back to the stored orders for this user and order number. An empty result
			// leaves only the error toast. A first row whose order number is null or the text
			// "null" counts as unusable and posts FAIL. Otherwise the stored list is shown as if
			// loaded.
			List<Order> ListOder = orderDB.queryAllForBaseOrderNo(MyApplication.getInstance()
					.getLoginUser().getId(), baseOrderNo);
			if (ListOder != null && ListOder.size() != 0) {
				if ("null".equals(ListOder.get(0).getOrderNo())
						|| ListOder.get(0).getOrderNo() == null) {
					mHander.sendEmptyMessage(FAIL);
				} else if (ListOder.size() != 0) {
					Message msg = Message.obtain(mHander, SUCCESS, ListOder);
					msg.sendToTarget();
				}
			}
		} else if (dao.equals(cancleDAO)) {
			Tools.showTextToast(this, dao.getErrorMessage());
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FAIL:
				Tools.showTextToast(MyOrdersDetailActivity.this, "请检查网络");
				break;
			case SUCCESS:
				List<Order> listOrder = (List<Order>) msg.obj;
				activity_my_order_detail_rela_status.setVisibility(View.VISIBLE);
				activity_my_orders_express_info.setVisibility(View.VISIBLE);
				// All orders go into the list adapter, but only the first order fills the header
				// fields below.
				orderCount = listOrder.size();
				mAdapter.addAll(listOrder);
				Order order = listOrder.get(0);
				order.getCourier();
				orderDetail = order.getOrderNo();
				if (order.getExpressCompany() != null) {
					strCpay = order.getExpressCompany().getName();
					ImageLoader.getInstance().displayImage(
							Config.IMAGE_PALY_URL
									+ order.getExpressCompany()
											.getApplogoUrl(),
							activity_my_orders_detail_iv_company_icon);
					activity_my_orders_detail_tv_company_name
							.setText(strCpay);
				} else {
					activity_my_orders_detail_tv_company_name.setText("");
				}
				if (order.getCourier() != null) {
					activity_my_orders_detail_tv_courier_name.setText(order
							.getCourier().getRealname());
					activity_my_orders_detail_tv_mobile.setText(order
							.getCourier().getMobile());
				} else {
					activity_my_orders_detail_tv_courier_name.setText("");
				}
				// The order date is a string of epoch milliseconds, shown in the device's default
				// time zone as "yyyy-MM-dd HH:mm:ss".
				Date date = new Date(Long.parseLong(order.getXdDate()));
				SimpleDateFormat myFmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity_my_orders_detail_tv_time.setText(myFmt.format(date));
				String orderStatus = order.getOrderStatus();
				// Maps server status codes to display labels. Any code not listed is shown as it
				// is.
				if (orderStatus.equals("NOT_ASSIGNED")) {
					orderStatus = "下单成功";
				} else if (orderStatus
						.equals("NETSITE_CANCELLED_NOTINAREA")
						|| orderStatus
								.equals("NETSITE_CANCELLED_MENDACIOUS")) {
					orderStatus = "网点未接单";
				} else if (orderStatus.equals("ACCEPTED")
						|| orderStatus.equals("ACCEPTED_PRINTED")) {
					orderStatus = "等待取件";
				} else if (orderStatus.equals("PICKED")
						|| orderStatus.equals("PICKED_INPUT")) {
					orderStatus = "取件成功";
				} else if (orderStatus.equals("CANCELLED")) {
					orderStatus = "订单取消";
				}
				activity_my_orders_detail_tv_status.setText(orderStatus);
				// Several orders show the count as status, hide the tracking row and keep cancel
				// visible.
				if (orderCount > 1) {
					activity_my_orders_detail_tv_status.setText(orderCount
							+ "个订单");
					activity_my_orders_detail_tv_express_number
							.setVisibility(View.GONE);
					activity_my_orders_detail_bt_cancel_order
							.setVisibility(View.VISIBLE);
				} else {
					mAdapter.setMoreFlag(false);
					// A single order with a real tracking number, meaning not null and not the
					// text "null", shows it with "查看物流>>" as the tap target and hides cancel.
					// Without one, the tracking row is hidden and cancel is offered.
					if (order.getExpressOrderNo() != null
							&& !"null".equals(order.getExpressOrderNo())
							&& !order.getExpressOrderNo().equals("null")) {
						activity_my_orders_detail_tv_status
								.setText(orderStatus);
						strOrderCode = order.getExpressOrderNo();
						orderDetail = order.getExpressOrderNo() + "查看物流>>";
						activity_my_orders_detail_tv_express_number
								.setText(orderDetail);
						activity_my_orders_detail_bt_cancel_order
								.setVisibility(View.GONE);
					} else {
						orderDetail = order.getOrderNo();
						activity_my_orders_detail_tv_status
								.setText(orderStatus);
						activity_my_orders_detail_tv_express_number
								.setVisibility(View.GONE);
						activity_my_orders_detail_bt_cancel_order
								.setVisibility(View.VISIBLE);
					}
				}
				if ("订单取消".equals(orderStatus))
					activity_my_orders_detail_tv_status
							.setTextColor(ColorStateList
									.valueOf(getResources().getColor(R.color.color_text_hyper)));
				// This check uses the first order's label, so for cancelled or picked-up orders
				// the status text is reset to that label even when a count was shown, and cancel
				// is hidden.
				if ("订单取消".equals(orderStatus)
						|| "取件成功".equals(orderStatus)) {
					orderDetail = order.getOrderNo();
					activity_my_orders_detail_tv_status.setText(orderStatus);
					activity_my_orders_detail_bt_cancel_order
							.setVisibility(View.GONE);
				}

				showPayButton();
				break;
			case CANCLE_SUCCESS:
				// The status text comes from the message object sent in onDataLoaded.
				String orderStatusMsg = (String) msg.obj;
				Tools.showTextToast(MyOrdersDetailActivity.this, "取消订单成功");
				activity_my_orders_detail_tv_status
						.setTextColor(ColorStateList
								.valueOf(getResources().getColor(R.color.color_text_hyper)));
				activity_my_orders_detail_tv_status.setText(orderStatusMsg);
				activity_my_orders_detail_bt_cancel_order
						.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Nulling the dialog after dismissing it lets getOrderDetail show a new dialog and request
	 * again.
	 */
	public void loadFinish() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the "OrderDetail" page tracking started in onResume. These two calls must stay
		// paired across pause and resume.
		MobclickAgent.onPageEnd("OrderDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderDetail");
		MobclickAgent.onResume(this);
	}
}
