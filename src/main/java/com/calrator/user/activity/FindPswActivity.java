/*
 * Checks a mobile number by code before a password reset. The user enters a number, asks for a
 * code by SMS or by voice call, then submits number and code. A passed check opens
 * ResetPswActivity with the trimmed number and the incoming "from" extra, and closes this screen.
 * An SMS request disables the request button and starts a countdown on a background thread. That
 * thread posts messages to a main-thread Handler, which shows the seconds left and re-enables the
 * button. flag, leftSeconds and sendSmsThread are shared between the two threads, hence volatile.
 */
package com.calrator.user.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrator.app.BaseActivity;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.FindPasswordDAO;
import com.calrator.user.dao.GetRandomDAO;
import com.calrator.user.dao.VoiceRandomDAO;
import com.calrator.user.util.MobileUtil;
import com.calrator.user.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码界面
 *
 */
public class FindPswActivity extends BaseActivity implements TextWatcher, Handler.Callback, Runnable {
	private ImageView ivBack, ivClearUsername;
	private EditText etUsername, etRandom;
	private TextView tvVoice;
	private Button btnCommit, btnGetRandom;
	private View layoutCallTips;
	private ProgressDialog progressDialog;
	private FindPasswordDAO findPasswordDAO;
	private GetRandomDAO getRandomDAO;
	/**
	 * Marks the current countdown thread. A thread that is no longer this one leaves its loop and
	 * stops decrementing, so a new request replaces any running countdown.
	 */
	private volatile Thread sendSmsThread;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find_psw);
		super.onCreate(savedInstanceState);
		// Created on the main thread with this activity as callback, so handleMessage runs there
		// and may touch the views.
		handler = new Handler(this);
		Tools.hideInputMethod(this);
	}

	@Override
	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.back);
		etUsername = (EditText) findViewById(R.id.find_et_username);
		etRandom = (EditText) findViewById(R.id.find_random);
		tvVoice = (TextView) findViewById(R.id.find_voice);
		btnCommit = (Button) findViewById(R.id.find_commit);
		ivClearUsername = (ImageView) findViewById(R.id.find_clear_username);
		ivClearUsername.setVisibility(View.INVISIBLE);
		btnGetRandom = (Button) findViewById(R.id.find_get_random);
		layoutCallTips = findViewById(R.id.layout_call_tips);
		Timer timer = new Timer();
		// Shows the keyboard for the number field 500 ms later, on the timer's thread.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager) etUsername.getContext().
								getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etUsername, 0);
			}
		}, 500);
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void setEvent() {
		ivBack.setOnClickListener(this);
		etUsername.addTextChangedListener(this);
		tvVoice.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		btnGetRandom.setOnClickListener(this);
		ivClearUsername.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(ivBack)) {
			this.finish();
		} else if (v.equals(tvVoice)) {
			// Once the tip layout is visible, later voice taps are ignored, since this class never
			// hides it again.
			if (layoutCallTips.getVisibility() != View.VISIBLE) {
				if (etUsername.getText().toString().length() == 0) {
					showToast("手机号不能为空");
				} else if (!MobileUtil.isCellMobile(etUsername.getText()
						.toString())) {
					showToast("手机号不正确");
				} else {
					layoutCallTips.setVisibility(View.VISIBLE);
					VoiceRandomDAO dao = new VoiceRandomDAO();
					dao.setActionName("updateUserPassword/voiceSendRandom");
					dao.request(new NameValue("mobile", etUsername.getText()
							.toString()));
				}
			}
		} else if (v.equals(btnCommit)) {
			commit();
		} else if (v.equals(btnGetRandom)) {
			if (btnGetRandom.isEnabled()) {
				if (etUsername.getText().toString().length() == 0) {
					showToast("手机号不能为空");
				} else if (!MobileUtil.isCellMobile(etUsername.getText()
						.toString())) {
					showToast("手机号不正确");
				} else {
					// Code requests validate with MobileUtil.isCellMobile, while commit uses
					// MobileUtil.isMobile.
					sendKDTSMS(etUsername.getText().toString().trim());
				}
			}
		} else if (v.equals(ivClearUsername)) {
			etUsername.setText("");
		}
	}

	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 */
	private void sendKDTSMS(String mobile) {
		getRandomDAO = new GetRandomDAO();
		getRandomDAO.setActionName("updateUserPassword/sendsms");
		getRandomDAO.setResultListener(this);
		getRandomDAO.request(mobile);

		// The button turns grey and disabled right after the request, for as long as the countdown
		// runs.
		btnGetRandom.setEnabled(false);
		btnGetRandom.setBackgroundResource(R.drawable.circle_corner_gray_backgroud);
		// flag and leftSeconds are reset before start so the new thread reads a fresh 60-second
		// count.
		flag = true;
		sendSmsThread = new Thread(this);
		leftSeconds = 60;
		sendSmsThread.start();
	}

	private void showToast(String msg) {
		Tools.showTextToast(this, msg);
	}

	/**
	 * 提交
	 */
	private void commit() {
		// progressDialog also marks a submit in progress: more taps are ignored until a result
		// callback resets it to null.
		if (progressDialog == null) {
			if (etUsername.getText().toString().length() == 0) {
				showToast("手机号不能为空");
			} else if (!MobileUtil.isMobile(etUsername.getText().toString())) {
				showToast("手机号不正确");
			} else if (etRandom.getText().length() == 0) {
				showToast("验证码不能为空");
			} else {
				progressDialog = new ProgressDialog(this, R.style.DialogStyle);
				progressDialog.setMessage("正在提交...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				findPasswordDAO = new FindPasswordDAO();
				findPasswordDAO.setResultListener(this);
				NameValue _username = new NameValue("mobile", etUsername.getText().toString());
				NameValue _random = new NameValue("random", etRandom.getText().toString());
				findPasswordDAO.request(_username, _random);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (etUsername.getText().length() == 0) {
			ivClearUsername.setVisibility(View.INVISIBLE);
		} else {
			ivClearUsername.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if (dao.equals(getRandomDAO)) {
			showToast("验证码已发送,请查收短信");
		} else if (dao.equals(findPasswordDAO)) {
			progressDialog.dismiss();
			progressDialog = null;
			showToast("验证通过");
			Intent intent = new Intent(this, ResetPswActivity.class);
			// Passes on whatever "from" value this screen was started with, which may be null.
			intent.putExtra("from", getIntent().getStringExtra("from"));
			intent.putExtra("mobile", etUsername.getText().toString().trim());
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		if (dao.equals(getRandomDAO)) {
			// Stops the countdown loop at its next check, and message 10 re-enables the button at
			// once instead of after 60 seconds.
			flag = false;
			handler.sendEmptyMessage(10);
			Toast.makeText(this,
					"验证码发送失败," + dao.getErrorMessage(), Toast.LENGTH_SHORT)
					.show();
		} else if (dao.equals(findPasswordDAO)) {
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this,
					"提交失败," + dao.getErrorMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Loop condition for the countdown thread; it is cleared on a failed send, when the count
	 * ends, and in onDestroy.
	 */
	volatile boolean flag = true;
	volatile int leftSeconds = 60;

	@Override
	public void run() {
		// Trace: a new countdown posts 60, sleeps a second, drops to 59, and so on. After posting
		// 0 it resets the count to 60, posts message 10 and exits, about 60 seconds after
		// starting.
		while (flag && Thread.currentThread() == sendSmsThread) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.arg1 = leftSeconds;
			handler.sendMessage(message);
			if (leftSeconds <= 0) {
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
			// Skipped for a replaced thread, so it cannot lower the newer countdown's value.
			if (Thread.currentThread() == sendSmsThread) {
				leftSeconds--;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 10 turns the button back into an enabled retry button; message 11 shows arg1 on
		// it as the seconds left.
		if (msg.what == 10) {
			btnGetRandom.setEnabled(true);
			btnGetRandom
					.setBackgroundResource(R.drawable.button_blue_background);
			btnGetRandom.setText("重新获取");
		} else if (msg.what == 11) {
			btnGetRandom.setText(msg.arg1 + "");
		} else if (msg.what == 12) {
			int random = msg.arg1;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindPassword");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindPassword");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		// Clearing flag and the thread reference ends the countdown loop at its next check.
		// Removing queued messages keeps pending countdown updates from reaching the views after
		// destroy.
		flag = false;
		sendSmsThread = null;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
