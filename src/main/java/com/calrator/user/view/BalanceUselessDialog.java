/*
 * Title-less dialog on a transparent window with two buttons: cancel closes it, and recharge opens
 * RechargeActivity and then closes it. The buttons are found and wired only in onCreate, which
 * runs when the dialog is first shown.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.calrator.user.R;
import com.calrator.user.activity.RechargeActivity;

public class BalanceUselessDialog extends Dialog implements View.OnClickListener {

	private Button btnCancel;
	private Button btnRecharge;
	private Context context;

	public BalanceUselessDialog(Context context) {
		super(context);
		this.context = context;
		// requestWindowFeature must run before any content is set, which is why it sits in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_unvailable);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The window is square: width and height are both the screen width minus 40 pixels, so
		// 1080 becomes 1040 by 1040.
		getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 40,
				context.getResources().getDisplayMetrics().widthPixels - 40);
		initView();
		setEvent();

	}

	private void initView() {
		btnCancel = (Button) findViewById(R.id.balance_useless_cancel);
		btnRecharge = (Button) findViewById(R.id.balance_useless_recharge);
	}

	private void setEvent() {
		btnCancel.setOnClickListener(this);
		btnRecharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.equals(btnCancel)) {
			dismiss();
		} else if (view.equals(btnRecharge)) {
			context.startActivity(new Intent(context, RechargeActivity.class));
			this.dismiss();
		}

	}
}
