/*
 * Shows one delivery order's details: sender, receivers, courier, trace and fees. From this screen
 * the user can cancel, pay, complain, confirm pickup, grade the courier and share to WeChat. Data
 * arrives on two paths. JSON replies reach onDataLoadSuccess, switched on an action code (0 order
 * info, 1 cancel result, 2 single-order detail, 3 cancel reasons). BaseDAO callbacks reach
 * onDataLoaded/onDataFailed, and their order-detail list is drawn by mHander. The intent extra
 * order_type_key equal to "enterprise" selects enterprise behaviour throughout, and comOrderDetail
 * from action 0 is the state most handlers read.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.CancleOrderDAO;
import com.calrator.user.dao.CommitCourierGradeDAO;
import com.calrator.user.dao.GetCancelOrderReasonDAO;
import com.calrator.user.dao.GetMyCouponDAO;
import com.calrator.user.dao.GetOrdersDetailDAO;
import com.calrator.user.db.MyOrderDBHelper;
import com.calrator.user.entity.Courier;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.OrderDetail;
import com.calrator.user.entity.Reason;
import com.calrator.user.entity.UserAssess;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.LogUtils;
import com.calrator.user.util.ProgressDialogUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.CancelOrderReasonDialog;
import com.calrator.user.view.ExpressCostDialog;
import com.calrator.user.view.GradeDialog;
import com.calrator.user.view.OrderDetailTraceInfo;
import com.calrator.user.view.OrderFeeDetail;
import com.calrator.user.view.ReceiverLinearout;
import com.calrator.utils.StringUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MyOrderDetailActivity
 * @Description: 待取件-->详情  ;      已完成-->详情
 */
@SuppressLint("InflateParams")
public class MyOrderDetailActivity extends BaseActivity implements FetchDataFromNetListener {

    /**
     * Static, so it is shared by every instance; onDestroy clears it only if it still points at
     * the screen being destroyed, so a newer screen that has already registered itself keeps its
     * reference.
     */
    private static MyOrderDetailActivity instance;

    private String TAG = getClass().getSimpleName();

    private View order_detail_content;
    /**
     * Text box of whichever grade dialog was built last; both dialog builders reassign it and
     * commitGrade reads it for its log line, so commitGrade needs a grade dialog to have been
     * built first.
     */
    private EditText etDialogContent;

    /**
     * Each DAO field is recreated per request and compared with equals in onDataLoaded and
     * onDataFailed to tell which request finished; a field still null never matches because equals
     * is called on the returned dao.
     */
    private CancleOrderDAO cancleDAO;
    private GetMyCouponDAO couponDAO;
    private ActionDAO confirmFetchDAO;

    private GetOrdersDetailDAO orderDetailDAO;
    /**
     * Orders from the BaseDAO order-detail reply; showPayButton and getCoupon read only its first
     * element.
     */
    private List<Order> listOrder;
    private GetCancelOrderReasonDAO getCancelReasnDAO;
    private List<Reason> reasonData;
    private CancelOrderReasonDialog reasonDialog;
    /**
     * Base order number taken from the intent extra "baseOrderNo"; it is sent with the cancel,
     * confirm-pickup, grade, complain and pay requests.
     */
    private String baseOrderNo = null;
    /**
     * Static, so code outside this screen can hand over the paid amount and gift; onResume copies
     * them into the enterprise order info when PaySuccess equals "PaySuccess".
     */
    public static double price = 0.0;
    public static double gift = 0.0;
    /**
     * Checked by onResume and reset to empty by onDestroy, so a screen opened later does not apply
     * an old payment again.
     */
    public static String PaySuccess = "";
    private Order order;
    /**
     * Null means no loading dialog is up. getCoupon, getOrderDetail, commitGrade and getReasons
     * create one only when it is null, and loadFinish dismisses and nulls it. In getCoupon and
     * getOrderDetail the request itself sits inside that null check, so a call made while a dialog
     * is showing sends nothing.
     */
    private ProgressDialog progressDialog;
    private TextView tvContent;
    private ImageView ivTelMobile, ivCourierIcon, ivSendRedBag;
    private LinearLayout linearReceiver;
    private TextView tvSenderAddress, tvSenderName, tvSenderMobile, tvCourierName, tvPickUpOrderCount;
    private RatingBar rbCourierScore;
    private Button btnCancel, btPay, btnComplain, btnConfirmFetch;
    private RelativeLayout relaCourierInfo;
    /**
     * Every ReceiverLinearout added to linearReceiver is also appended here; setUIEpsOrderInfo and
     * showAddressInfo clear the layout with removeAllViews but only append to this list.
     */
    private List<ReceiverLinearout> receivers = new ArrayList<ReceiverLinearout>();
    /**
     * Message codes for mHander, also used as the flag values of setUIEpsOrderInfo;
     * onDataLoadSuccess passes 1, which is SUCCESS.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 0;
    private static final int CANCLE_SUCCESS = 2;
    private View viewBottom;
    private OrderDetailTraceInfo orderDetailTraceInfo;
    private OrderFeeDetail orderFeeDetail;
    private GradeDialog gradeDialog;
    /**
     * Last rating from a grade dialog, cast to int; each submit path replaces 0 with 5 before
     * sending.
     */
    private int ratingScore;
    private CommitCourierGradeDAO gradeDAO;
    private TextView tvDial;

    /**
     * One-based index of the chosen cancel reason, -1 before any choice; it is passed to
     * setConfirmClick each time a reason dialog is built, so a rebuilt dialog receives the
     * previous choice.
     */
    private int cancelPosition = -1;
    private String cancelReason;
    private MyOrderDBHelper orderDB;
    private UserAssess userAssess;
    private long itemId;//基础订单id
    /**
     * Filled only by the action 0 reply and null until it parses; the pay and call-courier clicks,
     * showPayInfo and the enterprise branch of showPayButton dereference it.
     */
    private ComOrderDetail comOrderDetail;
    /**
     * Set only by the action 2 reply; showLogisticsInfo, showAddressInfo, showEvaluateInfo and
     * showPsnCommitDialog read it.
     */
    private OrderDetail.RespDataEntity.BaseOrderEntity mBaseOrderEntity;
    /**
     * Receiver count, used as the loop bound when the receiver views are built.
     */
    private int orderCount = 0;
    private IWXAPI api;
    private ActionDAO shareSuccessDAO;

    /**
     * Returns the screen held in instance, or null after it was destroyed and before another one
     * registered.
     */
    public static MyOrderDetailActivity getInstance() {
        return instance;
    }

    //通用的获取取消原因方法
    public void commonGetCancleReason() {
        // Asks for the cancel-reason list with an empty parameter map; the trailing 3 matches the
        // action 3 branch of onDataLoadSuccess, which parses the list and opens the reason dialog.
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        Map<String, Object> map = new HashMap<>();
        httpFetchDataFromNet.httpRequest2("commonService.cancelOrderReason", "param", map, 1, 3);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // instance is set before any view work and is cleared in onDestroy, so getInstance
        // returns the current screen while it exists.
        instance = this;
        // setContentView and the header setup run before super.onCreate, so the views are inflated
        // by the time the base class's onCreate runs.
        setContentView(R.layout.activity_order_detail_0706);
        initHeadActivity(this, "订单详情", 1);
        super.onCreate(arg0);
        //微信分享
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

    }

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS:

