/*
 * Logs an enterprise member in with a mobile number and password. A click on the login button runs
 * checkPhone, and only if that passes does epsPasswordLogin send the number and the MD5.getMD5Str
 * form of the password to login.getLogin and show a blocking progress dialog. onDataLoadSuccess
 * and onDataLoadFailed both close that dialog. On a success code the user is stored in
 * MyApplication and the login screens are finished; otherwise a server message or a default
 * message is shown.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsNavigationActivity;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.MD5;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private EditText phoneEt;
    private EditText passwordEt;
    private Button epsLoginBtn;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_password_login,null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        epsLoginBtn = (Button) view.findViewById(R.id.epsLoginBtn);
        passwordEt = (EditText) view.findViewById(R.id.passwordEt);
        phoneEt = (EditText) view.findViewById(R.id.phoneEt);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        epsLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.epsLoginBtn:
                if (checkPhone()) {
                    epsPasswordLogin();
                }
                break;
        }
    }

    public boolean checkPhone(){
        boolean isCheck=false;
        // Requires at least 7 characters in the number; the password is only checked once the
        // number passes.
        if(phoneEt.getText().toString().length()==0||phoneEt.getText().toString().length()<7){
            ToastUtil.toastShort(getActivity(),"账号长度不正确");
        }else if(passwordEt.getText().toString().length()==0){
            ToastUtil.toastShort(getActivity(),"密码不能为空");
        }else {
            isCheck=true;
        }
        return isCheck;
    }

    public void epsPasswordLogin(){
        Map map=new HashMap();
        map.put("member_mobile",phoneEt.getText().toString());
        map.put("member_password",MD5.getMD5Str(passwordEt.getText().toString()));
        HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("login.getLogin", "param",map,0,0);
        // The dialog is built once and reused on later attempts; it is shown after the request
        // call returns and cannot be cancelled, so it stays until a reply callback dismisses it.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(getActivity(),R.style.DialogStyle);
            progressDialog.setMessage("正在登录...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Returns early once the fragment is detached, since getResources and
        // getActivity().finish() need an attached fragment.
        if (getActivity() == null) return;
        if(action==0){
            if(progressDialog!=null)
                progressDialog.dismiss();
            EpsUser epsUser= JSON.parseObject(JsonStr,EpsUser.class);
            if(TextUtils.equals(epsUser.getRespCode(),getResources().getString(R.string.respCode_success))){
                MyApplication.getInstance().setEpsUser(epsUser);
                // The password passed on here comes from the server's respData, not from the text
                // typed into passwordEt.
                MyApplication.getInstance().epsLoginSuccess(epsUser,epsUser.getRespData().getMember_password());
                getActivity().finish();
                // After this fragment's own activity is finished, the navigation screen is also
                // closed through its static reference when one is set.
                if(EpsNavigationActivity.epsNavigationActivity!=null)
                    EpsNavigationActivity.epsNavigationActivity.finish();
            }else {
                // On failure respData is parsed again as its own JSON object and its respMsg is
                // shown; if either is missing, the default login-failed text is used.
                JSONObject jsonObject=JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if(jsonObject!=null&&jsonObject.getString("respMsg")!=null){
                    ToastUtil.toastShort(getActivity(), jsonObject.getString("respMsg"));
                }else {
                    ToastUtil.toastShort(getActivity(), "登录失败");
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        if (getActivity() == null) return;
        if(progressDialog!=null)
            progressDialog.dismiss();
        // A network failure only dismisses the dialog and shows the generic request-exception
        // string; the input fields keep their text.
        ToastUtil.toastShort(getActivity(),getResources().getString(R.string.req_exception));
    }
}
