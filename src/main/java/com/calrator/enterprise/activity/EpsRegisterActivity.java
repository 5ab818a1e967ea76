/*
 * First step of enterprise registration: it collects the company name, phone, SMS verification
 * code, password, outlet code and an outlet courier, then hands them to EpsRegisterNextActivity as
 * Intent extras. Every click goes through onClick, which switches on the view id. The code button
 * starts a countdown and requests an SMS (action 0). The courier field looks up couriers for the
 * outlet code (action 1), and the next button validates the form and forwards it. Network replies
 * arrive in onDataLoadSuccess, which branches on the action number given to httpRequest2. The
 * courier reply opens a pick list that sets courierId.
 */
package com.calrator.enterprise.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.enterprise.util.CountDownTimerUtils;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.Courier;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册
 */
public class EpsRegisterActivity extends EpsBaseActivity implements FetchDataFromNetListener {

    private LinearLayout activityepsregister;
    private EditText epsNameEt;//公司名称
    private EditText phoneEt;//手机号码
    private TextView getIdentifyCodeTv;//获取验证码
    private EditText identifyCodeEt;//验证码
    private EditText passwordEt;//密码
    private EditText districtNumEt;//网点编号
    private ImageView downIv;//下拉箭头
    private TextView courierNameTv;//快递员姓名
    private Button okBtn;//下一步按钮

    /**
     * Stays null until a courier is picked in the dialog. checkInput does not test it, so it can
     * be forwarded as null.
     */
    private String courierId;//快递员Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActivityInfo, because initView looks up every field's
        // view in this layout.
        setContentView(R.layout.activity_eps_register);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("注册",0);
        activityepsregister = (LinearLayout) findViewById(R.id.activity_eps_register);
        okBtn = (Button) findViewById(R.id.okBtn);
        downIv = (ImageView) findViewById(R.id.downIv);
        courierNameTv = (TextView) findViewById(R.id.courierNameTv);
        districtNumEt = (EditText) findViewById(R.id.districtNumEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        getIdentifyCodeTv = (TextView) findViewById(R.id.getIdentifyCodeTv);
        identifyCodeEt = (EditText) findViewById(R.id.identifyCodeEt);
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        epsNameEt = (EditText) findViewById(R.id.epsNameEt);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // All three views share the one onClick below. initView must already have filled these
        // fields, or these calls would dereference null.
        okBtn.setOnClickListener(this);
        getIdentifyCodeTv.setOnClickListener(this);
        courierNameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                // Only the company name, phone, code and password must be non-blank here. The
                // outlet code and courier are optional at this step.
                if (checkInput()) {
                    Intent intent = new Intent(EpsRegisterActivity.this,EpsRegisterNextActivity.class);
                    intent.putExtra("eps_company_name", epsNameEt.getText().toString());//公司名称
                    intent.putExtra("eps_phone", phoneEt.getText().toString());//绑定手机号
                    intent.putExtra("eps_identifyCode", identifyCodeEt.getText().toString());//验证码
                    intent.putExtra("eps_password", passwordEt.getText().toString());//密码
                    intent.putExtra("eps_district_point", districtNumEt.getText().toString());//网店编号
                    intent.putExtra("eps_courierId", courierId);//网店快递员
                    // Carries the same entered code as eps_identifyCode. The next step sends this
                    // value to the server under the key "random".
                    intent.putExtra("random", identifyCodeEt.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.getIdentifyCodeTv:
                // checkPhone shows its own toast when it fails, so no else branch is needed here.
                if (checkPhone()) {
                    //获取验证码发送短信
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getIdentifyCodeTv, 60000, 1000);
                    mCountDownTimerUtils.start();
                    getIdentifyCode();
                }
                break;
            case R.id.courierNameTv:
                // The text is trimmed, so an outlet code of only spaces is rejected. The request
                // below still sends the untrimmed text.
                if(districtNumEt.getText().toString().trim().length()==0){
                    ToastUtil.toastShort(this,"网点编号不能为空");
                }else {
                    //获取快递员名字
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("company_originCode", districtNumEt.getText().toString());
                    HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                    // The final 1 is the action tag handed back to onDataLoadSuccess, where it
                    // selects the courier-list branch.
                    httpFetchDataFromNet.httpRequest2("login.getOriginCourier", "param", map, 0, 1);
                }
                break;
            default:
                break;
        }
    }

