/*
 * Runs a balance top-up screen where the user picks a preset amount or types one, chooses Alipay
 * or WeChat, accepts the recharge agreement and submits. Each amount choice stores the yuan value
 * in dollarToPay and asks the server for the credited amount (action 1), which is shown in tvTotal
 * and kept in realMoney. Submitting fetches server prepay data for enterprise Alipay (action 0)
 * before calling aliPay, builds a personal Alipay order locally, or requests a WeChat prepay id
 * through a DAO. Alipay results return through mHandler, and WeChat success through the
 * PayActivity.WXPAYSUCCESS flag checked in onResume. Either way RechargeSuccessActivity opens with
 * request code 100, and an OK result from it finishes this screen.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.BeforePayInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetRechargeRecordDAO;
import com.calrator.user.dao.GetRechargeWXPrePayIdDAO;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.pay.AlipayUtil;
import com.calrator.user.pay.PayActivity;
import com.calrator.user.pay.PayResult;
import com.calrator.user.simcpux.WXPayUtil;
import com.calrator.user.util.DeviceUtlis;
import com.calrator.user.util.Tools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Handler callback, text watcher and network listener, so DAO replies
 * (onDataLoaded/onDataFailed) and HttpFetchDataFromNet replies (onDataLoadSuccess by action tag)
 * all land here.
 */
public class RechargeActivity extends BaseActivity implements Handler.Callback, TextWatcher, FetchDataFromNetListener {
    private ImageView ivBack;
    private TextView tvRechargeValue;
    private View viewRecharge1, viewRecharge2;
    private ImageView ivRecharge1, ivRecharge2;

    private CheckBox cbProtocal;
    private TextView tvProtocal;
    private Button btnRechargeCommit;
    private TextView tvAccount;
    private TextView tvItem1, tvItem2, tvItem3, tvItem4;
    private EditText etItem5;
    private TextView tvTotal;
    private EditText	etInviteCode;
    private TextView tvMyBalance;

    /**
     * Set only by the action 0 reply; the enterprise branch of aliPay reads it, so that branch
     * must run after a successful prepay response.
     */
    private BeforePayInfo beforePayInfo;
    /**
     * Chosen amount in yuan; 0 means nothing chosen, and commit rejects 0 and anything above 20000
     * before any payment starts.
     */
    private int dollarToPay;

    /**
     * what-code posted by the Alipay worker thread and read in handleMessage; SDK_CHECK_FLAG is
     * only handled there, never posted in this class.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Built at construction on the main thread with this class as callback, so handleMessage runs
     * on the UI thread even though the Alipay call does not.
     */
    private Handler mHandler = new Handler(this);

    private GetRechargeRecordDAO getRechargeRecordDAO;
    private GetRechargeWXPrePayIdDAO getWXPrePayIdDAO;
    /**
     * Created with this activity as context during field initialisation; registerApp is called
     * later in setData before any WeChat request can be sent.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Set from the recharge record reply: 2 when at least one record exists, 1 when the list is
     * null or empty.
     */
    private int RECHARGEFLAG = 0;
    /**
     * 0 selects Alipay and 1 selects WeChat; onClick dispatches on exactly these two values.
     */
    private int rechargeType = 0;
    private LinearLayout myLayout;
    private TextView tipTv;
    private String total;
    private DecimalFormat df = new DecimalFormat("#");// 格式化小数
    /**
     * Credited amount as returned by the server; null until the first action 1 success, then
     * passed to the success screen and parsed to double in onActivityResult.
     */
    private String realMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears both payment icons so that setRechargeType can mark a single one.
     */
    private void initRechargeType() {
        rechargeType = 0;
        ivRecharge1.setImageResource(R.drawable.ic_recharge_unselected);
        ivRecharge2.setImageResource(R.drawable.ic_recharge_unselected);
    }

