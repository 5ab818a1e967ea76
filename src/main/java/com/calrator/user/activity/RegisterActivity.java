/*
 * Registers a new account from a phone number, an SMS or voice code, a password typed twice, an
 * optional invite code and a ticked user-agreement box. Getting an SMS code posts
 * userLogin.sendSms and, on success, starts this activity as a worker thread that counts down and
 * posts messages to a main-thread Handler, which updates the code button until it is enabled
 * again. Registering first runs checkHasInputError, then posts userLogin.regUser with the hashed
 * password and device details, and opens LoginActivity on success. The worker thread and the main
 * thread share flag and leftSeconds, and onDestroy clears flag and the pending messages to stop
 * the countdown.
 */
package com.calrator.user.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.BaseActivity;
import com.calrator.enterprise.util.PermissionUtils;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.RegisterDAO;
import com.calrator.user.dao.VoiceRandomDAO;
import com.calrator.user.util.DeviceUtlis;
import com.calrator.user.util.MD5;
import com.calrator.user.util.MobileUtil;
import com.calrator.user.util.RequestHelper;
import com.calrator.user.util.Tools;
import com.calrator.user.view.RegistrationProtocolDialog;
import com.calrator.utils.NetWorkUtil;
import com.calrator.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

// 第一步：发送注册验证码
// 第二步：注册成功，跳转到登陆的页面
public class RegisterActivity extends BaseActivity implements TextWatcher, Handler.Callback, Runnable {
    private ImageView ivClearUsername;
    private ImageView ivClearPassword;
    private ImageView ivClearConfirmPassword;
    private ImageView ivBack;
    private ImageView ivClearInvideCode;
    private Button btnReg;
    private Button btnGetRandom;
    private TextView tvLogin;
    private TextView tvVoice;
    private View layoutCallTips;
    private EditText etUsername;       //手机号
    private EditText etPassword;       //密码
    private EditText etConfirmPassword;
    private EditText etRandom;
    private EditText etInviteCode;
    private ProgressDialog progressDialog;
    private RegisterDAO registerDAO;
    private View vInviteCode;              //邀请码布局

    private TextView tvUseInviteCode;      //使用邀请码

    /**
     * Holds the JPush registration ID alone, or "<registrationId>_<telephonyDeviceId>" when the
     * telephony ID is available; it stays null when phone-state access is refused.
     */
    private String deviceID;  //设备号
    private String deviceUuid;
// 验证码重发倒计时60秒
    private Handler handler;
    private Thread sendSmsThread;
    /**
     * Keeps the countdown loop in run going; fetchSmsCode sets it before each countdown and
     * onDestroy clears it.
     */
    boolean flag = true;
    /**
     * Shared with the countdown thread, and reset to 60 only when a countdown reaches zero.
     */
    int leftSeconds = 60;

    private ImageView ivRegistrationProtocolNormal;  //未选
    private ImageView ivRegistrationProtocolSelect;  //选中
    private TextView tvRegistration;                 //用户协议

    private RegistrationProtocolDialog registrationProtocolDialog;  //用户协议对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView)findViewById(R.id.back);
        tvLogin = (TextView)findViewById(R.id.login);
        etUsername = (EditText)findViewById(R.id.reg_et_username);
        etPassword = (EditText)findViewById(R.id.reg_et_password);
        etConfirmPassword = (EditText)findViewById(R.id.reg_et_confirm_password);
        etRandom = (EditText)findViewById(R.id.reg_et_sms);
        etInviteCode = (EditText)findViewById(R.id.reg_et_invite_code);
        btnReg = (Button)findViewById(R.id.btn_reg);
        btnGetRandom = (Button)findViewById(R.id.btn_get_sms);
        tvVoice = (TextView) findViewById(R.id.reg_voice);
        layoutCallTips = findViewById(R.id.layout_call_tips);
        ivClearUsername = (ImageView)findViewById(R.id.clear_username);
        ivClearPassword = (ImageView)findViewById(R.id.clear_password);
        ivClearConfirmPassword = (ImageView)findViewById(R.id.clear_confirm_password);
        ivClearPassword.setVisibility(View.INVISIBLE);
        ivClearUsername.setVisibility(View.INVISIBLE);
        ivClearConfirmPassword.setVisibility(View.INVISIBLE);
        ivClearInvideCode = (ImageView)findViewById(R.id.clear_invite_code);
        ivClearInvideCode.setVisibility(View.INVISIBLE);
        vInviteCode = findViewById(R.id.rg_layout_invite_code);
        tvUseInviteCode = (TextView) findViewById(R.id.reg_use_invitecode);