    //网店员工弹框
    public void showCourierDialog(final List<Courier> courierList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        List<String> strings = new ArrayList<>();
        // Names are added in the same order as courierList, so the dialog's clicked index points
        // at the matching Courier.
        for (int i = 0; i < courierList.size(); i++) {
            strings.add(courierList.get(i).getRealname());
        }
        final String[] items = strings.toArray(new String[strings.size()]);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both items and courierList. Picking again overwrites the earlier
                // courier id and name.
                courierId = String.valueOf(courierList.get(which).getId());
                courierNameTv.setText(items[which]);
            }
        });
        builder.show();
    }

    //检查手机号码
    public boolean checkPhone() {
        boolean valid = false;
        // This test is on the untrimmed text, so input of only spaces passes it and is then
        // rejected by the number checks.
        if (phoneEt.getText().toString().length() == 0) {
            ToastUtil.toastShort(EpsRegisterActivity.this, "手机号不能为空");
        } else if (!NumberUtils.isCellPhone(phoneEt.getText().toString())&&!NumberUtils.isFixedPhone(phoneEt.getText().toString())) {
            ToastUtil.toastShort(EpsRegisterActivity.this, "手机号不正确");
        } else {
            valid = true;
        }
        return valid;
    }

    //获取验证码
    public void getIdentifyCode() {
        Map map = new HashMap();
        map.put("mobile", phoneEt.getText().toString());
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 0 sends the reply to the SMS-result branch of onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("logins.getSendSMS", "param", map, 0, 0);
    }

    //生成四位随机数
    public String generateRandom() {
        String strRandom = "";
        // Builds four decimal digits as text, each 0–9. Leading zeros survive because digits are
        // concatenated, for example 0, 3, 7, 2 gives "0372".
        for (int i = 0; i < 4; i++) {
            strRandom += (String.valueOf((int) (Math.random() * 10)));
        }
        return strRandom;
    }

    //检查输入信息
    public boolean checkInput() {
        // Each field is trimmed, so whitespace-only input counts as empty.
        return epsNameEt.getText().toString().trim().length()!=0&&phoneEt.getText().toString().trim().length()!=0 &&identifyCodeEt.getText().toString().trim().length()!=0&&passwordEt.getText().toString().trim().length()!=0;
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // For the SMS request only a non-success code produces a toast. Success is silent and the
        // countdown keeps running.
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (jsonObject != null) {
                String respCode = jsonObject.getString("respCode");
                // TextUtils.equals returns false for a missing respCode, so a reply without one is
                // also reported as a failed send.
                if (!TextUtils.equals(respCode, getResources().getString(R.string.respCode_success))) {
                    ToastUtil.toastShort(this, "验证码发送失败");
                }
            }
        }
        if (action == 1) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (jsonObject != null) {
                String respCode = jsonObject.getString("respCode");
                if (TextUtils.equals(respCode, getResources().getString(R.string.respCode_success))) {
                    // On success respData is a JSON array of couriers, passed straight to the pick
                    // dialog.
                    List<Courier> courierList = JSON.parseArray(jsonObject.getString("respData"), Courier.class);
                    showCourierDialog(courierList);
                } else {
                    // On failure respData is parsed as an object carrying respMsg. If it is
                    // absent, nothing is shown.
                    JSONObject respDataObject = JSON.parseObject(jsonObject.getString("respData"));
                    if (respDataObject != null) {
                        ToastUtil.toastShort(this, respDataObject.getString("respMsg"));
                    }
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // A transport failure of either request shows the same generic message.
        ToastUtil.toastShort(this, getResources().getString(R.string.req_exception));
    }
}