    /**
     * Type values other than 0 or 1 leave both icons unselected while still storing the value,
     * which makes commit do nothing.
     */
    private void setRechargeType(int type) {
        initRechargeType();
        rechargeType = type;
        if(type == 0) {
            ivRecharge1.setImageResource(R.drawable.ic_recharge_selected);
        } else if(type == 1) {
            ivRecharge2.setImageResource(R.drawable.ic_recharge_selected);
        }
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvRechargeValue = (TextView) findViewById(R.id.recharge_value);
        viewRecharge1 = findViewById(R.id.recharge_type_ali);
        viewRecharge1.setOnClickListener(this);
        viewRecharge2 = findViewById(R.id.recharge_type_wechat);
        viewRecharge2.setOnClickListener(this);
        ivRecharge1 = (ImageView) findViewById(R.id.recharge_type_ali_icon);
        ivRecharge2 = (ImageView) findViewById(R.id.recharge_type_wechat_icon);

        cbProtocal = (CheckBox) findViewById(R.id.recharge_protocal_check);
        tvProtocal = (TextView) findViewById(R.id.recharge_protocal);
        tvProtocal.setOnClickListener(this);
        tvAccount = (TextView) findViewById(R.id.recharge_account);
        tvItem1 = (TextView) findViewById(R.id.recharge_item1);
        tvItem2 = (TextView) findViewById(R.id.recharge_item2);
        tvItem3 = (TextView) findViewById(R.id.recharge_item3);
        tvItem4 = (TextView) findViewById(R.id.recharge_item4);
        etItem5 = (EditText) findViewById(R.id.recharge_item5);
        tvTotal = (TextView) findViewById(R.id.recharge_total);
        etInviteCode=(EditText) findViewById(R.id.recharge_invite_code);
        tvMyBalance = (TextView) findViewById(R.id.recharge_balance);

        btnRechargeCommit = (Button) findViewById(R.id.recharge_commit);
        btnRechargeCommit.setOnClickListener(this);

        myLayout = (LinearLayout) findViewById(R.id.myLayout);
        tipTv = (TextView) findViewById(R.id.tipTv);
    }

