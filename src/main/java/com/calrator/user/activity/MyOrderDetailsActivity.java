/*
 * Shows one base order's details and lets the user pay, call the courier, cancel with a reason and
 * rate the courier. setData reads the base order number from the launching Intent and starts a
 * detail request. Each DAO reports back through onDataLoaded or onDataFailed, which check which
 * DAO instance finished to decide what to do. Loaded orders are saved to the local order database
 * on a background thread and posted to mHander, whose SUCCESS case fills the views from the first
 * order. If the detail request fails, orders stored locally under the same base order number are
 * shown instead; progressDialog is the shared loading indicator, cleared by loadFinish.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.util.common.LogUtil;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.CancleOrderDAO;
import com.calrator.user.dao.CommitCourierGradeDAO;
import com.calrator.user.dao.GetCancelOrderReasonDAO;
import com.calrator.user.dao.GetOrdersDetailDAO;
import com.calrator.user.db.MyOrderDBHelper;
import com.calrator.user.entity.Courier;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.Reason;
import com.calrator.user.entity.UserAssess;
import com.calrator.user.pay.PayActivity;
import com.calrator.user.util.LogUtils;
import com.calrator.user.util.Tools;
import com.calrator.user.view.CancelOrderReasonDialog;
import com.calrator.user.view.GradeDialog;
import com.calrator.user.view.LogisticsInformationForOrderDetail;
import com.calrator.user.view.ReceiverLinearout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class MyOrderDetailsActivity extends BaseActivity {

	private View mainView;
	/**
	 * Key for every request and for the local database rows of this screen; read from the
	 * "baseOrderNo" Intent extra.
	 */
	private String baseOrderNo = null;// 基础订单号
	private TextView tvStatus,// 状态
			tvTime,// 时间
			tvSenderAddress,// 寄件人地址
			tvSenderName,// 寄件人名称
			tvSenderMobile,// 寄件人电话
			tvCourierName,// 兔兔侠名称
			tvPickUpOrderCount,// 接单数
			tvCancelOrder,// 取消订单
			tvContent;// 备注
	private RelativeLayout relaLogisticsInfos,// 快递公司信息
			relaCourierInfo;// 兔兔侠信息
	private LinearLayout linearReceiver;// 收件人信息
	private RatingBar rbCourierScore;// 星级
	private Button btPay;// 支付
	private ImageView ivCourierIcon,// 兔兔侠图片
			ivTelMobile, // 兔兔侠手机
			ivLogisticsCompanyIcon,// 物流公司logo
			ivPayed;
	private ProgressDialog progressDialog;
	private MyOrderDBHelper orderDB;// 本地存储工具类
	private GetOrdersDetailDAO orderDetailDAO;// 获取订单详情
	private CancleOrderDAO cancleDAO;// 取消订单
	private GetCancelOrderReasonDAO getCancelReasnDAO;// 取消订单原因获取
	private CommitCourierGradeDAO gradeDAO;// 兔兔侠评价
	private GradeDialog gradeDialog;// 评分
	private EditText etDialogContent;

	/**
	 * Cancel reason chosen in the reason dialog, counted from 1; -1 means none yet, and the value
	 * is handed back to the dialog as its starting selection.
	 */
	@SuppressWarnings("unused") private int cancelPosition = -1;
	private String cancelReason;
	private LinearLayout linearBody, linearLogisticsInformation;
	private UserAssess userAssess;
	private CancelOrderReasonDialog reasonDialog;
	/**
	 * Orders from the latest successful detail request; element 0 drives status, courier, payment
	 * and rating decisions.
	 */
	private List<Order> listOrder;
	private List<Reason> reasonData;
	/**
	 * Taken from the Intent and only sent back out in the cancel broadcast so another screen can
	 * find its list item.
	 */
	private long itemId;
	/**
	 * Number of orders in the last SUCCESS message; more than one adds a count to the status text.
	 */
	@SuppressWarnings("unused") private int orderCount = 0;
	private List<ReceiverLinearout> receivers = new ArrayList<ReceiverLinearout>();
	/**
	 * Star rating truncated to int; 0 is replaced by 5 before any commit.
	 */
	private int ratingScore;

	@Override protected void onCreate(Bundle savedInstanceState) {
		mainView = LayoutInflater.from(this).inflate(R.layout.activity_order_detail_0706, null);
		setContentView(mainView);
		initHeadActivity(MyOrderDetailsActivity.this, "订单详情", 1);
		super.onCreate(savedInstanceState);
	}

	@Override protected void initView() {
		tvStatus = (TextView) findViewById(R.id.activity_my_order_detail_tv_status);
		tvTime = (TextView) findViewById(R.id.activity_my_order_detail_tv_time);
		tvSenderAddress = (TextView) findViewById(R.id.activity_my_orders_detail_for_sender_tv_address);
		tvSenderName = (TextView) findViewById(R.id.activity_my_orders_detail_tv_sender_name);
		tvSenderMobile = (TextView) findViewById(R.id.activity_my_orders_detail_tv_sender_mobile);
		tvCourierName = (TextView) findViewById(R.id.activity_order_detail_tv_courier_name);
		tvPickUpOrderCount = (TextView) findViewById(R.id.activity_order_detail_tv_courier_orders_count);
		btPay = (Button) findViewById(R.id.activity_my_order_detail_bt_is_pay);
		ivTelMobile = (ImageView) findViewById(R.id.activity_order_detail_iv_call_phone);
		ivPayed = (ImageView) findViewById(R.id.activity_my_order_detail_image_payed);
		ivCourierIcon = (ImageView) findViewById(R.id.activity_order_detail_iv_icon);
		linearReceiver = (LinearLayout) findViewById(R.id.activity_my_orders_detail_receiver_info);
		linearLogisticsInformation = (LinearLayout) findViewById(R.id.activity_order_detail_linear_logistics_information);
		ivLogisticsCompanyIcon = (ImageView) findViewById(R.id.activity_order_detail_logistics_iv_icon);
		tvCancelOrder = (TextView) findViewById(R.id.head_tv_delete);
		tvContent = (TextView) findViewById(R.id.activity_my_orders_detail_tv_content);
		relaLogisticsInfos = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_information);
		rbCourierScore = (RatingBar) findViewById(R.id.activity_order_detail_sign_order_detail_ratingbar);
		relaCourierInfo = (RelativeLayout) findViewById(R.id.activity_order_detail_rela_courier_info);
		linearBody = (LinearLayout) findViewById(R.id.activity_order_detail_linear_body);
		// The body stays hidden until a detail response arrives; onDataLoaded makes it visible.
		linearBody.setVisibility(View.GONE);
		relaCourierInfo.setVisibility(View.GONE);
		// The header's delete text view is reused as the cancel-order button.
		tvCancelOrder.setText("取消订单");
	}

	@Override protected void setData() {
		baseOrderNo = getIntent().getStringExtra("baseOrderNo");
		// Falls back to 0 when the extra is absent.
		itemId = getIntent().getLongExtra("itemId", 0);
		getOrderDetail();
	}

	@Override protected void setEvent() {
		ivTelMobile.setOnClickListener(this);
		btPay.setOnClickListener(this);
		tvCancelOrder.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		// Does nothing until details have loaded; without an assigned courier a toast asks the
		// user to wait for weighing, otherwise PayActivity starts with request code 100, which
		// onActivityResult handles.
		case R.id.activity_my_order_detail_bt_is_pay:// 支付
			if (listOrder == null) {
				break;
			}
			if (listOrder.get(0).getCourier() == null) {
				Tools.showTextToast(this, "订单未分配到快递员，请在快递员上门称重后再支付");
			} else {
				Intent payIntent = new Intent(this, PayActivity.class);
				payIntent.putExtra("baseOrderNo", baseOrderNo);
				startActivityForResult(payIntent, 100);
			}
			break;
		case R.id.activity_order_detail_iv_call_phone:// 拨打电话
			if (listOrder != null) {
				telephone(listOrder.get(0).getCourier().getMobile(), "拨打快递员电话");
			}
			break;
		// Cancelling first fetches the reason list; the reason dialog is built when that request
		// returns in onDataLoaded.
		case R.id.head_tv_delete:// 取消订单
			getReasons();
			break;
		default:
			break;
		}
	}

	/**
	 * Message codes handled by mHander.
	 */
	private final static int SUCCESS = 1;
	private final static int FAIL = 0;
	private final static int CANCLE_SUCCESS = 2;
	/**
	 * Created without a Looper, so it binds to the thread that builds the activity and all view
	 * updates in handleMessage run there.
	 */
	@SuppressLint("HandlerLeak") private Handler mHander = new Handler() {
		@SuppressLint("SimpleDateFormat") @Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The list comes either from the network response or from the local database
				// fallback in onDataFailed.
				List<Order> orders = (List<Order>) msg.obj;
				LogUtil.e(TAG, orders.toString());
				orderCount = orders.size();
				Order order = orders.get(0);
				String orderStatus = order.getOrderStatus();
				// Maps server status codes to display text; a code not listed here is shown as
				// received.
				if (orderStatus.equals("NOT_ASSIGNED")) {
					orderStatus = "下单成功";
				} else if (orderStatus.equals("NETSITE_CANCELLED_NOTINAREA")
						|| orderStatus.equals("NETSITE_CANCELLED_MENDACIOUS")) {
					orderStatus = "网点未接单";
				} else if (orderStatus.equals("ACCEPTED")|| orderStatus.equals("ACCEPTED_PRINTED")) {
					orderStatus = "等待取件";
				} else if (orderStatus.equals("PICKED")|| orderStatus.equals("PICKED_INPUT")) {
					orderStatus = "取件成功";
				} else if(orderStatus.equals("CANCELLED")){
					orderStatus = "订单取消";
				}
				// Checks the original code because orderStatus was overwritten with display text
				// above.
				if (order.getOrderStatus().equals("CANCELLED")) {
					tvCancelOrder.setVisibility(View.GONE);
					btPay.setVisibility(View.GONE);
					ivPayed.setVisibility(View.GONE);
				} else{
					tvCancelOrder.setVisibility(View.VISIBLE);

				}
				// For example three orders picked up show "取件成功(3个)".
				if (orderCount > 1) {
					tvStatus.setText(orderStatus + "(" + orderCount + "个)");
				} else {
					tvStatus.setText(orderStatus);
				}
				tvSenderAddress.setText(order.getFromProvinceName() + order.getFromCityName()
						+ order.getFromDistrictName() + order.getFromAddress());
				tvSenderName.setText(order.getSenderName());
				tvSenderMobile.setText(order.getSenderTelephone());
				if (order.getExpressCompany() != null) {
					if (order.getExpressCompany().getApplogoUrl() != null
							&& !"null".equals(order.getExpressCompany().getApplogoUrl())) {
						ImageLoader.getInstance().displayImage(
								Config.IMAGE_PALY_URL + order.getExpressCompany().getApplogoUrl(),
								ivLogisticsCompanyIcon);
					}
				}

				// Each order gets its own receiver row and, if it has an express company, its own
				// logistics view. The divider inside that view is hidden for the first entry so
				// the list starts without a separator. One order without a company hides the whole
				// logistics block.
				if (orders.size() > 0) {
					for (int i = 0; i < orderCount; i++) {
						ReceiverLinearout receiver = new ReceiverLinearout(MyOrderDetailsActivity.this,
								orders.get(i));
						receivers.add(receiver);
						linearReceiver.addView(receiver);
						if (orders.get(i).getExpressCompany() != null) {
							LogisticsInformationForOrderDetail logitics = new LogisticsInformationForOrderDetail(
									MyOrderDetailsActivity.this, orders.get(i));
							View viewLogictics = (View) logitics
									.findViewById(R.id.activity_order_detail_logistics_information_view);
							if (i == 0) {
								viewLogictics.setVisibility(View.GONE);
							} else {
								viewLogictics.setVisibility(View.VISIBLE);
							}
							linearLogisticsInformation.addView(logitics);
						} else {
							relaLogisticsInfos.setVisibility(View.GONE);
						}
					}
				}

				if (order.getCourier() != null) {
					relaCourierInfo.setVisibility(View.VISIBLE);
					tvCourierName.setText("兔兔侠：" + order.getCourier().getRealname());
					// Pay is shown for a live order with a courier; showPayButton may restyle or
					// hide it afterwards.
					if (!"CANCELLED".equals(order.getOrderStatus())) {
						btPay.setVisibility(View.VISIBLE);
					}
					if (order.getCourier().getCourierPicture() != null
							&& !"null".equals(order.getCourier().getCourierPicture())) {
						ImageLoader.getInstance().displayImage(order.getCourier().getCourierPicture(),
								ivCourierIcon);
					}
					tvPickUpOrderCount.setText(order.getCourier().getOrderCount() + "个订单");
					// getGrade rounds half up to a whole star, e.g. 4.5 becomes 5 and 4.4 becomes
					// 4.
					float userassess = (float) order.getCourier().getUserassess();
					rbCourierScore.setRating((float) getGrade(userassess));
				} else {
					relaCourierInfo.setVisibility(View.GONE);
				}

				// The order date arrives as a millisecond timestamp string and is formatted with
				// the device's default time zone.
				Date date = new Date(Long.parseLong(order.getXdDate()));
				SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				tvTime.setText(myFmt.format(date));
				// Four cases: no remark and no pickup time shows "备注:无", otherwise whichever of
				// remark and reserved pickup time exist are joined.
				if (order.getReservePickTime() == null
						|| "null".equals(order.getReservePickTime())) {
					if (order.getContent() == null || "null".equals(order.getContent())) {
						tvContent.setText("备注:无");
					} else {
						tvContent.setText("备注：" + order.getContent());
					}

				} else {
					if (order.getContent() == null || "null".equals(order.getContent())) {
						tvContent.setText("备注：" + "取件时间:" + order.getReservePickTime());
					} else {
						tvContent.setText("备注：" + order.getContent() + ";取件时间:"
								+ order.getReservePickTime());
					}
				}
				// Works from listOrder rather than the message's list, so it only acts once a
				// detail response has been stored there.
				showPayButton();
				break;
			case FAIL:
				Tools.showTextToast(MyOrderDetailsActivity.this, "请检查网络");
				break;
			// msg.obj carries the status text to show after cancelling; pay, paid mark and cancel
			// button are all hidden.
			case CANCLE_SUCCESS:
				String orderStatusMsg = (String) msg.obj;
				btPay.setVisibility(View.GONE);
				ivPayed.setVisibility(View.GONE);
				Tools.showTextToast(MyOrderDetailsActivity.this, "取消订单成功");
				tvStatus.setText(orderStatusMsg);
				tvCancelOrder.setVisibility(View.GONE);
				break;
			}
		}
	};

	// 根据基础单号获取订单详情
	private void getOrderDetail() {
		// The request starts only when no progress dialog exists, so the dialog also serves as a
		// guard against a second concurrent load.
		orderDetailDAO = new GetOrdersDetailDAO();
		orderDB = MyOrderDBHelper.getIntance(this);
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("正在加载");
			progressDialog.setCancelable(false);
			progressDialog.show();
			orderDetailDAO.startRequest(baseOrderNo);
			orderDetailDAO.setResultListener(this);
		}
	}

	// 评价dao
	private void commitGrade(long courierId, int ratingCount, String content) {
		// Reuses a progress dialog that is already showing instead of opening another.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}
		gradeDAO = new CommitCourierGradeDAO();
		gradeDAO.setResultListener(this);
		LogUtils.e(TAG, courierId + "快递员id" + baseOrderNo + "基础订单号" + ratingScore + "评分"
				+ etDialogContent.getText().toString());
		gradeDAO.startRequest(courierId, baseOrderNo, ratingCount, content);
	}

	// 取消订单dao
	private void cancleOrder() {
		// Shows no progress dialog; the reason dialog is dismissed when the result arrives,
		// whether it succeeded or failed.
		cancleDAO = new CancleOrderDAO();
		cancleDAO.startRequest(baseOrderNo, cancelReason);
		cancleDAO.setResultListener(this);
	}

	// 获取取消订单原因dao
	private void getReasons() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("正在加载");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		// The result arrives in onDataLoaded, which builds the reason dialog from it.
		getCancelReasnDAO = new GetCancelOrderReasonDAO();
		getCancelReasnDAO.setResultListener(this);
		getCancelReasnDAO.startRequest();
	}

	// 显示支付/取消按钮
	private void showPayButton() {
		// Only orders whose courier's net site belongs to express company id 16 are changed here.
		// A paid order turns the button into a green label showing base payment plus gift money,
		// e.g. 10.0 and 2.0 give "已支付12.0元", and hides cancelling.
		if (listOrder == null || listOrder.size() == 0) {
			return;
		}
		Courier courier = listOrder.get(0).getCourier();
		if (courier != null && courier.getNetSite().getExpressCompany().getId() == 16) {
			Order order = listOrder.get(0);
			if (order.getBasePaymentAmount() > 0) {
				btPay.setVisibility(View.VISIBLE);
				ivPayed.setVisibility(View.VISIBLE);
				tvCancelOrder.setVisibility(View.GONE);
				String message = "已支付" + (order.getBasePaymentAmount() + order.getGiftMoney()) + "元";
				btPay.setPadding(0, 0, 8, 0);
				btPay.setBackgroundColor(getResources().getColor(R.color.color_white));
				btPay.setText(message);
				btPay.setTextColor(getResources().getColor(R.color.color_green));
			} else {
				// Unpaid: the pay button stays visible unless the order was cancelled.
				if (!order.getOrderStatus().equals("CANCELLED")) {
					btPay.setVisibility(View.VISIBLE);
					ivPayed.setVisibility(View.GONE);
				} else {
					btPay.setVisibility(View.GONE);
					ivPayed.setVisibility(View.GONE);
				}
			}
		}
	}

	// 拨打电话
	private void telephone(final String mobile, String message) {
		// Asks for confirmation, then ACTION_DIAL opens the dialer with the number filled in; the
		// user still places the call.
		new AlertDialog.Builder(this).setTitle(message).setMessage("是否拨打电话")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + mobile));
						startActivity(intent);
					}
				}).setNegativeButton("否", null).show();
	}

	// 评分四舍五入取整
	@SuppressWarnings("unused") private double getGrade(double assess) {
		// new BigDecimal(double) keeps the exact binary value, then HALF_UP at scale 0 rounds to a
		// whole number, e.g. 3.5 gives 4.0.
		BigDecimal b = new BigDecimal(assess);
		double score = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
		return score;
	}

	// 显示评价dialog
	private void showCommitDialog(final Order order) {
		// All three listeners submit through commitGrade with the same default of 5 stars when no
		// rating was picked.
		gradeDialog = new GradeDialog(this, order);
		etDialogContent = (EditText) gradeDialog
				.findViewById(R.id.activity_grade_dialog_et_evaluate);
		gradeDialog.setOnRatingBarClick(new RatingBar.OnRatingBarChangeListener() {

			// A rating change submits at once only while the comment box is empty; once text is
			// typed, submission waits for the commit or close button.
			@Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingScore = (int) rating;
				if (ratingScore == 0) {
					ratingScore = 5;
				}
				if (TextUtils.isEmpty(etDialogContent.getText().toString())) {
					commitGrade(order.getCourier().getId(), ratingScore, etDialogContent.getText()
							.toString());
				}

			}

		});
		// Closing still submits the current rating and comment before dismissing.
		gradeDialog.setOnCloseClick(new OnClickListener() {

			@Override public void onClick(View v) {
				if (ratingScore == 0) {
					ratingScore = 5;
				}
				commitGrade(order.getCourier().getId(), ratingScore, etDialogContent.getText()
						.toString());
				gradeDialog.dismiss();
			}
		});
		// The dialog is left open here; onDataLoaded dismisses it when the grade request succeeds.
		gradeDialog.setOnCommitClick(new OnClickListener() {

			@Override public void onClick(View v) {
				if (ratingScore == 0) {
					ratingScore = 5;
				}
				commitGrade(order.getCourier().getId(), ratingScore, etDialogContent.getText()
						.toString());
			}
		});
		// Not cancelable, so leaving it requires the close or commit button, both of which submit
		// a rating.
		gradeDialog.setCancelable(false);
		gradeDialog.show();
		gradeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Every result first clears the progress dialog, then the DAO instance that finished selects
	 * the branch.
	 */
	@SuppressLint("SimpleDateFormat") @Override public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		loadFinish();
		if (dao.equals(orderDetailDAO)) {
			linearBody.setVisibility(View.VISIBLE);
			listOrder = orderDetailDAO.getOrderResult();
			userAssess = orderDetailDAO.getUserAccess();
			// The courier block is hidden with no orders, no courier or a cancelled order.
			// Otherwise it is shown when the user already rated the courier, or the rating dialog
			// opens for a picked-up order that has not been rated.
			if (listOrder == null || listOrder.isEmpty() || listOrder.get(0).getCourier() == null
					|| "CANCELLED".equals(listOrder.get(0).getOrderStatus())) {
				relaCourierInfo.setVisibility(View.GONE);
			} else {
				if (userAssess != null) {
					relaCourierInfo.setVisibility(View.VISIBLE);

				} else if ("PICKED".equals(listOrder.get(0).getOrderStatus())
						|| "PICKED_INPUT".equals(listOrder.get(0).getOrderStatus())) {// 如果没有评价过快递员就弹出评价框
					showCommitDialog(listOrder.get(0));
				}
			}
			if (listOrder != null && listOrder.size() > 0) {
				// The database write runs on a background thread while the view update is posted
				// through mHander.
				new Thread() {
					@Override public void run() {
						orderDB.update(MyApplication.getInstance().getLoginUser().getId(), listOrder,
								baseOrderNo);
					}

				}.start();
				Message msg = Message.obtain(mHander, SUCCESS, listOrder);
				msg.sendToTarget();
			}

		} else if (dao.equals(cancleDAO)) {
			// Broadcasts the cancel with itemId so another screen can update the matching entry.
			if (reasonDialog != null) {
				reasonDialog.dismiss();
				reasonDialog = null;
			}
			Message.obtain(mHander, CANCLE_SUCCESS, "订单取消").sendToTarget();
			// 通知更新
			Intent intent = new Intent("com.calrator.user.order.cancel");
			intent.putExtra("itemId", itemId);
			sendBroadcast(intent);
		} else if (dao.equals(getCancelReasnDAO)) {
			reasonData = getCancelReasnDAO.getCancelReasons();
			reasonDialog = new CancelOrderReasonDialog(this, reasonData);
			reasonDialog.setCancelClick(new OnClickListener() {

				@Override public void onClick(View v) {
					reasonDialog.dismiss();
				}
			});
			// The dialog receives cancelPosition as its starting selection.
			reasonDialog.setConfirmClick(new OnClickListener() {

				@Override public void onClick(View v) {
					// Adapter position -1 means nothing is selected, giving cancelPosition 0 and a
					// toast; position 2 gives cancelPosition 3 and the reason of item 2.
					cancelPosition = reasonDialog.mAdapter.getPosition() + 1;
					int position = reasonDialog.mAdapter.getPosition();
					if (cancelPosition == 0) {
						Tools.showTextToast(MyOrderDetailsActivity.this, "请选择取消原因");
					} else {
						cancelReason = reasonDialog.mAdapter.getItem(position).getReason();
						LogUtils.e(TAG, baseOrderNo + "选中的" + cancelPosition + cancelReason);
						cancleOrder();
					}

				}
			}, cancelPosition);
			reasonDialog.show();
			// The dialog takes 85% of the screen width, e.g. 918 pixels on a 1080-pixel screen.
			reasonDialog.getWindow().setLayout(
					(int) (getResources().getDisplayMetrics().widthPixels * 0.85),
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (dao.equals(gradeDAO)) {
			if (gradeDialog != null) {
				gradeDialog.dismiss();
			}
			Tools.showTextToast(this, "评价成功");
		}
	}

	/**
	 * A failed detail load shows the error, then tries orders stored locally for the same user and
	 * base order number.
	 */
	@Override public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		loadFinish();
		if (dao.equals(orderDetailDAO)) {
			Tools.showTextToast(this, dao.getErrorMessage());
			List<Order> queryAllForBaseOrderNo = orderDB.queryAllForBaseOrderNo(
					MyApplication.getInstance().getLoginUser().getId(), baseOrderNo);
			if (queryAllForBaseOrderNo != null && queryAllForBaseOrderNo.size() > 0) {
				// A cached first order without an order number is treated as unusable and only the
				// network toast appears.
				if ("null".equals(queryAllForBaseOrderNo.get(0).getOrderNo())
						|| queryAllForBaseOrderNo.get(0).getOrderNo() == null) {
					mHander.sendEmptyMessage(FAIL);
				} else {
					if (queryAllForBaseOrderNo.size() != 0) {
						Message msg = Message.obtain(mHander, SUCCESS, queryAllForBaseOrderNo);
						msg.sendToTarget();
					}
				}
			}
		} else if (dao.equals(cancleDAO)) {
			if (reasonDialog != null) {
				reasonDialog.dismiss();
				reasonDialog = null;
			}
			Tools.showTextToast(this, dao.getErrorMessage());
		} else if (dao.equals(getCancelReasnDAO)) {
			Tools.showTextToast(this, getCancelReasnDAO.getErrorMessage());
		} else if (dao.equals(gradeDAO)) {
			Tools.showTextToast(this, gradeDAO.getErrorMessage());
		}
	}

	/**
	 * Nulls the field after dismissing so getOrderDetail and the other requests create a fresh
	 * dialog next time.
	 */
	public void loadFinish() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * PayActivity returns the paid price and gift money; both are copied onto every order, saved
	 * locally in the background, and the pay button is redrawn.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			double price = data.getDoubleExtra("price", 0.00);
			double gift = data.getDoubleExtra("giftMoney", 0.00);
			for (Order order : listOrder) {
				order.setBasePaymentAmount(price);
				order.setGiftMoney(gift);
			}
			new Thread() {
				@Override public void run() {
					orderDB.update(MyApplication.getInstance().getLoginUser().getId(), listOrder,
							baseOrderNo);
				}

			}.start();
			showPayButton();
		}
	}
}
