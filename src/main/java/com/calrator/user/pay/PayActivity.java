/*
 * Pays one express order by balance, Alipay or WeChat; the amount, order id and number, coupon and
 * fee breakdown arrive as Intent extras. A balance payment goes through BalancePayDAO, and its
 * outcome returns through onDataLoaded or onDataFailed. Alipay signs an order string locally and
 * runs PayTask on a worker thread, which posts the result to handleMessage on the main thread.
 * WeChat first asks the server for a prepay id, sends the request through IWXAPI, and is later
 * confirmed by the static WXPAYSUCCESS flag that onResume checks. Each route that succeeds ends in
 * paySuccess.
 */
package com.calrator.user.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.InputExpressMoneyActivity;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.BalancePayDAO;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.simcpux.WXPayUtil;
import com.calrator.user.util.Tools;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 快递费支付：余额、支付宝、微信
 */
public class PayActivity extends BaseActivity implements Handler.Callback, FetchDataFromNetListener {
    /** 微信支付成功标记，微信支付回调置为true，使用方读取后复位 */
    public static boolean WXPAYSUCCESS = false;

    /**
     * Message.what tag for the Alipay result posted from the worker thread; handleMessage ignores
     * any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the activity on the main thread, so messages sent from the Alipay worker are
     * handled there by handleMessage.
     */
    private Handler mHandler = new Handler(this);
    /**
     * The WeChat API handle; setData registers the app id on it before any pay button click can
     * reach wxPay.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private TextView tvMoney, tvDetail;
    private View vBalance, vAli, vWechat;
    private ImageView ivBalance, ivAli, ivWechat;
    private Button btnPay;

    /**
     * Kept so onDataLoaded and onDataFailed can tell this request's callbacks apart by equals.
     */
    private BalancePayDAO balancePayDAO;
    /** 0 余额 1 支付宝 2 微信 */
    private int payType = 0;
    /**
     * True only when order_type_key is "enterprise"; it switches payUserId to the enterprise
     * member id and hides the WeChat row.
     */
    private boolean isEnterprise;
    /**
     * payMoney and giftMoney stay as the extras' strings and are parsed only in wxPay and
     * paySuccess.
     */
    private String baseOrderNo, payMoney, giftMoney;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private long baseOrderId;
    private GiftCertificates curGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        initHeadActivity(this, "支付", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvMoney = (TextView) findViewById(R.id.pay_money_tv);
        tvDetail = (TextView) findViewById(R.id.pay_detail_tv);
        vBalance = findViewById(R.id.pay_type_balance);
        vAli = findViewById(R.id.pay_type_ali);
        vWechat = findViewById(R.id.pay_type_wechat);
        ivBalance = (ImageView) findViewById(R.id.pay_type_balance_icon);
        ivAli = (ImageView) findViewById(R.id.pay_type_ali_icon);
        ivWechat = (ImageView) findViewById(R.id.pay_type_wechat_icon);
        btnPay = (Button) findViewById(R.id.pay_commit);
    }

    @Override
    protected void setData() {
        msgApi.registerApp(WXPayUtil.APP_ID);
        isEnterprise = TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"));
        baseOrderId = getIntent().getLongExtra("baseOrderId", 0);
        baseOrderNo = getIntent().getStringExtra("baseOrderNo");
        // curGift can be null when no coupon is passed; balancePay then sends giftId 0.
        curGift = JSON.parseObject(getIntent().getStringExtra("curGift"), GiftCertificates.class);
        payMoney = getIntent().getStringExtra("payMoney");
        giftMoney = getIntent().getStringExtra("giftMoney");
        tvMoney.setText(payMoney + "元");
        tvDetail.setText("快递费" + getIntent().getStringExtra("freight") + "元+保价费"
                + getIntent().getStringExtra("insuranceFeeCount") + "元-优惠券" + giftMoney + "元");
        if (isEnterprise) {
            vWechat.setVisibility(View.GONE);//企业版不展示微信支付
        }
        // Balance is the default route. With the WeChat row hidden for enterprise orders, payType
        // can only become 2 for personal orders.
        setPayType(0);
    }

    @Override
    protected void setEvent() {
        vBalance.setOnClickListener(this);
        vAli.setOnClickListener(this);
        vWechat.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    /**
     * Exactly one icon is shown as selected, the one whose index equals type; for example, type 1
     * marks only the Alipay row.
     */
    private void setPayType(int type) {
        payType = type;
        ivBalance.setImageResource(type == 0 ? R.drawable.ic_recharge_selected : R.drawable.ic_recharge_unselected);
        ivAli.setImageResource(type == 1 ? R.drawable.ic_recharge_selected : R.drawable.ic_recharge_unselected);
        ivWechat.setImageResource(type == 2 ? R.drawable.ic_recharge_selected : R.drawable.ic_recharge_unselected);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(vBalance)) {
            setPayType(0);
        } else if (v.equals(vAli)) {
            setPayType(1);
        } else if (v.equals(vWechat)) {
            setPayType(2);
        } else if (v.equals(btnPay)) {
            // An empty amount blocks every route. Otherwise payType picks the route, and any value
            // other than 0 or 1 goes to WeChat.
            if (TextUtils.isEmpty(payMoney)) {
                Tools.showTextToast(this, "未获取到支付金额");
            } else if (payType == 0) {
                balancePay();
            } else if (payType == 1) {
                aliPay();
            } else {
                wxPay();
            }
        }
    }