        // Built with this activity as its callback, so handleMessage runs on the thread that
        // called initView, while the countdown thread only posts messages to it.
        handler = new Handler(this);

        ivRegistrationProtocolNormal = (ImageView)findViewById(R.id.activity_register_iv_registration_protocol_normal);
        ivRegistrationProtocolSelect = (ImageView)findViewById(R.id.activity_register_iv_registration_protocol_select);
        tvRegistration = (TextView)findViewById(R.id.activity_register_tv_registration_protocol);
        String message = "已阅读并同意用户协议";
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_gray));
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(message);
        // indexOf("意") is 5 in the ten-character message, so characters 0 to 5 ("已阅读并同意") are gray
        // and the link color below covers characters 6 to 9 ("用户协议").
        style.setSpan(graySpan, 0, message.indexOf("意") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan buleSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_hyper));
        style.setSpan(buleSpan, message.indexOf("意") + 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegistration.setText(style);
    }

    @Override
    protected void setData() {
        // Request code 103 is matched in onRequestPermissionsResult, which repeats this same
        // lookup once phone-state access is granted.
        if (PermissionUtils.startRequestPhoneState(this, 103)) {
            TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = mTelephonyMgr.getDeviceId();
            // A null telephony ID falls back to the JPush registration ID alone, so registration
            // still sends some device value.
            if(deviceID==null){
                deviceID = JPushInterface.getRegistrationID(getApplicationContext());
            }else {
                deviceID = JPushInterface.getRegistrationID(getApplicationContext()) + "_" + deviceID;
            }
            deviceUuid = DeviceUtlis.getUUId(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the phone-state request made in setData is handled here, and other codes go
        // straight to the superclass.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                deviceID = mTelephonyMgr.getDeviceId();
                if(deviceID==null){
                    deviceID = JPushInterface.getRegistrationID(getApplicationContext());
                }else {
                    deviceID = JPushInterface.getRegistrationID(getApplicationContext()) + "_" + deviceID;
                }
                deviceUuid = DeviceUtlis.getUUId(this);
            } else {
                // After a denial deviceID stays null, and register sends that null as deviceInfo.
                Toast.makeText(this, "拒绝手机权限将导致部分功能异常", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void setEvent() {
        ivBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        etUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);
        etInviteCode.addTextChangedListener(this);
        btnReg.setOnClickListener(this);
        tvVoice.setOnClickListener(this);
        ivClearUsername.setOnClickListener(this);
        ivClearPassword.setOnClickListener(this);
        ivClearConfirmPassword.setOnClickListener(this);
        ivClearInvideCode.setOnClickListener(this);
        btnGetRandom.setOnClickListener(this);
        tvUseInviteCode.setOnClickListener(this);
        ivRegistrationProtocolNormal.setOnClickListener(this);
        ivRegistrationProtocolSelect.setOnClickListener(this);
        tvRegistration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(ivBack)) {
            finish();
        }else if(v.equals(tvLogin)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }else if(v.equals(tvVoice)) {
            // Once the call tips are visible, later taps do nothing, so at most one voice request
            // is sent for each time this screen is shown.
            if(layoutCallTips.getVisibility()!= View.VISIBLE) {
                if (etUsername.getText().toString().length() == 0) {
                    showToast("手机号不能为空");
                } else if (!MobileUtil.isCellMobile(etUsername.getText().toString())) {
                    showToast("手机号不正确");
                } else {
                    // The request is sent without a result listener, and the tips are shown right
                    // away without waiting for the reply.
                    VoiceRandomDAO voiceRandomDAO = new VoiceRandomDAO();
                    voiceRandomDAO.setActionName("userlogin/voiceSendRandom");
                    voiceRandomDAO.request(new NameValue("mobile",etUsername.getText().toString()));
                    if(layoutCallTips.getVisibility()== View.GONE){
                        layoutCallTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else if(v.equals(ivClearUsername)) {
            etUsername.setText("");
        }else if(v.equals(ivClearPassword)) {
            etPassword.setText("");
        }else if(v.equals(ivClearConfirmPassword)) {
            etConfirmPassword.setText("");
        }else if(v.equals(ivClearInvideCode)) {
            etInviteCode.setText("");
        }else if(v.equals(btnGetRandom)) {
            // The button is disabled during a pending request and the countdown, so this guard
            // stops repeat sends while it is off.
            if(btnGetRandom.isEnabled()) {
                if (etUsername.getText().toString().length() == 0) {
                    showToast("手机号不能为空");
                } else if (!MobileUtil.isCellMobile(etUsername.getText().toString())) {
                    showToast("手机号不正确");
                } else {
                    fetchSmsCode(etUsername.getText().toString());
                }
            }
        }else if(v.equals(btnReg)) {
            // checkHasInputError has already shown a toast for the first failed check, so nothing
            // more is done here on failure.
            if (!checkHasInputError()) {
                register(etUsername.getText().toString().trim(),
                        etPassword.getText().toString().trim(),
                        etRandom.getText().toString().trim(),
                        etInviteCode.getText().toString().trim());
            }
        }else if(v.equals(tvUseInviteCode)) {    //有邀请码
            vInviteCode.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the link's space in the layout, so the fields around it do not shift
            // when the invite field appears.
            tvUseInviteCode.setVisibility(View.INVISIBLE);
        }else if(v.equals(ivRegistrationProtocolNormal)) {    //点击未选框
            // The agreement box has two states, shown by which of the two images is visible;
            // checkHasInputError reads the selected image's visibility.
            ivRegistrationProtocolSelect.setVisibility(View.VISIBLE);
            ivRegistrationProtocolNormal.setVisibility(View.GONE);
        }else if(v.equals(ivRegistrationProtocolSelect)) {    //点击选中框
            ivRegistrationProtocolNormal.setVisibility(View.VISIBLE);
            ivRegistrationProtocolSelect.setVisibility(View.GONE);
        }else if(v.equals(tvRegistration)) {   //用户协议
            registrationProtocolDialog = new RegistrationProtocolDialog(this);
            registrationProtocolDialog.show();
            // The size is set after show to 90% of the screen width and 80% of its height; on a
            // 1080×1920 display this gives 972×1536.
            registrationProtocolDialog.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.90),
                    (int)(getResources().getDisplayMetrics().heightPixels * 0.80));
        }
    }

    // 第一步：发送注册验证码
    private void fetchSmsCode(String mobile) {
        // The action name and data are wrapped by RequestHelper.newParams and sent as one JSON
        // string in the form field "param".
        String actionName = "userLogin.sendSms";
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        Map<String, Object> params = RequestHelper.newParams(actionName, data);
        OkHttpUtils.post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        // A missing respCode or any value other than "00" throws, so
                        // respData.respMsg becomes the message passed to onError.
                        if (!jsonObject.containsKey("respCode") || !jsonObject.getString("respCode").equals("00")) {
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                        return jsonObject;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        call.cancel();
                        // The countdown never started, so message 10 re-enables the button at once
                        // for another try.
                        handler.sendEmptyMessage(10);
                        Toast.makeText(RegisterActivity.this, String.format("验证码发送失败(%s)", e.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // A new thread is started for each successful send; flag was already set
                        // to true below, so its loop runs.
                        sendSmsThread = new Thread(RegisterActivity.this);
                        sendSmsThread.start();
                        Toast.makeText(RegisterActivity.this, "验证码已发送,请查收短信", Toast.LENGTH_SHORT).show();
                    }
                });
        // The button is disabled when the request is sent, before any reply, so repeated taps
        // cannot queue more SMS requests.
        btnGetRandom.setEnabled(false);
        btnGetRandom.setBackgroundResource(R.drawable.circle_corner_gray_backgroud);
        // flag is set to true again here because a finished countdown or onDestroy leaves it
        // false.
        flag = true;
    }

    private void showToast(String text) {
        Tools.showTextToast(this, text);
    }

    /**
     * Returns true at the first failed check and shows only that check's toast. The order is:
     * empty phone, bad phone format, empty code, password under 6 characters, mismatched
     * confirmation, unticked agreement. For example, a five-character password reports "密码最少6位"
     * and the confirmation is not checked.
     */
    private boolean checkHasInputError() {
        boolean error = true;
        if (etUsername.getText().toString().length() == 0) {
            showToast("手机号不能为空");
        } else if (!MobileUtil.isCellMobile(etUsername.getText().toString())) {
            showToast("手机号不正确");
        } else if (etRandom.getText().toString().length() == 0) {
            showToast("验证码不能为空");
        } else if (etPassword.getText().toString().length() < 6) {
            showToast("密码最少6位");
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            showToast("再次输入的密码不一致");
        }else if(ivRegistrationProtocolSelect.getVisibility()!= View.VISIBLE) {
            showToast("请阅读并同意用户协议");
        } else {
            error = false;
        }
        return error;
    }

    // 第二步：注册成功，跳转到登陆的页面
    private void register(String mobile, String password, String sms, String inviteCode) {
        String actionName = "userLogin.regUser";
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        // Only the MD5 hash from MD5.getMD5Str is sent, never the typed password.
        data.put("password", MD5.getMD5Str(password));
        data.put("source", "Android");
        data.put("random", sms);
        data.put("IP", NetWorkUtil.getIpAddress());
        data.put("deviceInfo", deviceID);
        // The UUID is read again here instead of using the deviceUuid field, so it is sent even
        // when phone-state access was refused.
        data.put("deviceInfoSecret", DeviceUtlis.getUUId(this));
        data.put("systemInfo", SystemUtil.getPhoneInfo());
        // Locale.ENGLISH keeps lower-casing the same whatever the device language is; an empty
        // invite code is sent as an empty string.
        data.put("inviteCode", inviteCode.toLowerCase(Locale.ENGLISH));
        Map<String, Object> params = RequestHelper.newParams(actionName, data);
        OkHttpUtils.post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // A dialog is created only when none exists, so a second request while one
                        // is open does not stack dialogs; it cannot be cancelled by the user.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(RegisterActivity.this, R.style.DialogStyle);
                            progressDialog.setMessage("正在注册...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        if (!jsonObject.containsKey("respCode") || !jsonObject.getString("respCode").equals("00")) {
                            // Server-side failures such as a wrong code become exceptions whose
                            // respMsg is shown by onError.
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                        return jsonObject;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        // Clearing the field lets the next attempt's onBefore create a fresh
                        // dialog.
                        progressDialog = null;
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // The screen finishes after opening login, so Back from login does not
                        // return to this form.
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                        Toast.makeText(RegisterActivity.this, "注册成功,请登录", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All four fields share this one watcher, so each change checks every field again and
        // shows a clear icon only for the non-empty ones.
        if (etUsername.getText().toString().length() == 0) {
            ivClearUsername.setVisibility(View.INVISIBLE);
        } else {
            ivClearUsername.setVisibility(View.VISIBLE);
        }
        if (etPassword.getText().toString().length() == 0) {
            ivClearPassword.setVisibility(View.INVISIBLE);
        } else {
            ivClearPassword.setVisibility(View.VISIBLE);
        }
        if (etConfirmPassword.getText().toString().length() == 0) {
            ivClearConfirmPassword.setVisibility(View.INVISIBLE);
        } else {
            ivClearConfirmPassword.setVisibility(View.VISIBLE);
        }
        if(etInviteCode.getText().toString().length() == 0){
            ivClearInvideCode.setVisibility(View.INVISIBLE);
        }else{
            ivClearInvideCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDataLoaded(BaseDAO dao) {

    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        // Only failures from registerDAO are handled, by closing the progress dialog and showing
        // the server's error text.
        if (dao.equals(registerDAO)) {
            progressDialog.dismiss();
            progressDialog = null;
            Toast.makeText(this, "注册失败," + dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the countdown thread. Each pass posts message 11 carrying leftSeconds, then sleeps
     * one second and decrements. Starting from 60 it posts 60, 59, down to 0, then resets to 60,
     * posts 10 and stops, about one minute in all.
     */
    @Override
    public void run() {
        while (flag){
            Message message = handler.obtainMessage();
            message.what = 11;
            message.arg1 = leftSeconds;
            handler.sendMessage(message);
            // The check comes after posting, so 0 is shown once before message 10 restores the
            // button.
            if (leftSeconds <= 0){
                flag = false;
                leftSeconds = 60;
                handler.sendEmptyMessage(10);
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            leftSeconds--;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 10 ends a countdown or a failed send, restoring the enabled blue "重新获取" button;
        // message 11 shows the seconds left as the button text.
        if (msg.what == 10){
            btnGetRandom.setEnabled(true);
            btnGetRandom.setBackgroundResource(R.drawable.button_blue_background);
            btnGetRandom.setText("重新获取");
        }else if (msg.what == 11){
            btnGetRandom.setText(msg.arg1 + "");
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The page end and pause calls pair with the page start and resume calls in onResume, so
        // the analytics for "UserRegister" cover only the time this screen is in the foreground.
        MobclickAgent.onPageEnd("UserRegister");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserRegister");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onDestroy() {
        // Clearing flag ends the countdown loop at its next check, and dropping the pending 10 and
        // 11 messages keeps them from updating views after the activity is destroyed.
        flag = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
