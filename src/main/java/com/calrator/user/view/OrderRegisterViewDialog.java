/*
 * Dialog for registering a mobile number set by the caller. One button requests a voice
 * verification code through VoiceRandomDAO, and confirm checks the code and password before
 * calling commitRegister on the DialogListener. Cancel and a valid confirm dismiss the dialog, but
 * the code button leaves it open.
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
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.VoiceRandomDAO;
import com.calrator.user.util.Tools;

/**
 * 下单时寄件人手机号未注册：取验证码、设密码注册，确定后交给 DialogListener.commitRegister。
 */
public class OrderRegisterViewDialog extends Dialog implements View.OnClickListener {
	private TextView tvMobile;
	private EditText etRandom, etPassword;
	private Button btGetRandom, btCancel, btConfirm;
	private DialogListener listener;

	public OrderRegisterViewDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.order_register_dialog, null);
		tvMobile = (TextView) view.findViewById(R.id.order_register_mobile);
		etRandom = (EditText) view.findViewById(R.id.order_register_random);
		etPassword = (EditText) view.findViewById(R.id.order_register_password);
		btGetRandom = (Button) view.findViewById(R.id.order_register_get_random);
		btCancel = (Button) view.findViewById(R.id.order_register_cancel);
		btConfirm = (Button) view.findViewById(R.id.order_register_confirm);
		btGetRandom.setOnClickListener(this);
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
		if (v.equals(btGetRandom)) {
			// 与注册页相同的语音验证码接口
			VoiceRandomDAO voiceRandomDAO = new VoiceRandomDAO();
			// The request uses the mobile text currently shown, so setMobile must be called before
			// the user can tap this.
			voiceRandomDAO.setActionName("userlogin/voiceSendRandom");
			voiceRandomDAO.request(new NameValue("mobile", tvMobile.getText().toString()));
			// Nothing in this class enables the button again, so one dialog sends at most one code
			// request; the toast appears whatever the request's outcome.
			btGetRandom.setEnabled(false);
			Tools.showTextToast(getContext(), "验证码将以电话语音告知，请注意接听");
			return;
		}
		if (v.equals(btConfirm)) {
			// The code must be non-blank and the trimmed password at least 6 characters; a failed
			// check shows a toast and keeps the dialog open.
			if (etRandom.getText().toString().trim().length() == 0) {
				Tools.showTextToast(getContext(), "验证码不能为空");
				return;
			} else if (etPassword.getText().toString().trim().length() < 6) {
				Tools.showTextToast(getContext(), "密码最少6位");
				return;
			}
			if (listener != null) {
				// The mobile is sent untrimmed; the code and password are trimmed.
				listener.commitRegister(tvMobile.getText().toString(), etRandom.getText().toString().trim(),
						etPassword.getText().toString().trim());
			}
		}
		dismiss();
	}

	public interface DialogListener {
		void commitRegister(String username, String random, String password);
	}
}