    /**
     * Returns Object because the enterprise member id and the personal id come from different
     * sources. The value is passed as-is into NameValue, the Alipay body and the WeChat map.
     */
    private Object payUserId() {
        if (isEnterprise) {
            return MyApplication.getInstance().getEpsUser().getRespData().getMember_id();
        }
        return Integer.valueOf(MyApplication.getInstance().getLoginUser().getId());
    }

    private void balancePay() {
        showLoadDialog();
        // A fresh DAO for each attempt; the field holds the latest one for the equals checks in
        // the callbacks.
        balancePayDAO = new BalancePayDAO();
        balancePayDAO.setResultListener(this);
        balancePayDAO.request(new NameValue("userId", payUserId()),
                new NameValue("baseOrderId", Long.valueOf(baseOrderId)),
                new NameValue("baseOrderNo", baseOrderNo),
                new NameValue("giftId", curGift != null ? curGift.getId() : Long.valueOf(0)),
                new NameValue("payMoney", payMoney));
    }

    private void aliPay() {
        String notifyUrl = BaseRequest.baseURL + "aliPay/orderPaySuccess";
        // For example, order N1 and user 42 give the body AndOrderN1userId42.
        String body = "AndOrder" + baseOrderNo + "userId" + payUserId();
        String payInfo = AlipayUtil.getOrderInfo(notifyUrl, baseOrderNo, "快递费支付", body, payMoney);
        String sign = AlipayUtil.sign(payInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Final layout: the order fields, then &sign="…", then &sign_type="RSA". The string is
        // final so the worker thread can capture it.
        final String payInfo2 = payInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
        // PayTask.pay is called off the main thread, and its result string comes back through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(PayActivity.this).pay(payInfo2);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void wxPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", payUserId());
        map.put("baseOrderId", baseOrderId);
        map.put("ip", "127.0.0.1");
        // Converts yuan to fen. Rounding absorbs floating-point error: 0.29 * 100 gives
        // 28.999999999999996, which rounds to 29.
        map.put("total_fee", Math.round(Double.parseDouble(payMoney) * 100));// 单位：分
        // The prepay response arrives in onDataLoadSuccess, and transport failures arrive in
        // onDataLoadFailed.
        new HttpFetchDataFromNet(this).httpRequest2("order.wxPrePay", "param", map, 1, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            // Status 9000 leads to paySuccess. Status 8000 only shows a pending notice and leaves
            // the page open. Any other status is reported as a failure.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                paySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, and for a plain
        // Handler that does nothing.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before paySuccess, so a later onResume cannot run the success path a
        // second time.
        if (WXPAYSUCCESS) {
            WXPAYSUCCESS = false;
            paySuccess();
        }
    }

    /**
     * 支付完成：通知订单详情页，关闭金额页，带回支付金额
     */
    private void paySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // Empty strings count as 0. For example, payMoney 18.5 with no giftMoney passes price 18.5
        // and gift 0.
        double price = TextUtils.isEmpty(payMoney) ? 0 : Double.parseDouble(payMoney);
        double gift = TextUtils.isEmpty(giftMoney) ? 0 : Double.parseDouble(giftMoney);
        // The result goes to MyOrderDetailActivity through its static fields, and also through the
        // RESULT_OK intent set below.
        MyOrderDetailActivity.price = price;
        MyOrderDetailActivity.gift = gift;
        MyOrderDetailActivity.PaySuccess = "PaySuccess";
        // The amount-entry screen exposes its live instance; it is closed here together with this
        // page.
        if (InputExpressMoneyActivity.getInstance() != null) {
            InputExpressMoneyActivity.getInstance().finish();
        }
        Intent intent = new Intent();
        intent.putExtra("price", price);
        intent.putExtra("giftMoney", gift);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Only the balance DAO triggers success; equals against the stored field filters out any
        // other DAO.
        if (dao.equals(balancePayDAO)) {
            paySuccess();
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(balancePayDAO)) {
            // Shows the DAO's error message and leaves the page open, so the user can pick a route
            // and pay again.
            Tools.showTextToast(this, dao.getErrorMessage());
        }
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        JSONObject jsonObject = JSON.parseObject(JsonStr);
        // respData is itself JSON text and is parsed a second time. On the success code, its
        // prepay_id is wrapped by WXPayUtil.genPayReq and sent to WeChat.
        JSONObject data = JSON.parseObject(jsonObject.getString("respData"));
        if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
            msgApi.sendReq(WXPayUtil.genPayReq(data.getString("prepay_id")));
        } else if (data != null && data.getString("respMsg") != null) {
            ToastUtil.toastShort(this, data.getString("respMsg"));
        } else {
            ToastUtil.toastShort(this, "获取预支付ID失败");
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Covers transport failures of the prepay request; the selected route and amount are kept,
        // so the user can tap pay again.
        ToastUtil.toastShort(this, "网络请求异常");
    }
}
