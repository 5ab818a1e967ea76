/*
 * A title-less dialog with a title, a message, an OK button and a close label; both controls just
 * dismiss it. Views are looked up only in onCreate, so setTitle and setMessage work only once the
 * dialog has been created.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrator.user.R;

public class MyInfoDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private Button btnCommit;
	private TextView tvClose, tvTitle, tvMessage;

	public MyInfoDialog(Context context) {
		super(context);
		this.context = context;
		// Must run before setContentView, which happens later in onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_dialog_layout);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Width is the screen width less 40 pixels, e.g. 1080 becomes 1040; height wraps the
		// content.
		getWindow().setLayout(
				context.getResources().getDisplayMetrics().widthPixels - 40,
				WindowManager.LayoutParams.WRAP_CONTENT);
		initView();
		setEvent();
	}

	private void initView() {
		btnCommit = (Button) findViewById(R.id.info_dialog_ok);
		tvClose = (TextView) findViewById(R.id.info_dialog_close);
		tvTitle = (TextView) findViewById(R.id.info_dialog_title);
		tvMessage = (TextView) findViewById(R.id.info_dialog_message);
	}

	/**
	 * tvTitle stays null until onCreate has run, so call this after show().
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Same precondition as setTitle: tvMessage is set only in onCreate.
	 */
	public void setMessage(String message) {
		tvMessage.setText(message);
	}

	private void setEvent() {
		btnCommit.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnCommit)) {
			dismiss();
		} else if (v.equals(tvClose)) {
			dismiss();
		}
	}

}
