/*
 * Lets a user set a new password for the mobile number passed in the launching intent. Both
 * password fields start masked, and each has an eye icon that appears only while its field has
 * text and toggles masking when tapped. commit validates the input, shows a non-cancelable
 * progress dialog and sends the mobile number plus an MD5 hash of the trimmed password through
 * ResetPasswordDAO. The answer comes back through onDataLoaded or onDataFailed. A non-null
 * progressDialog serves as the in-flight flag that blocks repeat submissions until a failure
 * clears it.
 */
package com.calrator.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrator.app.BaseActivity;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ResetPasswordDAO;
import com.calrator.user.util.MD5;
import com.umeng.analytics.MobclickAgent;

public class ResetPswActivity extends BaseActivity implements TextWatcher{
	private EditText etNewPassword,etConfirmPassword;
	private ImageView ivShowNewPsw,ivShowConfirmPsw;
	private ImageView ivBack;
	private Button btnCommit;
	/**
	 * Mobile number from the "mobile" intent extra, read in setData and sent unchanged with the
	 * request.
	 */
	private String mobile;
	private ResetPasswordDAO resetPasswordDAO;
	/**
	 * Non-null while a request is pending and after success; it is reset to null only on failure,
	 * which re-enables commit.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_psw);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		etNewPassword = (EditText)findViewById(R.id.reset_new_password);
		etConfirmPassword = (EditText)findViewById(R.id.reset_confirm_password);
		etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码不显示
		etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		ivShowNewPsw = (ImageView)findViewById(R.id.reset_new_password_show);
		// Eye icons stay hidden until onTextChanged finds text in their field.
		ivShowNewPsw.setVisibility(View.INVISIBLE);
		ivBack = (ImageView)findViewById(R.id.back);
		ivShowConfirmPsw = (ImageView)findViewById(R.id.reset_confirm_password_show);
		ivShowConfirmPsw.setVisibility(View.INVISIBLE);
		btnCommit = (Button)findViewById(R.id.reset_commit);
	}

	@Override
	protected void setData() {
		// Null if the launching intent carries no "mobile" extra.
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void setEvent() {
		// One watcher serves both fields, and onTextChanged re-checks both fields rather than
		// using its arguments.
		etNewPassword.addTextChangedListener(this);
		etConfirmPassword.addTextChangedListener(this);
		// The activity is the click listener for all four views, and onClick tells them apart by
		// identity.
		ivShowNewPsw.setOnClickListener(this);
		ivShowConfirmPsw.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(ivShowNewPsw)) {
			// HideReturnsTransformationMethod means the text is currently visible, so this branch
			// masks it again; any other method, including the initial mask, switches the field to
			// visible.
			if (etNewPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
				etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		} else if (v.equals(ivShowConfirmPsw)) {
			if (etConfirmPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
				etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		} else if (v.equals(btnCommit)) {
			commit();
		} else if (v.equals(ivBack)) {
			finish();
		}
	}

	/**
	 * 提交
	 */
	private void commit() {
		// Taps are ignored while a dialog exists, that is, while a request is pending.
		if(progressDialog==null){
			if(etNewPassword.getText().toString().trim().length()==0){
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(etNewPassword.getText().toString().trim().length()<6){
				Toast.makeText(this, "密码长度最少6位", Toast.LENGTH_SHORT).show();
			}else if(!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
				Toast.makeText(this, "再次密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				//发送请求
				progressDialog = new ProgressDialog(this,R.style.DialogStyle);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("正在提交...");
				progressDialog.show();
				resetPasswordDAO = new ResetPasswordDAO();
				resetPasswordDAO.setResultListener(this);
				// Only the trimmed new password is hashed, so leading and trailing spaces never
				// reach the request.
				resetPasswordDAO.request(new NameValue("mobile", mobile),new NameValue("password", MD5.getMD5Str(etNewPassword.getText().toString().trim())));
			}
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		// Only reacts to the reset request started in commit.
		if(dao.equals(resetPasswordDAO)){
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			// The login screen opens unless the caller passed from="order"; calling equals on the
			// literal also copes with a missing extra.
			if (!"order".equals(getIntent().getStringExtra("from"))) {
				startActivity(new Intent(ResetPswActivity.this, LoginActivity.class));
			}
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			finish();
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		if(dao.equals(resetPasswordDAO)){
			if(progressDialog!=null){
				progressDialog.dismiss();
				// Clearing the dialog lets the user tap commit again to retry.
				progressDialog = null;
			}
			Toast.makeText(this, "修改失败,", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both icons are recomputed on every change to either field.
		if (etNewPassword.getText().length() == 0) {
			ivShowNewPsw.setVisibility(View.INVISIBLE);
		} else {
			ivShowNewPsw.setVisibility(View.VISIBLE);
		}
		if (etConfirmPassword.getText().length() == 0) {
			ivShowConfirmPsw.setVisibility(View.INVISIBLE);
		} else {
			ivShowConfirmPsw.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// ********************友盟************************
	protected void onPause() {
		super.onPause();
		// Analytics page tracking is closed before the session pause, the reverse of the order
		// used in onResume.
		MobclickAgent.onPageEnd("ResetPassword");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ResetPassword");
		MobclickAgent.onResume(this);
	}
}
