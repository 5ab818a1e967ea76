/*
 * Shows the registration_protocol_dialog layout in a MyDialogStyle dialog whose
 * registration_protocol_ok view dismisses it.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calrator.user.R;

/**
 * 用户协议对话框，“我知道了”关闭。
 */
public class RegistrationProtocolDialog extends Dialog {

	public RegistrationProtocolDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.registration_protocol_dialog);
		// setContentView must run first, or the dialog has no button to find.
		findViewById(R.id.registration_protocol_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