                    @SuppressWarnings("unchecked")
                    List<Order> obj = (List<Order>) msg.obj;
                    // obj.get(0) needs a non-empty list; both senders of SUCCESS check the size
                    // before posting.
                    orderCount = obj.size();
                    //显示发件人信息
                    order = obj.get(0);
                    String orderStatus = order.getOrderStatus();
                    //判断订单的取消按钮是否可点击
                    if (orderStatus.equals("NOT_ASSIGNED") || orderStatus.equals("NETSITE_CANCELLED_NOTINAREA") || orderStatus.equals("NETSITE_CANCELLED_MENDACIOUS") ||
                            orderStatus.equals("ACCEPTED") || orderStatus.equals("ACCEPTED_PRINTED")) {
                    } else if (orderStatus.equals("PICKED") || orderStatus.equals("PICKED_INPUT")) {
                        // Of the statuses tested here, only PICKED and PICKED_INPUT change
                        // anything: once the parcel is picked the cancel button is hidden.
                        btnCancel.setVisibility(View.GONE);
                    } else if (orderStatus.equals("CANCELLED")) {
                    }
                    // CANCELLED hides both cancel and pay; this check follows the status chain so
                    // it applies whichever branch ran.
                    if (order.getOrderStatus().equals("CANCELLED")) {
                        btnCancel.setVisibility(View.GONE);
                        btPay.setVisibility(View.GONE);
                    }

                    // jugeText is applied to each address part, and the four parts are then joined
                    // with no separator between them.
                    String provinceName = StringUtil.jugeText(order.getFromProvinceName());
                    String cityName = StringUtil.jugeText(order.getFromCityName());
                    String DistrictName = StringUtil.jugeText(order.getFromDistrictName());
                    String ToAddress = StringUtil.jugeText(order.getFromAddress());
                    tvSenderAddress.setText(provinceName + cityName + DistrictName + ToAddress);
                    tvSenderName.setText(order.getSenderName());
                    tvSenderMobile.setText(order.getSenderTelephone());
                    // One receiver view per order, each built from that order; the views are
                    // appended without clearing linearReceiver first.
                    if (obj.size() > 0) {
                        for (int i = 0; i < orderCount; i++) {
                            ReceiverLinearout receiver = new ReceiverLinearout(MyOrderDetailActivity.this, obj.get(i));
                            receivers.add(receiver);
                            linearReceiver.addView(receiver);
                        }
                    }
                    // With a courier the courier panel and the pay button are shown; the picture
                    // loads only when the value is neither null nor the text "null".
                    if (order.getCourier() != null) {
                        relaCourierInfo.setVisibility(View.VISIBLE);
                        tvCourierName.setText("兔兔侠：" + order.getCourier().getRealname());
                        btPay.setVisibility(View.VISIBLE);
                        if (order.getCourier().getCourierPicture() != null && !"null".equals(order.getCourier().getCourierPicture())) {
                            Glide.with(MyOrderDetailActivity.this).load(order.getCourier().getCourierPicture()).into(ivCourierIcon);
                        }
                        tvPickUpOrderCount.setText("电话：" + order.getCourier().getMobile());
                        // getGrade rounds the assessment half-up to a whole star before the rating
                        // bar shows it, e.g. 4.5 gives 5.0 and 4.4 gives 4.0.
                        float userassess = (float) order.getCourier().getUserassess();
                        rbCourierScore.setRating((float) getGrade(userassess));
                    } else {
                        relaCourierInfo.setVisibility(View.GONE);
                    }
                    //订单提交时间
                    long time = Long.parseLong(order.getXdDate());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(time);
                    tvContent.setText(order.getContent());
                    // The reservation time is appended when it is neither null nor "null". The
                    // newline goes in only if the content is non-blank, so empty content yields
                    // just the reservation line.
                    if (order.getReservePickTime() != null && !"null".equals(order.getReservePickTime())) {
                        if (tvContent.getText().toString().trim().length() > 0) {
                            tvContent.append("\n");
                        }
                        tvContent.append("预约时间:" + order.getReservePickTime());
                    }
                    //有没有到付,来确定显示的按钮;
                    showPayButton();
                    break;

