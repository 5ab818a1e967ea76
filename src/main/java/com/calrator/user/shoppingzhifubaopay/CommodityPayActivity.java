/*
 * Shows the order number and amount passed in the launching Intent and pays them through the
 * Alipay SDK. A tap on the pay button builds and signs the order string on the main thread. It
 * then runs the blocking PayTask on a worker thread, which posts the raw result back through
 * mHandler to handleMessage on the main thread.
 */
package com.calrator.user.shoppingzhifubaopay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.ProductPaySuccessActivity;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.pay.AlipayUtil;
import com.calrator.user.pay.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商品订单支付宝支付
 */
public class CommodityPayActivity extends FragmentActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Message code for a pay result posted from the worker thread; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mHandler = new Handler(this);
    private ImageView backIv;
    private TextView orderNoTv;
    private TextView payMoneyTv;
    private Button payBtn;
    private String payMoney;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_pay);
        initView();
        setEvent();
    }

    public void initView() {
        backIv = (ImageView) findViewById(R.id.dicover_back);
        orderNoTv = (TextView) findViewById(R.id.commodity_pay_order_no_tv);
        payMoneyTv = (TextView) findViewById(R.id.commodity_pay_money_tv);
        payBtn = (Button) findViewById(R.id.commodity_pay_btn);
        // Both values are read from Intent extras; a missing extra shows as "null" in the text
        // views.
        payMoney = getIntent().getStringExtra("pay_money_key");
        orderNo = getIntent().getStringExtra("order_no_key");
        orderNoTv.setText(orderNo);
        payMoneyTv.setText("￥" + payMoney);
    }

    public void setEvent() {
        backIv.setOnClickListener(this);
        payBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dicover_back:
                finish();
                break;
            case R.id.commodity_pay_btn:
                alipay();
                break;
        }
    }

    private void alipay() {
        String notifyUrl = BaseRequest.baseURL + "aliPay/stoOrderPaySuccess";
        // The body embeds the order number and the logged-in user's id, so getLoginUser must
        // return a user here or this throws.
        String body = "AndStoOrder" + orderNo + "userId" + MyApplication.getInstance().getLoginUser().getId();
        String payInfo = AlipayUtil.getOrderInfo(notifyUrl, orderNo, "商品订单支付", body, payMoney);
        String sign = AlipayUtil.sign(payInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The unsigned order string, the URL-encoded signature in quotes and the sign type
        // together form the string handed to PayTask.
        final String payInfo2 = payInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
        // Stays disabled until handleMessage re-enables it, so a second payment cannot start while
        // one is running.
        payBtn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the pay flow returns, which is why it runs off the main
                // thread.
                String result = new PayTask(CommodityPayActivity.this).pay(payInfo2);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            payBtn.setEnabled(true);
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // Only "9000" counts as paid; "8000" is shown as pending, and anything else, including
            // a null status, as failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(this, ProductPaySuccessActivity.class);
                in.putExtra("order_id_key", getIntent().getStringExtra("order_id"));
                startActivity(in);
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