    @Override
    protected void setData() {
        setRechargeType(0);
        msgApi.registerApp("YOUR_WECHAT_APP_ID"); //注册到微信 微信appId
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            // Enterprise mode hides the WeChat row, so rechargeType can only become 1 for personal
            // users.
            viewRecharge2.setVisibility(View.GONE);//企业版不展示微信充值
            tvAccount.setText(MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile());
            tvMyBalance.setText(getIntent().getStringExtra("balance"));

            getRechargeRecord();
        }else{
            tvAccount.setText(MyApplication.getInstance().getLoginUser().getMobile());
            tvMyBalance.setText(getIntent().getStringExtra("balance"));
            getRechargeRecord();
        }

    }

    @Override
    protected void setEvent() {
        ivBack.setOnClickListener(this);

        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        tvItem3.setOnClickListener(this);
        tvItem4.setOnClickListener(this);
        etItem5.setOnClickListener(this);
        etItem5.addTextChangedListener(this);
        // Focus can arrive without a click (for example by keyboard navigation), so focus gain
        // also highlights the custom field.
        etItem5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获取焦点
                    setSelectedItem(5);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.equals(ivBack)) {
            finish();
        } else if(v.equals(tvItem1)) {
            setSelectedItem(1);
        } else if(v.equals(tvItem2)) {
            setSelectedItem(2);
        } else if(v.equals(tvItem3)) {
            setSelectedItem(3);
        } else if(v.equals(tvItem4)) {
            setSelectedItem(4);
        } else if(v.equals(etItem5)) {
            setSelectedItem(5);
        }
        if(v.equals(tvProtocal)) {
            Intent intent = new Intent();
            intent.setClass(RechargeActivity.this, WebviewActivity.class);
            intent.putExtra("activityName", "充值协议");
            intent.putExtra("webUrl", "http://service.example/price/payitem.jsp");
            startActivity(intent);
        } else if(v.equals(viewRecharge1)) {
            setRechargeType(0);
        } else if(v.equals(viewRecharge2)) {
            setRechargeType(1);
        } else if(v.equals(btnRechargeCommit)) {
            // Checks run in order: agreement ticked, amount non-zero, amount at most 20000; the
            // first failure shows a toast and stops.
            if(!cbProtocal.isChecked()) {
                Tools.showTextToast(RechargeActivity.this, "请阅读并勾选充值协议");
                return;
            }
            if(dollarToPay==0) {
                Tools.showTextToast(RechargeActivity.this, "请选择充值金额");
                return;
            }

            if(dollarToPay>20000){
                Tools.showTextToast(RechargeActivity.this, "充值金额不能超过2万");
                return;
            }
            // Enterprise Alipay needs server prepay data first, so it goes through
            // getAliBeforePayInfo; personal Alipay signs an order here, and WeChat always uses the
            // personal login user.
            if(rechargeType==0){
                if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
                    getAliBeforePayInfo();
                }else{
                    aliPay();
                }
            }else if(rechargeType==1){
                wxPay();
            }
        }
    }

    /**
     * 获取支付前置参数
     * total_fee 充值金额，单位：元
     * companyId 登录企业员工的企业ID
     * memberId 登录企业员工的员工ID
     * deviceCode 设备码
     */
    private void getAliBeforePayInfo(){
        // Sends the amount in yuan with the company, member and device identifiers; the reply
        // comes back to onDataLoadSuccess tagged with action 0.
        Map<String,Object> map = new HashMap<>();
        map.put("source","AND");
        map.put("total_fee",dollarToPay);
        map.put("companyId",getIntent().getStringExtra("company_id"));
        map.put("memberId",getIntent().getStringExtra("member_id"));
        map.put("deviceCode", DeviceUtlis.getUUId(this));
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest3("pay.getPrepayInfo", "param", map, 0, 0);
    }

    /**
     * Resets all five amount controls to the default colour and background before setSelectedItem
     * highlights one.
     */
    private void initState() {
        tvItem1.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tvItem1.setBackgroundResource(R.drawable.button_white_background);
        tvItem2.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tvItem2.setBackgroundResource(R.drawable.button_white_background);
        tvItem3.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tvItem3.setBackgroundResource(R.drawable.button_white_background);
        tvItem4.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tvItem4.setBackgroundResource(R.drawable.button_white_background);
        etItem5.setTextColor(getResources().getColor(R.color.color_text_defaut));
        etItem5.setBackgroundResource(R.drawable.button_white_background);
    }

    /**
     * The record DAO is created once and reused; the listener is reattached on each call. The
     * userId is a Long for enterprise members and an Integer for personal users.
     */
    private void getRechargeRecord() {
        if(getRechargeRecordDAO==null){
            getRechargeRecordDAO = new GetRechargeRecordDAO();
        }
        showLoadDialog();
        getRechargeRecordDAO.setResultListener(this);
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            getRechargeRecordDAO.request(new NameValue("userId",Long.valueOf(MyApplication.getInstance().getEpsUser().getRespData().getMember_id())));
        }else{
            getRechargeRecordDAO.request(new NameValue("userId",Integer.valueOf(MyApplication.getInstance().getLoginUser().getId())));
        }

    }

    /**
     * Updates only the amount and its label; tvTotal changes separately, when the credited-amount
     * reply arrives.
     */
    private void setTotal(int number) {
        dollarToPay = number;
        tvRechargeValue.setText("充值" + dollarToPay + "元到账");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Recharge"); //统计页面
        MobclickAgent.onResume(this);
        // The WeChat result arrives through a static flag rather than a callback; clearing it
        // before paySuccess makes each success open the result screen once.
        if(PayActivity.WXPAYSUCCESS) {
            PayActivity.WXPAYSUCCESS = false;
            paySuccess();//跳转到充值成功界面
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Recharge"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * For presets 1 to 4, clearing the custom field fires afterTextChanged, which sets the amount
     * to 0; setTotal then applies the preset, so choosing item 3 ends with dollarToPay 500.
     * Indexes outside 1 to 5, such as 0, only reset the highlighting.
     */
    private void setSelectedItem(int index) {
        initState();
        switch (index) {
            case 1:
                Tools.hideInputMethod(this);
                etItem5.setText("");
                tvItem1.setTextColor(getResources().getColor(R.color.color_white));
                tvItem1.setBackgroundResource(R.drawable.button_orange_background);
                setTotal(100);
                getRealMoney(100);
                break;
            case 2:
                Tools.hideInputMethod(this);
                etItem5.setText("");
                tvItem2.setTextColor(getResources().getColor(R.color.color_white));
                tvItem2.setBackgroundResource(R.drawable.button_orange_background);
                setTotal(200);
                getRealMoney(200);
                break;
            case 3:
                Tools.hideInputMethod(this);
                etItem5.setText("");
                tvItem3.setTextColor(getResources().getColor(R.color.color_white));
                tvItem3.setBackgroundResource(R.drawable.button_orange_background);
                setTotal(500);
                getRealMoney(500);
                break;
            case 4:
                Tools.hideInputMethod(this);
                etItem5.setText("");
                tvItem4.setTextColor(getResources().getColor(R.color.color_white));
                tvItem4.setBackgroundResource(R.drawable.button_orange_background);
                setTotal(1000);
                getRealMoney(1000);
                break;
            case 5:
                etItem5.setBackgroundResource(R.drawable.circle_corner_orange_border);
                // An empty custom field resets the amount to 0, so commit asks for an amount;
                // typed text keeps its earlier value.
                if(etItem5.getText().length() == 0) {
                    setTotal(0);
                }
                break;
        }
    }

    /**
     * 获取实到账金额
     */
    public void getRealMoney(double chargeMoney) {
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            map.put("userId", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        }else{
            map.put("userId", MyApplication.getInstance().getLoginUser().getId());
        }
        map.put("chargeMoney", chargeMoney);
        httpFetchDataFromNet.httpRequest2("payCallBack.getRealMoney", "param", map, 1, 1);
    }

    private void aliPay() {
        String payInfo = "";//支付信息
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
            // Enterprise orders use every field exactly as the prepay reply supplies it, including
            // the amount, rather than dollarToPay.
            String notifyUrl = beforePayInfo.getRespData().getAlipayInfo().getNotify_url();//异步通知地址
            String tradeno= beforePayInfo.getRespData().getAlipayInfo().getOut_trade_no();//订单号
            String subject= beforePayInfo.getRespData().getAlipayInfo().getSubject();//标题
            String body= beforePayInfo.getRespData().getAlipayInfo().getBody();//描述
            String price = String.valueOf(beforePayInfo.getRespData().getAlipayInfo().getTotal_fee());//金额
            String service = beforePayInfo.getRespData().getAlipayInfo().getService();//接口名称
            String _input_charset = beforePayInfo.getRespData().getAlipayInfo().get_input_charset();//编码
            String payment_type = beforePayInfo.getRespData().getAlipayInfo().getPayment_type();//支付类型
            String seller_id = beforePayInfo.getRespData().getAlipayInfo().getSeller_id();//卖家pid
            payInfo = AlipayUtil.getOrderInfo(service, _input_charset, payment_type, seller_id, notifyUrl, tradeno, subject, body, price);
            alipay(payInfo);
        }else{
            // Personal orders are built locally: the notify address comes from
            // BaseRequest.baseURL, and the body joins the trimmed invite code and the user id.
            String notifyUrl= BaseRequest.baseURL + "aliPay/AddUser_balanceSuccess";
            String body= "AndAPcode" + etInviteCode.getText().toString().trim() + "userId"  + MyApplication.getInstance().getLoginUser().getId();
            // The trade number is the current time in milliseconds followed by a random int from 0
            // to 9999, joined with no separator, so its length varies.
            payInfo = AlipayUtil.getOrderInfo(notifyUrl,System.currentTimeMillis()+""+(int)(10000*Math.random()),"示例余额充值费AND",body,String.valueOf(dollarToPay));
            alipay(payInfo);
        }
    }

    private void wxPay() {
        // A fresh DAO is stored on each submit; onDataLoaded compares against this field, so a
        // reply from an earlier DAO is not treated as the WeChat prepay reply.
        getWXPrePayIdDAO = new GetRechargeWXPrePayIdDAO();
        getWXPrePayIdDAO.setResultListener(this);
        getWXPrePayIdDAO.request(
                new NameValue("userId",Integer.valueOf(MyApplication.getInstance().getLoginUser().getId())),
                new NameValue("ip","127.0.0.1"),
                new NameValue("total_fee",Integer.valueOf(dollarToPay*100)),
                new NameValue("kdtInviteCode",etInviteCode.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if(s.length() > 0) {
            setTotal(Integer.parseInt(s.toString()));
            getRealMoney(Integer.parseInt(s.toString()));
        } else {
            setTotal(0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    paySuccess();//支付完成，跳转到充值成功界面
                } else if(TextUtils.equals(resultStatus, "8000")){
                    // 判断resultStatus 为非“9000”则代表可能支付失败， “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                Toast.makeText(this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void alipay(String payInfo) {
        // Signs the unsigned order string, URL-encodes only the signature, then appends the quoted
        // sign and the sign type; if encoding throws, the unencoded signature is appended.
        String sign = AlipayUtil.sign(payInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo2 = payInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo2);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付完成，跳转到充值成功界面
     */
    private void paySuccess() {
        // realMoney may still be null when no credited-amount reply has arrived; price is the
        // chosen yuan amount as a string.
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        intent.putExtra("total", realMoney);
        intent.putExtra("price", String.valueOf(dollarToPay));
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100 && resultCode == RESULT_OK) {
            Intent intent = getIntent();
            if (realMoney != null) {
                intent.putExtra("total", Double.parseDouble(realMoney));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        if(dao.equals(getWXPrePayIdDAO)) {
            PayReq req = WXPayUtil.genPayReq(getWXPrePayIdDAO.getPrePayId());
            msgApi.sendReq(req);
        } else if(dao.equals(getRechargeRecordDAO)) {
            if(getRechargeRecordDAO.getRechargeRecord()!=null && getRechargeRecordDAO.getRechargeRecord().size()>0) {
                RECHARGEFLAG = 2;
            } else {
                RECHARGEFLAG = 1;
            }
            setSelectedItem(0);
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        if(dao.equals(getWXPrePayIdDAO)) {
            Tools.showTextToast(RechargeActivity.this, "获取预支付ID失败," + dao.getErrorMessage());
        }
    }

    /**
     * 获取接口数据成功
     */
    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            Gson gson = new Gson();
            beforePayInfo = gson.fromJson(JsonStr, BeforePayInfo.class);
            // Success is judged against the respCode_success string resource, and only then does
            // aliPay run with the parsed prepay data.
            if(TextUtils.equals(beforePayInfo.getRespCode(),getResources().getString(R.string.respCode_success))){
                aliPay();
            }else{
                ToastUtil.toastShort(this,"获取预支付信息失败");
            }
        }

        //获取实到账金额
        if(action == 1){
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            // This reply is judged against the literal "00"; on failure respMsg is read from
            // inside respData and shown only when both are present.
            if(TextUtils.equals(jsonObject.getString("respCode"),"00")){
                JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("respData"));
                realMoney = jsonObject1.getString("realMoney");
                tvTotal.setText(jsonObject1.getString("realMoney")+ "元");
            }else{
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if (jsonObject1 != null && jsonObject1.getString("respMsg") != null) {
                    ToastUtil.toastShort(this, jsonObject1.getString("respMsg"));
                }
            }
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onDataLoadFailed() {
        // Covers both HttpFetchDataFromNet requests, so a failed prepay or credited-amount call
        // shows the same generic toast.
        ToastUtil.toastShort(this,"网络请求异常");
    }
}
