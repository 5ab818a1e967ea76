/*
 * Runs the phone-and-password login screen. A tap on the login button validates the fields and
 * posts a login request through OkHttpUtils. The request carries an MD5-hashed password, IP,
 * device id and system info, wrapped by the user-package RequestHelper into one JSON form field. A
 * reply counts as success only when respCode is "00". On success the User from respData goes to
 * MyApplication, MainActivity is refreshed and the screen closes. onDataLoaded and onDataFailed
 * give the same outcome for results arriving through the DAO callbacks. A shared TextWatcher
 * toggles the clear icons, and Umeng tracks the page between onResume and onPause.
 */
package com.calrator.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.activity.FindPswActivity;
import com.calrator.user.activity.RegisterActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.entity.User;
import com.calrator.user.util.DeviceUtlis;
import com.calrator.user.util.MD5;
import com.calrator.user.util.MobileUtil;
import com.calrator.user.util.RequestHelper;
import com.calrator.user.util.Tools;
import com.calrator.utils.NetWorkUtil;
import com.calrator.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements TextWatcher {


    private ImageView ivBack;

    private Button btnLogin;
    private TextView tvFindPsw, tvRegister;
    private ImageView clearUsername, clearPassword;
    private EditText etUsername, etPassword;
    private TextView oauth_for_qq, oauth_for_weibo,
            oauth_for_weixin;

    private ProgressDialog progressDialog;
    private LoginDAO loginDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is in place whenever initView's
        // findViewById calls execute.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back);

        btnLogin = (Button) findViewById(R.id.login);
        tvFindPsw = (TextView) findViewById(R.id.findPsw);
        tvRegister = (TextView) findViewById(R.id.login_register);

        clearUsername = (ImageView) findViewById(R.id.clear_username);
        // Both clear icons start hidden; onTextChanged reveals each one once its field holds text.
        clearUsername.setVisibility(View.INVISIBLE);
        clearPassword = (ImageView) findViewById(R.id.clear_password);
        clearPassword.setVisibility(View.INVISIBLE);

        etUsername = (EditText) findViewById(R.id.login_et_username);
        etPassword = (EditText) findViewById(R.id.login_et_password);


        // Both fields share this activity as watcher, so any edit re-evaluates both clear icons.
        etUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        oauth_for_qq = (TextView) findViewById(R.id.oauth_for_qq);
        oauth_for_weibo = (TextView) findViewById(R.id.oauth_for_weibo);
        oauth_for_weixin = (TextView) findViewById(R.id.oauth_for_weixin);

        // Show the soft keyboard shortly after the view is laid out
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etUsername, 0);
                // Cancelling the Timer after its single run lets its background thread end.
                timer.cancel();
            }
        }, 500);

    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setEvent() {

        // Every listener is this activity; onClick tells the views apart by comparing the clicked
        // view with each field.
        ivBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvFindPsw.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        clearUsername.setOnClickListener(this);
        clearPassword.setOnClickListener(this);

        oauth_for_weixin.setOnClickListener(this);
        oauth_for_weibo.setOnClickListener(this);
        oauth_for_qq.setOnClickListener(this);
    }


    private void showToast(String text) {
        Tools.showTextToast(LoginActivity.this, text);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnLogin)) {
            // Checks run in order (empty phone, phone format via MobileUtil, empty password), and
            // the first failure shows its toast and returns. The checks use the untrimmed text,
            // while login receives trimmed values.
            if (etUsername.getText().toString().length() == 0) {
                showToast("手机号不能为空");
                return;
            } else if (!MobileUtil.isCellMobile(etUsername.getText().toString())) {
                showToast("手机号不正确");
                return;
            } else if (etPassword.getText().toString().length() == 0) {
                showToast("密码不能为空");
                return;
            }
            login(etUsername.getText().toString().trim(), etPassword.getText().toString().trim());
        } else if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(clearUsername)) {
            etUsername.setText("");
        } else if (v.equals(clearPassword)) {
            etPassword.setText("");
        } else if (v.equals(tvFindPsw)) {
            startActivity(new Intent(this, FindPswActivity.class));
            // Both the find-password and register links close this screen after starting the next
            // one.
            finish();
        } else if (v.equals(tvRegister)) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        }
    }

    /**
     * 用户登录
     */
    private void login(String mobile, String password) {

        // This RequestHelper is the one from the user util package; newParams wraps the action
        // name and data map into the request envelope.
        String actionName = "userLogin.login";
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        // Only the MD5 hash of the password is placed in the data map.
        data.put("password", MD5.getMD5Str(password));
        data.put("IP", NetWorkUtil.getIpAddress());
        data.put("deviceInfoSecret", DeviceUtlis.getUUId(LoginActivity.this));
        data.put("systemInfo", SystemUtil.getPhoneInfo());

        Map<String, Object> params = RequestHelper.newParams(actionName, data);
        // The whole envelope is serialised to one JSON string and posted as the single form field
        // "param".
        OkHttpUtils.post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<JSONObject>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is created on first use; onError and onResponse null it
                        // afterwards, so each attempt gets a fresh one. It is not cancelable, so
                        // it stays up until the request ends.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(LoginActivity.this, R.style.DialogStyle);
                            progressDialog.setMessage("正在登录...");
                            progressDialog.setCancelable(false);

                        }
                        progressDialog.show();
                    }

                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        // Success needs a respCode key equal to "00". Otherwise the thrown message
                        // comes from respData.respMsg and the library hands the exception to
                        // onError. For example, {"respCode":"01","respData":{"respMsg":"X"}} ends
                        // in the toast "登录失败,X".
                        String s = response.body().string();
                        JSONObject object = JSON.parseObject(s);
                        if (object.containsKey("respCode")
                                && object.getString("respCode").equals("00")) {
                            //成功
                        } else {
                            throw new Exception(object.getJSONObject("respData")
                                    .getString("respMsg"));
                        }
                        return object;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The dialog is dismissed and dropped, so a retry builds a new one in
                        // onBefore.
                        progressDialog.dismiss();
                        progressDialog = null;
                        showToast("登录失败," + e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        progressDialog.dismiss();
                        showToast("登录成功");
                        progressDialog = null;

                        // respData is read as a string and mapped onto User by fastjson.
                        User user = JSON.parseObject(response.getString("respData"), User.class);

                        // loginSuccess receives the password field's raw text, not the trimmed or
                        // hashed value that was sent.
                        MyApplication.getInstance().loginSuccess(user, etPassword.getText().toString());
                        // The main screen is refreshed through its static getInstance accessor
                        // before this screen finishes.
                        MainActivity.getInstance().LoginSuccessRefresh();
                        finish();
                    }
                });


    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both icons are recomputed whatever field fired, because one watcher serves both fields.
        if (etUsername.getText().length() > 0) {
            clearUsername.setVisibility(View.VISIBLE);
        } else {
            clearUsername.setVisibility(View.INVISIBLE);
        }
        if (etPassword.getText().length() > 0) {
            clearPassword.setVisibility(View.VISIBLE);
        } else {
            clearPassword.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Only the result for loginDAO is handled here; it follows the same steps as onResponse
        // but takes the User from loginDAO.getUser().
        if (dao.equals(loginDAO)) {
            progressDialog.dismiss();
            showToast("登录成功");
            progressDialog = null;
            MyApplication.getInstance().loginSuccess(loginDAO.getUser(), etPassword.getText().toString());
            MainActivity.getInstance().LoginSuccessRefresh();
            finish();
        }
    }

    @Override
    public void onDataFailed(BaseDAO netInfo) {
        super.onDataFailed(netInfo);
        // A failure for loginDAO closes the dialog and shows the DAO's error message, matching
        // onError.
        if (netInfo.equals(loginDAO)) {
            progressDialog.dismiss();
            progressDialog = null;
            showToast("登录失败," + netInfo.getErrorMessage());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "UserLogin" page and session timing, which onResume starts again each time the
        // screen returns.
        MobclickAgent.onPageEnd("UserLogin");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserLogin");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