                case FAIL:
                    Tools.showTextToast(MyOrderDetailActivity.this, "请检查网络");
                    break;
                case CANCLE_SUCCESS:
                    String obj1 = (String) msg.obj;
                    btPay.setVisibility(View.GONE);
                    Tools.showTextToast(MyOrderDetailActivity.this, "取消订单成功");
                    btnCancel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据是否有到付来显示不同状态的按钮
     */
    private void showPayButton() {
        // Sets pay, cancel and fee-panel visibility from the order's courier, company id and paid
        // amount. Enterprise orders are read from comOrderDetail, other orders from listOrder's
        // first element. An empty or null order list changes nothing, and a missing courier only
        // hides the fee panel.
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            //当有到付的时候只显示支付，并不显示取消;

            if (comOrderDetail.getOrderInfo().getListOrders() == null || comOrderDetail.getOrderInfo().getListOrders().size() == 0) {

            } else if (comOrderDetail.getOrderInfo().getBase_courier() == null) {

                orderFeeDetail.setVisibility(View.GONE);
            } else {

                // The company id arrives as text and is parsed. Only id 16 has paid-amount logic:
                // an amount above 0 (e.g. "12.5") hides both buttons and shows the fee panel. An
                // amount of "0" shows pay unless the status is CANCELLED or PICKED_INPUT.
                if (Integer.parseInt(comOrderDetail.getOrderInfo().getBase_logisticsCompany().getId()) == 16) {
                    if (Float.parseFloat(comOrderDetail.getOrderInfo().getBasePaymentAmount()) > 0) {
                        btPay.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        orderFeeDetail.setVisibility(View.VISIBLE);
                    } else {
                        orderFeeDetail.setVisibility(View.GONE);

                        if (!comOrderDetail.getOrderInfo().getBaseStatus().equals("CANCELLED")) {
                            if (TextUtils.equals(comOrderDetail.getOrderInfo().getBaseStatus(), "PICKED_INPUT")) {
                                btPay.setVisibility(View.GONE);
                            } else {
                                btPay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btPay.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs for every courier-assigned enterprise order after the id check, so in this
                // branch the pay button ends hidden whatever the check set.
                btPay.setVisibility(View.GONE);
            }
        } else {
            if (listOrder == null || listOrder.size() == 0) {

            } else {
                // Only the first order decides, through its courier's net site's express company
                // id.
                Courier courier = listOrder.get(0).getCourier();
                if (courier == null) {
                    //判断是否有快递员；无快递员也没有背景；
                    orderFeeDetail.setVisibility(View.GONE);
                } else if (courier.getNetSite().getExpressCompany().getId() == 16) {
                    //空运 有金额显示金额 OrderFeeDetail
                    Order order = listOrder.get(0);
                    // A positive paid amount hides pay and cancel and shows the fee panel. With
                    // 0.0 the fee panel is hidden and pay shows unless the order is CANCELLED or
                    // PICKED_INPUT.
                    if (order.getBasePaymentAmount() > 0.0) {
                        btPay.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        orderFeeDetail.setVisibility(View.VISIBLE);
                    } else {
                        //空运没有金额的状态
                        orderFeeDetail.setVisibility(View.GONE);
                        if (!order.getOrderStatus().equals("CANCELLED")) {
                            if (TextUtils.equals(order.getOrderStatus(), "PICKED_INPUT")) {
                                btPay.setVisibility(View.GONE);
                            } else {
                                btPay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btPay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void initView() {
        // Looks up every view and sets the starting state. The bottom bar, content area,
        // confirm-pickup button and share image start hidden. The content and bottom bar are
        // revealed later by onDataLoaded or by the action 0 and 2 replies, and the share image by
        // onResume after a payment.
        btnComplain = (Button) findViewById(R.id.order_detail_complain);
        btnComplain.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.order_detail_concal);
        btnCancel.setOnClickListener(this);
        viewBottom = findViewById(R.id.activity_my_order_detail_bt_pay_view);
        viewBottom.setVisibility(View.GONE);
        orderDetailTraceInfo = (OrderDetailTraceInfo) findViewById(R.id.order_detail_trace_info);
        order_detail_content = findViewById(R.id.order_detail_content);
        tvSenderAddress = (TextView) findViewById(
                R.id.activity_my_orders_detail_for_sender_tv_address);
        tvSenderName = (TextView) findViewById(
                R.id.activity_my_orders_detail_tv_sender_name);
        tvSenderMobile = (TextView) findViewById(
                R.id.activity_my_orders_detail_tv_sender_mobile);
        tvCourierName = (TextView) findViewById(
                R.id.activity_order_detail_tv_courier_name);
        tvPickUpOrderCount = (TextView) findViewById(
                R.id.activity_order_detail_tv_courier_orders_count);
        btPay = (Button) findViewById(R.id.activity_my_order_detail_bt_pay);
        ivTelMobile = (ImageView) findViewById(
                R.id.activity_order_detail_iv_call_phone);
        ivCourierIcon = (ImageView) findViewById(R.id.activity_order_detail_iv_icon);
        linearReceiver = (LinearLayout) findViewById(
                R.id.activity_my_orders_detail_receiver_info);
        // The header's text view is reused as a labelled customer-service entry; onClick dials a
        // fixed number when it is tapped.
        tvDial = (TextView) findViewById(R.id.head_tv_delete);
        tvDial.setVisibility(View.VISIBLE);
        tvContent = (TextView) findViewById(R.id.activity_my_orders_detail_tv_content);
        rbCourierScore = (RatingBar) findViewById(
                R.id.activity_order_detail_sign_order_detail_ratingbar);
        relaCourierInfo = (RelativeLayout) findViewById(R.id.order_detail_courier_info);
        tvDial.setText("联系客服");
        btnConfirmFetch = (Button) findViewById(R.id.detail_confirm_fetch);
        btnConfirmFetch.setVisibility(View.GONE);
        ivSendRedBag = (ImageView) findViewById(R.id.detail_send_redbag);
        ivSendRedBag.setVisibility(View.GONE);
        orderFeeDetail = (OrderFeeDetail) findViewById(R.id.order_detail_fee);
        order_detail_content.setVisibility(View.GONE);
    }

    @Override
    protected void setData() {
        // Enterprise orders hide pay at once. Both extras are then read unconditionally, so
        // baseOrderNo and itemId come from the intent for either order type. itemId is 0 when its
        // extra is missing.
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            btPay.setVisibility(View.GONE);

        } else {
            baseOrderNo = getIntent().getStringExtra("baseOrderNo");
            itemId = getIntent().getLongExtra("itemId", 0);
        }

        baseOrderNo = getIntent().getStringExtra("baseOrderNo");
        itemId = getIntent().getLongExtra("itemId", 0);
    }

    @Override
    protected void setEvent() {
        // Every listener is this activity, and onClick switches on the view id.
        ivTelMobile.setOnClickListener(this);
        btPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvDial.setOnClickListener(this);
        btnConfirmFetch.setOnClickListener(this);
        ivSendRedBag.setOnClickListener(this);

    }

    /**
     * Requests commonService.orderInfo for itemId; the trailing 0 matches the action 0 branch of
     * onDataLoadSuccess, which fills comOrderDetail. onResume calls it every time, so the data is
     * refetched whenever the screen returns to the front.
     */
    public void getEpsOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("baseOrder_id", itemId);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("commonService.orderInfo", "param", map, 1, 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_order_detail_iv_call_phone:

                // Dials the courier from the loaded order info, not from listOrder.
                telephone(comOrderDetail.getOrderInfo().getBase_courier().getMobile());
                break;
            case R.id.order_detail_complain:
                intent = new Intent(this, ComplainActivity.class);
                if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
                    intent.putExtra("baseOrderNo", baseOrderNo);
                    // Enterprise complaints carry only the order number and the courier id parsed
                    // from text, with 0 when the order info has no courier.
                    intent.putExtra("courierId", (comOrderDetail.getOrderInfo() != null && comOrderDetail.getOrderInfo().getBase_courier() != null) ? Long.parseLong(comOrderDetail.getOrderInfo().getBase_courier().getId()) : 0L);
                } else {
                    intent.putExtra("baseOrderNo", baseOrderNo);
                    intent.putExtra("baseOrderId", String.valueOf(itemId));
                    // The courier of the loaded order info (else of the older order); 0 when none is known.
                    intent.putExtra("courierId", (comOrderDetail != null && comOrderDetail.getOrderInfo() != null && comOrderDetail.getOrderInfo().getBase_courier() != null) ? Long.parseLong(comOrderDetail.getOrderInfo().getBase_courier().getId())
                            : order == null ? 0L : (order.getCourier() == null ? 0L : order.getCourier().getId().longValue()));
                }
                startActivity(intent);
                break;
            case R.id.order_detail_concal:
                // Cancelling begins by fetching reasons; the order is cancelled only after the
                // user confirms a reason in the dialog built by the action 3 reply.
                commonGetCancleReason();
                break;
            case R.id.detail_send_redbag:

                shareToWx();
                break;
            case R.id.detail_confirm_fetch:
                confirmFetch();
                break;
            case R.id.activity_my_order_detail_bt_pay:
                // Without an assigned courier the toast tells the user to pay after the courier
                // has weighed the parcel; with one, the fee-entry dialog opens.
                if (comOrderDetail.getOrderInfo().getBase_courier() == null) {
                    Tools.showTextToast(MyOrderDetailActivity.this, "订单未分配到快递员，请在快递员上门称重后再支付");
                } else {
                    showExpressCostDialog();

                }
                break;
            case R.id.head_tv_delete:
                // The header entry and servicePhoneTv dial the same fixed number.
                telephone("4000000000");
                break;
            case R.id.servicePhoneTv:
                telephone("4000000000");
                break;
            default:
                break;
        }
    }

    //用于没有优惠券时获取优惠券
    private void getCoupon() {
        // Requests up to the page size given, filtered by the first order's express company and
        // its start and end provinces, for the logged-in user's mobile. onDataLoaded has no branch
        // for couponDAO, so only loadFinish runs when that reply arrives.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            couponDAO = new GetMyCouponDAO();
            String expressId = String.valueOf(listOrder.get(0).getExpressCompany().getId());
            String startName = listOrder.get(0).getFromProvinceName();
            String endName = listOrder.get(0).getToProvinceName();
            couponDAO.refresh(MyApplication.getInstance().getLoginUser().getMobile(), 1, 100, 1, expressId, startName, endName, "1");
            couponDAO.setResultListener(this);
        }
    }

    /**
     * 确认取件
     */
    private void confirmFetch() {
        // Nothing is sent unless the user picks "是". That choice sends orderdeal/userCheckOrder
        // with the base order number, and on success onDataLoaded hides confirm-pickup and cancel.
        Dialog dialog = new AlertDialog.Builder(this).setMessage(
                "确认快递员已经上门取件?").setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmFetchDAO = new ActionDAO();
                        showLoadDialog();
                        confirmFetchDAO.setActionName("orderdeal/userCheckOrder");
                        confirmFetchDAO.setResultListener(MyOrderDetailActivity.this);
                        confirmFetchDAO.request(new NameValue("baseOrderNo", baseOrderNo));
                    }
                }).setNegativeButton("否", null).create();
        dialog.show();
    }

    /**
     * 获取订单详情(持久化数据)
     */
    private void getOrderDetail() {
        // The DAO and database helper are created on each call. orderDB must be set before either
        // callback runs, because onDataLoaded writes the cache and onDataFailed reads it back.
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

    /**
     * 提交评价
     */
    @SuppressLint("ShowToast")
    private void commitGrade(long courierId, int ratingCount, String content) {
        // Submits the courier id, base order number, rating and text. On success the gradeDAO
        // branch of onDataLoaded dismisses the grade dialog and shows a toast, and on failure only
        // a toast is shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交");
            progressDialog.show();
        }
        gradeDAO = new CommitCourierGradeDAO();
        gradeDAO.setResultListener(this);
        LogUtils.e(TAG, courierId + "快递员id" + baseOrderNo + "基础订单号" + ratingScore + "评分" + etDialogContent.getText().toString());
        gradeDAO.startRequest(courierId, baseOrderNo, ratingCount, content);
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        // Enterprise orders call order.cancelOrder with number and id, and the reply arrives as
        // action 1. Other orders use CancleOrderDAO with the chosen reason text, and the reply
        // arrives in onDataLoaded.
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            Map<String, Object> map = new HashMap<>();
            map.put("baseOrderNo", baseOrderNo);
            map.put("id", itemId);

            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            httpFetchDataFromNet.httpRequest2("order.cancelOrder", "param", map, 0, 1);
        } else {
            cancleDAO = new CancleOrderDAO();
            cancleDAO.startRequest(baseOrderNo, cancelReason);
            cancleDAO.setResultListener(this);
        }
    }

    //获取取消原因列表
    private void getReasons() {
        // DAO route for the reason list. Its reply builds the dialog in onDataLoaded, where
        // confirm calls cancleOrder. The JSON route confirms with commonCancleOrder.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            progressDialog.setMessage("正在加载");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        getCancelReasnDAO = new GetCancelOrderReasonDAO();
        getCancelReasnDAO.setResultListener(this);
        getCancelReasnDAO.startRequest();
    }

    /**
     * 拨打电话
     *
     * @param mobile
     */
    private void telephone(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * 获取分数,保留整数位,四舍五入
     *
     * @param grade
     * @return
     */
    private double getGrade(double grade) {
        // BigDecimal(double) keeps the double's exact binary value before rounding half-up to
        // scale 0: 4.5 is exact and gives 5.0, 2.5 gives 3.0, 3.49 gives 3.0.
        BigDecimal decimal = new BigDecimal(grade);
        double number = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        return number;
    }

    /**
     * 显示服务评价dialog
     */
    private void showEpsCommitDialog(final ComOrderDetail.OrderInfoEntity orderInfoEntity) {
        // Builds the enterprise grade dialog in mode 1 around the order info. Three paths submit:
        // a rating change submits at once if the text box is empty, close submits and then
        // dismisses, and commit submits and leaves dismissal to the gradeDAO success branch. Each
        // path turns a 0 rating into 5.
        gradeDialog = new GradeDialog(this, orderInfoEntity, 1);
        etDialogContent = (EditText) gradeDialog.findViewById(R.id.activity_grade_dialog_et_evaluate);
        gradeDialog.setOnRatingBarClick(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // E.g. 3.5 stars becomes 3 after the int cast, and 0.5 becomes 0 and is then sent
                // as 5.
                ratingScore = (int) rating;

                if (ratingScore == 0) {
                    ratingScore = 5;
                }
                if (TextUtils.isEmpty(etDialogContent.getText().toString())) {
                    // The courier id is text here and goes through Long.parseLong.
                    commitGrade(Long.parseLong(orderInfoEntity.getBase_courier().getId()), ratingScore, etDialogContent.getText().toString());
                }
            }
        });
        gradeDialog.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingScore == 0) {
                    ratingScore = 5;
                }
                commitGrade(Long.parseLong(orderInfoEntity.getBase_courier().getId()), ratingScore, etDialogContent.getText().toString());
                gradeDialog.dismiss();
            }
        });
        gradeDialog.setOnCommitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingScore == 0) {
                    ratingScore = 5;

                }
                commitGrade(Long.parseLong(orderInfoEntity.getBase_courier().getId()), ratingScore, etDialogContent.getText().toString());
            }
        });
        // Back cannot close the dialog, but the close button still submits a grade before
        // dismissing.
        gradeDialog.setCancelable(false);
        gradeDialog.show();
        // The width is set after show, making the window span the screen while its height wraps
        // its content.
        gradeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示个人评价dialog
     */
    private void showPsnCommitDialog() {
        // Same three submit paths as the enterprise dialog, but built in mode 0 from
        // mBaseOrderEntity, whose courier id is passed without parsing.
        gradeDialog = new GradeDialog(this, mBaseOrderEntity, 0);
        etDialogContent = (EditText) gradeDialog.findViewById(R.id.activity_grade_dialog_et_evaluate);
        gradeDialog.setOnRatingBarClick(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingScore = (int) rating;

                if (ratingScore == 0) {
                    ratingScore = 5;
                }
                if (TextUtils.isEmpty(etDialogContent.getText().toString())) {
                    commitGrade(mBaseOrderEntity.getBase_courier().getId(), ratingScore, etDialogContent.getText().toString());
                }
            }
        });
        gradeDialog.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingScore == 0) {
                    ratingScore = 5;
                }
                commitGrade(mBaseOrderEntity.getBase_courier().getId(), ratingScore, etDialogContent.getText().toString());
                gradeDialog.dismiss();
            }
        });
        gradeDialog.setOnCommitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingScore == 0) {
                    ratingScore = 5;

                }
                commitGrade(mBaseOrderEntity.getBase_courier().getId(), ratingScore, etDialogContent.getText().toString());
            }
        });
        gradeDialog.setCancelable(false);
        gradeDialog.show();
        gradeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 子线程回调处理
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDataLoaded(BaseDAO dao) {
        // loadFinish closes any progress dialog before the finished dao is matched against each
        // stored DAO field with equals.
        super.onDataLoaded(dao);
        loadFinish();
        if (dao.equals(orderDetailDAO)) {
            // The content area and bottom bar are revealed before the list is read.
            order_detail_content.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
            listOrder = orderDetailDAO.getOrderResult();
            // A CANCELLED first order hides the trace view; otherwise the trace view receives the
            // whole list.
            if (listOrder.get(0).getOrderStatus().equals("CANCELLED")) {
                orderDetailTraceInfo.setVisibility(View.GONE);
            } else {
                orderDetailTraceInfo.setData(listOrder);
            }
            userAssess = orderDetailDAO.getUserAccess();

            if (listOrder.get(0).getCourier() == null || "CANCELLED".equals(listOrder.get(0).getOrderStatus())) {
                //快递员为空
                relaCourierInfo.setVisibility(View.GONE);
            } else {
                // Pickup counts as confirmed when oneHourPickedContent is longer than 4
                // characters; a value of exactly 4 characters still shows the confirm button.
                if (listOrder.get(0).getOneHourPickedContent() != null && listOrder.get(0).getOneHourPickedContent().length() > 4) {
                    //已经确认取件
                    btnConfirmFetch.setVisibility(View.GONE);
                } else {
                    btnConfirmFetch.setVisibility(View.VISIBLE);
                }
                if (userAssess != null) {
                    //已经评价了
                    relaCourierInfo.setVisibility(View.VISIBLE);
                } else {
                    //未评价
                    if ("PICKED".equals(listOrder.get(0).getOrderStatus()) || "PICKED_INPUT".equals(listOrder.get(0).getOrderStatus())) {
                    }
                }
            }
            // The cache write and the SUCCESS post happen only for a non-empty list.
            if (listOrder == null || listOrder.size() <= 0) {

            } else {
                // The cache is overwritten on a background thread, keyed by the logged-in user id
                // and base order number; onDataFailed reads the same cache.
                new Thread() {
                    public void run() {
                        orderDB.update(MyApplication.getInstance().getLoginUser().getId(), listOrder, baseOrderNo);
                    }

                }.start();

                // mHander's SUCCESS case draws the list on the main thread.
                Message obj = Message.obtain(mHander, SUCCESS, listOrder);
                obj.sendToTarget();
            }
        } else if (dao.equals(cancleDAO)) {
            // After a successful cancel the reason dialog is closed and cancel, pay and trace are
            // hidden. A com.calrator.user.order.cancel broadcast then carries itemId to any
            // registered receiver.
            if (reasonDialog != null) {
                reasonDialog.dismiss();
                reasonDialog = null;
            }
            btnCancel.setVisibility(View.GONE);

            btPay.setVisibility(View.GONE);

            orderDetailTraceInfo.setVisibility(View.GONE);
            Intent intent = new Intent("com.calrator.user.order.cancel");
            intent.putExtra("itemId", itemId);
            sendBroadcast(intent);
        } else if (dao.equals(getCancelReasnDAO)) {

            reasonData = getCancelReasnDAO.getCancelReasons();
            // Each reason fetch builds a new dialog. Confirm turns the adapter position into
            // 1-based cancelPosition, so a position of -1 gives 0 and shows the choose-a-reason
            // toast. Position 2 gives 3 and reads the reason at index 2.
            reasonDialog = new CancelOrderReasonDialog(this, reasonData);
            reasonDialog.show();
            reasonDialog.setCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });

            reasonDialog.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPosition = (reasonDialog.mAdapter.getPosition() + 1);
                    int position = reasonDialog.mAdapter.getPosition();
                    if (cancelPosition == 0) {
                        Tools.showTextToast(MyOrderDetailActivity.this, "请选择取消原因");
                    } else {
                        cancelReason = reasonDialog.mAdapter.getItem(position).getReason();
                        LogUtils.e(TAG, baseOrderNo + "选中的" + cancelPosition + cancelReason);
                        cancleOrder();
                    }
                }
            }, cancelPosition);
        } else if (dao.equals(gradeDAO)) {
            if (gradeDialog != null) {
                gradeDialog.dismiss();
            }
            Tools.showTextToast(this, "评价成功");
        } else if (dao.equals(confirmFetchDAO)) {
            // A confirmed pickup hides both the confirm-pickup and cancel buttons.
            btnConfirmFetch.setVisibility(View.GONE);
            Tools.showTextToast(this, "确认成功");
            btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        PaySuccess = "";
    }

    /**
     * Asks for the express fee. Valid input opens InputExpressMoneyActivity with request code 100,
     * carrying the amount, order number, company id, start and end provinces and insurance total.
     * Cancel on the dialog just closes it.
     */
    public void showExpressCostDialog() {
        final ExpressCostDialog expressCostDialog = new ExpressCostDialog(this);
        expressCostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        expressCostDialog.initView();

        expressCostDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //00判断
                if (expressCostDialog.getEditText().getText().toString().indexOf("00") == 0) {
                    Tools.showTextToast(MyOrderDetailActivity.this, "金额输入有误");
                    return;
                }

                // Accepts whole or decimal amounts: "5" is refused as under 6 and "6" or "6.5"
                // passes, while non-numeric text makes parseDouble throw. "07" passes the
                // leading-"00" check and is read as 7.
                if ((expressCostDialog.getEditText().getText().toString().length() == 0) || Double.parseDouble(expressCostDialog.getEditText().getText().toString()) < 6) {
                    Tools.showTextToast(MyOrderDetailActivity.this, "金额不能小于6元");
                } else {
                    Intent payIntent = new Intent(MyOrderDetailActivity.this, InputExpressMoneyActivity.class);
                    if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
                        payIntent.putExtra("baseOrderNo", baseOrderNo);
                        int insuranceFeeCount = 0;
                        for (ComOrderDetail.OrderInfoEntity.ListOrdersEntity order : comOrderDetail.getOrderInfo().getListOrders()) {
                            if (order.getInsuranceFee() != null) {
                                // The per-order fees are summed as integers, so each fee must be
                                // whole-number text; e.g. "3", null and "2" give 5.
                                insuranceFeeCount += Integer.parseInt(order.getInsuranceFee());
                            }
                        }
                        String expressId = String.valueOf(comOrderDetail.getOrderInfo().getBase_logisticsCompany().getId());
                        String startName = comOrderDetail.getOrderInfo().getBase_fromProvinceName();
                        String endName = comOrderDetail.getOrderInfo().getListOrders().get(0).getToProvinceName();
                        payIntent.putExtra("insuranceFeeCount", insuranceFeeCount);
                        payIntent.putExtra("expressId", expressId);
                        payIntent.putExtra("startName", startName);
                        payIntent.putExtra("endName", endName);

                        payIntent.putExtra("express_money", expressCostDialog.getEditText().getText().toString());
                        payIntent.putExtra("order_type_key", "enterprise");
                        // The first order goes across as a fastjson string; the non-enterprise
                        // branch passes the order info object instead.
                        payIntent.putExtra("order_item", JSON.toJSONString(comOrderDetail.getOrderInfo().getListOrders().get(0)));
                        payIntent.putExtra("order_type_key", "enterprise");
                    } else {
                        payIntent.putExtra("baseOrderNo", baseOrderNo);
                        payIntent.putExtra("baseOrderId", itemId);
                        // Here the insurance total is read from the order info as a double rather
                        // than summed per order.
                        double insuranceFeeCount = Double.parseDouble(comOrderDetail.getOrderInfo().getInsuranceFeeCount());
                        String expressId = comOrderDetail.getOrderInfo().getBase_logisticsCompany().getId();
                        String startName = comOrderDetail.getOrderInfo().getBase_fromProvinceName();
                        String endName = comOrderDetail.getOrderInfo().getListOrders().get(0).getToProvinceName();
                        payIntent.putExtra("insuranceFeeCount", insuranceFeeCount);
                        payIntent.putExtra("expressId", expressId);
                        payIntent.putExtra("startName", startName);
                        payIntent.putExtra("endName", endName);
                        payIntent.putExtra("express_money", expressCostDialog.getEditText().getText().toString());
                        payIntent.putExtra("baseOrder", comOrderDetail.getOrderInfo());
                    }

                    expressCostDialog.dismiss();
                    startActivityForResult(payIntent, 100);
                }
            }
        });
        expressCostDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressCostDialog.dismiss();
            }
        });


        expressCostDialog.show();

    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        loadFinish();
        if (dao.equals(orderDetailDAO)) {
            Tools.showTextToast(this, dao.getErrorMessage());
            List<Order> queryAllForBaseOrderNo = orderDB.queryAllForBaseOrderNo(
                    MyApplication.getInstance().getLoginUser().getId(), baseOrderNo);
            if (queryAllForBaseOrderNo == null || queryAllForBaseOrderNo.size() <= 0) {

            } else {
                if ("null".equals(queryAllForBaseOrderNo.get(0).getOrderNo()) ||
                        queryAllForBaseOrderNo.get(0).getOrderNo() == null) {
                    mHander.sendEmptyMessage(FAIL);
                    return;
                }
                if (queryAllForBaseOrderNo.size() != 0) {
                    Message obj = Message.obtain(mHander, SUCCESS, queryAllForBaseOrderNo);
                    obj.sendToTarget();
                }
            }
            viewBottom.setVisibility(View.VISIBLE);
        } else if (dao.equals(cancleDAO)) {
            // A failed cancel closes the reason dialog and shows the error, leaving the buttons as
            // they were.
            if (reasonDialog != null) {
                reasonDialog.dismiss();
                reasonDialog = null;
            }
            Tools.showTextToast(this, dao.getErrorMessage());
        } else if (dao.equals(getCancelReasnDAO)) {
            Tools.showTextToast(this, getCancelReasnDAO.getErrorMessage());
        } else if (dao.equals(gradeDAO)) {
            Tools.showTextToast(this, gradeDAO.getErrorMessage());
        } else {
            Tools.showTextToast(this, dao.getErrorMessage());
        }
    }

    /**
     * Dismisses and nulls progressDialog so the next request can create a new one; it does nothing
     * when no dialog is up.
     */
    public void loadFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When PaySuccess holds "PaySuccess", enterprise orders get price and gift written into
        // comOrderDetail as text, e.g. 12.0 becomes "12.0", and their buttons are recomputed.
        // Other orders show the share image instead. PaySuccess is not reset here, so this repeats
        // on every resume until onDestroy.
        if (TextUtils.equals(PaySuccess, "PaySuccess")) {
            double price = MyOrderDetailActivity.price;
            double gift = MyOrderDetailActivity.gift;
            if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
                comOrderDetail.getOrderInfo().setBasePaymentAmount(String.valueOf(price));
                comOrderDetail.getOrderInfo().setGiftMoney(String.valueOf(gift));
                showPayButton();
            } else {
                ivSendRedBag.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
        }
        // Runs on every resume for both order types, so the action 0 branch redraws the screen
        // each time.
        getEpsOrderDetail();


    }

    /**
     * 获取当前订单详情；（单个订单）
     */
    public void getCurrentOrderDetail() {
        // Same service and parameter as getEpsOrderDetail, but the trailing 2 matches the action 2
        // branch, which fills mBaseOrderEntity and dismisses the dialog shown here.
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        Map<String, Object> map = new HashMap<>();
        map.put("baseOrder_id", itemId);
        httpFetchDataFromNet.httpRequest2("commonService.orderInfo", "param", map, 1, 2);
        ProgressDialogUtil.showDialog(this, "正在加载…");
    }

    private void shareToWx() {
        // WX_SHARE_FROM is set to 1 before the request is sent.
        Config.WX_SHARE_FROM = 1;
        // The target URL carries the logged-in user's mobile as its state parameter.
        String shareTargetUrl = "http://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WX_SHARE_APP_ID&redirect_uri=http://gift.example/wx/codeReceiver/giftReceiver&response_type=code&scope=snsapi_base&state=" + MyApplication.getInstance().getLoginUser().getMobile() + "#wechat_redirect";
        String shareContentMessage = "快递兔，智能查快递，实惠寄快递。";
        String shareTitle = "我给你发了5元红包，下载快递兔即可使用";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareTargetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContentMessage;
        // The app icon is decoded and attached as the thumbnail; the title and description are
        // fixed text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, giving each request its
        // own value; the scene posts to the timeline rather than to a chat.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void shareSuccess() {
        // Reports the share to personalCenter/shareReward with the user id, and shows the success
        // toast immediately instead of waiting for a reply.
        shareSuccessDAO = new ActionDAO();
        shareSuccessDAO.setActionName("personalCenter/shareReward");
        shareSuccessDAO.setResultListener(this);
        shareSuccessDAO.request(new NameValue("userId", Integer.valueOf(MyApplication.getInstance().getLoginUser().getId())));
        Tools.showTextToast(this, "分享成功");
    }

    /**
     * 显示订单信息
     *
     * @param flag
     */
    public void setUIEpsOrderInfo(int flag, ComOrderDetail.OrderInfoEntity orderInfoEntity) {
        // flag uses the mHander codes. SUCCESS maps the base status to display text, fills sender,
        // receivers (cleared first), courier and content, and then calls showPayInfo. FAIL only
        // shows a toast, and CANCLE_SUCCESS hides pay and cancel.
        String orderStatus;
        switch (flag) {
            case FAIL:
                Tools.showTextToast(this, "请检查网络");
                break;
            case SUCCESS:
                List<ComOrderDetail.OrderInfoEntity.ListOrdersEntity> myListOrdersEntities = orderInfoEntity.getListOrders();
                orderCount = myListOrdersEntities.size();
                orderStatus = orderInfoEntity.getBaseStatus();
                // Maps the server status to display text, and PICKED or PICKED_INPUT also hide
                // cancel; a status not listed keeps its server value.
                if (orderStatus.equals("NOT_ASSIGNED")) {
                    orderStatus = "下单成功";
                } else if (orderStatus.equals("NETSITE_CANCELLED_NOTINAREA") || orderStatus.equals("NETSITE_CANCELLED_MENDACIOUS")) {
                    orderStatus = "网点未接单";
                } else if (orderStatus.equals("ACCEPTED") || orderStatus.equals("ACCEPTED_PRINTED")) {
                    orderStatus = "等待取件";
                } else if (orderStatus.equals("PICKED") || orderStatus.equals("PICKED_INPUT")) {
                    orderStatus = "取件成功";
                    btnCancel.setVisibility(View.GONE);
                } else if (orderStatus.equals("CANCELLED")) {
                    orderStatus = "订单取消";
                }
                if (orderStatus.equals("CANCELLED")) {
                    btnCancel.setVisibility(View.GONE);
                    btPay.setVisibility(View.GONE);
                }
                tvSenderAddress.setText(orderInfoEntity.getBase_fromProvinceName() + orderInfoEntity.getBase_fromCityName() + orderInfoEntity.getBase_fromDistrictName() + orderInfoEntity.getBase_fromAddress());
                tvSenderName.setText(orderInfoEntity.getBase_senderName());
                tvSenderMobile.setText(orderInfoEntity.getBase_senderTelephone());
                linearReceiver.removeAllViews();

                if (myListOrdersEntities.size() > 0) {
                    for (int i = 0; i < orderCount; i++) {
                        // Each receiver view gets its order, the base insurance total parsed as a
                        // double, the base status and mode 1.
                        ReceiverLinearout receiver = new ReceiverLinearout(this, myListOrdersEntities.get(i), Double.parseDouble(orderInfoEntity.getInsuranceFeeCount()), orderInfoEntity.getBaseStatus(), 1);
                        receivers.add(receiver);
                        linearReceiver.addView(receiver);
                    }
                }
                if (orderInfoEntity.getBase_courier() != null) {
                    relaCourierInfo.setVisibility(View.VISIBLE);
                    tvCourierName.setText("兔兔侠：" + orderInfoEntity.getBase_courier().getRealname());
                    btPay.setVisibility(View.VISIBLE);
                    if (orderInfoEntity.getBase_courier().getCourierPicture() != null && !"null".equals(orderInfoEntity.getBase_courier().getCourierPicture())) {
                        Glide.with(this).load(orderInfoEntity.getBase_courier().getCourierPicture()).into(ivCourierIcon);
                    }
                    tvPickUpOrderCount.setText("电话：" + orderInfoEntity.getBase_courier().getMobile());
                    // The enterprise assessment arrives as text and is parsed to float before
                    // rounding.
                    float userassess = Float.parseFloat(orderInfoEntity.getBase_courier().getUserAssess());
                    rbCourierScore.setRating((float) getGrade(userassess));
                } else {
                    relaCourierInfo.setVisibility(View.GONE);
                }
                long time = Long.parseLong(orderInfoEntity.getXdDate());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(time);
                tvContent.setText(orderInfoEntity.getContent());
                // The same rule as the handler: the reservation line is appended only when
                // present, with a newline only after non-blank content.
                if (orderInfoEntity.getReservePickTime() != null && !"null".equals(orderInfoEntity.getReservePickTime())) {
                    if (tvContent.getText().toString().trim().length() > 0) {
                        tvContent.append("\n");
                    }
                    tvContent.append("预约时间:" + orderInfoEntity.getReservePickTime());
                }
                showPayInfo();
                break;
            //HANDLE取消订单
            case CANCLE_SUCCESS:
                orderStatus = orderInfoEntity.getBaseStatus();
                btPay.setVisibility(View.GONE);
                Tools.showTextToast(this, "取消订单成功");
                btnCancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        com.calrator.enterprise.util.LogUtils.logDebug(TAG, JsonStr);
        OrderDetail orderDetail;
        if (action == 0) {
            // The content and bottom bar are shown before respCode is checked, so they appear even
            // for an error reply.
            order_detail_content.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            String respCode = jsonObject.getString("respCode");
            if (TextUtils.equals(respCode, getResources().getString(R.string.respCode_success))) {
                Gson gson = new Gson();
                String respData = jsonObject.getString("respData");
                // The envelope is read with fastjson and respData with Gson; a null result or null
                // order info stops here.
                comOrderDetail = gson.fromJson(respData, ComOrderDetail.class);

                if (comOrderDetail == null || comOrderDetail.getOrderInfo() == null) {
                    return;
                } else if (comOrderDetail.getOrderInfo().getBaseStatus().equals("CANCELLED")) {
                    orderDetailTraceInfo.setVisibility(View.GONE);
                } else {
                    //判断是否企业订单
                    if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
                        orderDetailTraceInfo.setEnterpriseFlag("enterprise");
                    } else {
                        orderDetailTraceInfo.setEnterpriseFlag("");
                    }
                    // The trace view receives the order info, status, mode 1, the order password
                    // and the id parsed to long.
                    orderDetailTraceInfo.setEpsData(comOrderDetail.getOrderInfo(), comOrderDetail.getOrderInfo().getBaseStatus(), 1, comOrderDetail.getOrderInfo().getOrderPassword(), Long.parseLong(comOrderDetail.getOrderInfo().getId()));
                }
                //判断快递员快递员评价
                if (comOrderDetail.getOrderInfo().getBase_courier() == null || "CANCELLED".equals(comOrderDetail.getOrderInfo().getBaseStatus())) {
                    //快递员为空
                    relaCourierInfo.setVisibility(View.GONE);
                } else {
                    // Pickup counts as confirmed when oneHourPickedFlag parses to anything but -1;
                    // null or -1 shows the confirm button.
                    if (comOrderDetail.getOrderInfo().getOneHourPickedFlag() != null && Integer.parseInt(comOrderDetail.getOrderInfo().getOneHourPickedFlag())!=-1) {
                        //已经确认取件
                        btnConfirmFetch.setVisibility(View.GONE);
                    } else {
                        btnConfirmFetch.setVisibility(View.VISIBLE);
                    }
                    if (comOrderDetail.getUserAssess() != null) {
                        //已经评价了
                        relaCourierInfo.setVisibility(View.VISIBLE);
                    } else {
                        //未评价
                        if ("PICKED".equals(comOrderDetail.getOrderInfo().getBaseStatus()) || "PICKED_INPUT".equals(comOrderDetail.getOrderInfo().getBaseStatus())) {
                            // The grade dialog opens by itself only when there is a courier, no
                            // assessment exists yet, the order has been picked and none is showing.
                            if (gradeDialog == null || !gradeDialog.isShowing()) {
                                showEpsCommitDialog(comOrderDetail.getOrderInfo());
                            }
                        }
                    }
                }
                // setUIEpsOrderInfo runs only for a non-empty order list; the 1 passed is SUCCESS.
                if (comOrderDetail.getOrderInfo().getListOrders() == null || comOrderDetail.getOrderInfo().getListOrders().size() <= 0) {
                } else {
                    setUIEpsOrderInfo(1, comOrderDetail.getOrderInfo());
                }
            } else {
                showResponseFailInfo(JsonStr);
            }
        }
        if (action == 1) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            String respCode = jsonObject.getString("respCode");
            if (TextUtils.equals(respCode, getResources().getString(R.string.respCode_success))) {

                // A successful cancel hides pay, cancel and confirm-pickup, closes the reason
                // dialog, hides the trace and broadcasts the cancel with itemId.
                btPay.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                ToastUtil.toastShort(this, "订单取消成功");

                if (reasonDialog != null) {
                    reasonDialog.dismiss();
                    reasonDialog = null;
                }
                //进入下一个状态后看不到按钮
                btnConfirmFetch.setVisibility(View.GONE);
                btPay.setVisibility(View.GONE);
                orderDetailTraceInfo.setVisibility(View.GONE);
                Intent intent = new Intent("com.calrator.user.order.cancel");
                intent.putExtra("itemId", itemId);
                sendBroadcast(intent);

            } else {
                ToastUtil.toastShort(this, "订单取消失败");
            }
        }
        if (action == 2) {
            ProgressDialogUtil.dismissDialog();
            // The whole reply is mapped into OrderDetail. The show calls below read
            // mBaseOrderEntity set here, while showPayInfo reads comOrderDetail, so it needs an
            // earlier action 0 reply.
            orderDetail = JSON.parseObject(JsonStr, OrderDetail.class);
            if (TextUtils.equals(orderDetail.getRespCode(), "00")) {

                mBaseOrderEntity = orderDetail.getRespData().getBaseOrder();

                order_detail_content.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);

                //显示物流信息
                showLogisticsInfo();
                //显示地址信息
                showAddressInfo();
                //显示支付信息
                showPayInfo();
                //显示评价信息
                showEvaluateInfo(orderDetail);
            } else {
                showResponseFailInfo(JsonStr);
            }

        }
        if (action == 3) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            String respCode = jsonObject.getString("respCode");
            if (TextUtils.equals(respCode, getResources().getString(R.string.respCode_success))) {
                String respData = jsonObject.getString("respData");
                JSONObject respDataObject = JSON.parseObject(respData);
                // Reasons arrive as a JSON array in respData.cancleOrderReasonList. Confirm here
                // calls commonCancleOrder, whose reply returns as action 1.
                String cancleOrderReasonList = respDataObject.getString("cancleOrderReasonList");
                //解析取消原因list
                reasonData = JSON.parseArray(cancleOrderReasonList, Reason.class);
                reasonDialog = new CancelOrderReasonDialog(this, reasonData);
                reasonDialog.show();
                reasonDialog.setCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonDialog.dismiss();
                    }
                });

                reasonDialog.setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same 1-based mapping as the DAO route: an adapter position of -1 gives 0
                        // and shows the choose-a-reason toast.
                        cancelPosition = (reasonDialog.mAdapter.getPosition() + 1);
                        int position = reasonDialog.mAdapter.getPosition();
                        if (cancelPosition == 0) {
                            Tools.showTextToast(MyOrderDetailActivity.this, "请选择取消原因");
                        } else {
                            cancelReason = reasonDialog.mAdapter.getItem(position).getReason();
                            LogUtils.e(TAG, baseOrderNo + "选中的" + cancelPosition + cancelReason);
                            commonCancleOrder();
                        }
                    }
                }, cancelPosition);
            } else {
                showResponseFailInfo(JsonStr);
            }

        }


    }

    @Override
    public void onDataLoadFailed() {
        // Called on a transport failure for any JSON request, and only shows a toast.
        ToastUtil.toastShort(this, "网络请求异常");
    }

    public void showResponseFailInfo(String jsonStr) {
        // The message is read from respData.respMsg; when respData does not parse to an object,
        // nothing is shown.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        String respData = jsonObject.getString("respData");
        JSONObject jsonObject1 = JSON.parseObject(respData);
        if (jsonObject1 != null) {
            ToastUtil.toastShort(this, jsonObject1.getString("respMsg"));
        }

    }

    /**
     * Sends itemId and the chosen reason text to commonService.cancelOrder; the trailing 1 matches
     * the action 1 branch.
     */
    public void commonCancleOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("baseOrder_id", itemId);
        map.put("cancleOrderReason", cancelReason);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("commonService.cancelOrder", "param", map, 1, 1);
    }

    /**
     * Personal-order trace: hidden for CANCELLED, otherwise filled from mBaseOrderEntity.
     */
    public void showLogisticsInfo() {
        if (TextUtils.equals(mBaseOrderEntity.getBaseStatus(), "CANCELLED")) {
            orderDetailTraceInfo.setVisibility(View.GONE);
        } else {
            orderDetailTraceInfo.setPsnData(mBaseOrderEntity);
        }
    }

    /**
     * Reads userPay from comOrderDetail. A value of 1 shows the fee panel with data and hides pay
     * and cancel, 0 shows pay and hides the fee panel, and any other integer changes nothing. A
     * CANCELLED order hides all three, and enterprise orders end with pay hidden in every case.
     */
    public void showPayInfo() {
        if (comOrderDetail.getOrderInfo().getBaseStatus().equals("CANCELLED")) {
            btPay.setVisibility(View.GONE);
            orderFeeDetail.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(comOrderDetail.getOrderInfo().getUserPay()) == 1) {
                btPay.setVisibility(View.GONE);
                orderFeeDetail.setVisibility(View.VISIBLE);
                orderFeeDetail.setData(comOrderDetail.getOrderInfo());
                btnCancel.setVisibility(View.GONE);
            }
            if (Integer.parseInt(comOrderDetail.getOrderInfo().getUserPay()) == 0) {
                btPay.setVisibility(View.VISIBLE);
                orderFeeDetail.setVisibility(View.GONE);
            }
        }
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            //企业订单不显示支付按钮
            btPay.setVisibility(View.GONE);

        }
    }

    /**
     * Personal-order version of the action 0 courier block. It uses the same more-than-4-character
     * rule for a confirmed pickup, and an unassessed PICKED or PICKED_INPUT order opens the
     * personal grade dialog.
     */
    public void showEvaluateInfo(OrderDetail orderDetail) {
        if (mBaseOrderEntity.getBase_courier() == null || "CANCELLED".equals(mBaseOrderEntity.getBaseStatus())) {
            //快递员为空
            relaCourierInfo.setVisibility(View.GONE);
        } else {
            if (mBaseOrderEntity.getOneHourPickedContent() != null && mBaseOrderEntity.getOneHourPickedContent().length() > 4) {
                //已经确认取件
                btnConfirmFetch.setVisibility(View.GONE);
            } else {
                btnConfirmFetch.setVisibility(View.VISIBLE);
            }
            if (orderDetail.getRespData().getUserAssess() != null) {
                //已经评价了
                relaCourierInfo.setVisibility(View.VISIBLE);
            } else {
                //未评价
                if ("PICKED".equals(mBaseOrderEntity.getBaseStatus()) || "PICKED_INPUT".equals(mBaseOrderEntity.getBaseStatus())) {
                    showPsnCommitDialog();
                }
            }
        }
    }

    /**
     * The sender lines are always filled. A null order list leaves receivers, courier and content
     * untouched; otherwise the receivers are rebuilt by index from mBaseOrderEntity.
     */
    public void showAddressInfo() {
        //显示地址
        tvSenderAddress.setText(mBaseOrderEntity.getBase_fromProvinceName() + mBaseOrderEntity.getBase_fromCityName() + mBaseOrderEntity.getBase_fromDistrictName() + mBaseOrderEntity.getBase_fromAddress());
        tvSenderName.setText(mBaseOrderEntity.getBase_senderName());
        tvSenderMobile.setText(mBaseOrderEntity.getBase_senderTelephone());
        if (mBaseOrderEntity.getListOrders() == null) {

        } else {
            linearReceiver.removeAllViews();
            if (mBaseOrderEntity.getListOrders().size() > 0) {
                for (int i = 0; i < mBaseOrderEntity.getListOrders().size(); i++) {
                    ReceiverLinearout receiver = new ReceiverLinearout(this, mBaseOrderEntity, i);
                    receivers.add(receiver);
                    linearReceiver.addView(receiver);
                }
            }
            if (mBaseOrderEntity.getBase_courier() != null) {
                relaCourierInfo.setVisibility(View.VISIBLE);
                tvCourierName.setText("兔兔侠：" + mBaseOrderEntity.getBase_courier().getRealname());
                if (mBaseOrderEntity.getBase_courier().getCourierPicture() != null && !"null".equals(mBaseOrderEntity.getBase_courier().getCourierPicture())) {
                    String courierPicture = (String) mBaseOrderEntity.getBase_courier().getCourierPicture();
                    Glide.with(this).load(courierPicture).into(ivCourierIcon);
                }
                tvPickUpOrderCount.setText("电话：" + mBaseOrderEntity.getBase_courier().getMobile());
                float userassess = (float) mBaseOrderEntity.getBase_courier().getUserassess();
                rbCourierScore.setRating((float) getGrade(userassess));
            } else {
                relaCourierInfo.setVisibility(View.GONE);
            }
            // xdDate is turned into text and parsed, so it must hold digits.
            long time = Long.parseLong(String.valueOf(mBaseOrderEntity.getXdDate()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(time);
            tvContent.setText((String) mBaseOrderEntity.getContent());
            // Same reservation rule as the other two renderers: the newline is added only after
            // non-blank content.
            if (mBaseOrderEntity.getReservePickTime() != null && !"null".equals(mBaseOrderEntity.getReservePickTime())) {
                if (tvContent.getText().toString().trim().length() > 0) {
                    tvContent.append("\n");
                }
                tvContent.append("预约时间:" + mBaseOrderEntity.getReservePickTime());
            }
        }
    }
}
