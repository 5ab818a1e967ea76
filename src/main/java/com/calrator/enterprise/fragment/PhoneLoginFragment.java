/*
 * Handles login by phone number and SMS code. Tapping the code link checks the number, starts a
 * 60-second countdown on the link and requests a code. Tapping login checks the number and code,
 * sends both and shows a blocking progress dialog. Both replies reach onDataLoadSuccess, which
 * tells them apart by action 0 (send code) or 1 (login). On success the user is stored in
 * MyApplication and this activity, plus the navigation activity if it is still referenced, is
 * finished; every failure ends in a toast.
 */
package com.calrator.enterprise.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsNavigationActivity;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.enterprise.util.CountDownTimerUtils;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码登录
 */
public class PhoneLoginFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private EditText phoneEt;
    private EditText identifyCodeEt;
    private TextView getIdentifyCodeTv;
    private Button epsLoginBtn;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against a
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_phone_login, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        epsLoginBtn = (Button) view.findViewById(R.id.epsLoginBtn);
        phoneEt = (EditText) view.findViewById(R.id.phoneEt);
        identifyCodeEt = (EditText) view.findViewById(R.id.identifyCodeEt);
        getIdentifyCodeTv = (TextView) view.findViewById(R.id.getIdentifyCodeTv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        epsLoginBtn.setOnClickListener(this);
        getIdentifyCodeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getIdentifyCodeTv:
                if (checkPhone()) {
                    // The countdown starts before the request is sent, so the link stays
                    // unclickable for 60 s (one tick per second) even if sending fails.
                    new CountDownTimerUtils(getIdentifyCodeTv, 60000, 1000).start();
                    Map map = new HashMap();
                    map.put("mobile", phoneEt.getText().toString());
                    // The last argument, 0, is the action that onDataLoadSuccess tests to handle
                    // the send-code reply.
                    new HttpFetchDataFromNet(this).httpRequest2("logins.getSendSMS", "param", map, 0, 0);
                }
                break;
            case R.id.epsLoginBtn:
                if (checkPhone()) {
                    // The code is trimmed only for this emptiness check; epsPhoneLogin sends the
                    // untrimmed text.
                    if (identifyCodeEt.getText().toString().trim().length() == 0) {
                        ToastUtil.toastShort(getActivity(), "验证码不能为空");
                    } else {
                        epsPhoneLogin();
                    }
                }
                break;
        }
    }

    //检查手机号码
    public boolean checkPhone() {
        // Accepts either a mobile or a fixed-line number as judged by NumberUtils. The text is not
        // trimmed, so surrounding spaces count against validity. The first failing check shows a
        // toast and returns false.
        boolean valid = false;
        if (phoneEt.getText().toString().length() == 0) {
            ToastUtil.toastShort(getActivity(), "手机号不能为空");
        } else if (!NumberUtils.isCellPhone(phoneEt.getText().toString()) && !NumberUtils.isFixedPhone(phoneEt.getText().toString())) {
            ToastUtil.toastShort(getActivity(), "手机号不正确");
        } else {
            valid = true;
        }
        return valid;
    }

    public void epsPhoneLogin() {
        Map map = new HashMap();
        map.put("member_mobile", phoneEt.getText().toString());
        map.put("random", identifyCodeEt.getText().toString());
        // The request goes out before the dialog is built; action 1 routes the reply to the login
        // branch.
        new HttpFetchDataFromNet(this).httpRequest2("logins.getPhoneLogin", "param", map, 0, 1);
        // The dialog is built once and reused. Because it cannot be cancelled, only a reply or a
        // failure callback dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.DialogStyle);
            progressDialog.setMessage("正在登录...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // A reply can arrive after the fragment is detached; with no activity there is nothing to
        // toast or finish.
        if (getActivity() == null) return;
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            // A reply that parses to null shows nothing; only a parsed code that is not the
            // success code shows the failure toast.
            if (jsonObject != null && !TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                ToastUtil.toastShort(getActivity(), "验证码发送失败");
            }
        }
        if (action == 1) {
            if (progressDialog != null)
                progressDialog.dismiss();
            EpsUser epsUser = JSON.parseObject(JsonStr, EpsUser.class);
            if (TextUtils.equals(epsUser.getRespCode(), getResources().getString(R.string.respCode_success))) {
                MyApplication.getInstance().setEpsUser(epsUser);
                // The password passed on is the one returned in respData, not the typed SMS code.
                MyApplication.getInstance().epsLoginSuccess(epsUser, epsUser.getRespData().getMember_password());
                getActivity().finish();
                // The navigation screen is closed as well when its static reference is set, so
                // neither screen remains after login.
                if (EpsNavigationActivity.epsNavigationActivity != null)
                    EpsNavigationActivity.epsNavigationActivity.finish();
            } else {
                // respData is parsed again as its own JSON object. Its respMsg is shown when
                // present; otherwise a generic failure text is shown.
                JSONObject jsonObject = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if (jsonObject != null && jsonObject.getString("respMsg") != null) {
                    ToastUtil.toastShort(getActivity(), jsonObject.getString("respMsg"));
                } else {
                    ToastUtil.toastShort(getActivity(), "登录失败");
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Same detach guard as the success path. The dialog is dismissed so the screen does not
        // stay blocked.
        if (getActivity() == null) return;
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtil.toastShort(getActivity(), getResources().getString(R.string.req_exception));
    }
}
