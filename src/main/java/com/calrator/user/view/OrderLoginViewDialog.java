/*
 * Dialog that collects a password for a mobile number set by the caller and passes both to a
 * DialogListener. Confirm checks the password and then calls commitLogin, while cancel only
 * dismisses. The mobile sent is whatever text setMobile last put into tvMobile.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.util.Tools;

/**
 * 下单时寄件人手机号已注册但未登录：输入密码登录，确定后交给 DialogListener.commitLogin。
 */
public class OrderLoginViewDialog extends Dialog implements View.OnClickListener {
	private TextView tvMobile;
	private EditText etPassword;
	private Button btCancel, btConfirm;
	private DialogListener listener;

	public OrderLoginViewDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.order_login_dialog, null);
		tvMobile = (TextView) view.findViewById(R.id.order_login_mobile);
		etPassword = (EditText) view.findViewById(R.id.order_login_password);
		btCancel = (Button) view.findViewById(R.id.order_login_cancel);
		btConfirm = (Button) view.findViewById(R.id.order_login_confirm);
		btCancel.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
		super.setContentView(view);
	}

	public void setMobile(String mobile) {
		tvMobile.setText(mobile);
	}

	public void setCommitListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btConfirm)) {
			// A blank or all-space password shows a toast and keeps the dialog open; the value
			// sent is trimmed.
			if (etPassword.getText().toString().trim().length() == 0) {
				Tools.showTextToast(getContext(), "请输入密码");
				return;
			}
			if (listener != null) {
				listener.commitLogin(tvMobile.getText().toString(), etPassword.getText().toString().trim());
			}
		}
		// Reached for cancel and for a valid confirm, so the dialog closes even when no listener
		// is set.
		dismiss();
	}

	public interface DialogListener {
		void commitLogin(String mobile, String password);
	}
}
