/*
 * Collects a feedback text and posts it with a device description to the
 * personalCenter/addFeedBack action. Each edit updates a counter of characters left out of 200.
 * commit sends the trimmed text, the device info and, when a user is logged in, the user id. The
 * result callbacks close the progress dialog, then either finish the screen or leave it open for
 * another try.
 */
package com.calrator.user.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.util.KeyboardManager;
import com.calrator.user.util.Tools;

public class FeedbackActivity extends BaseActivity implements TextWatcher {
	private ActionDAO actionDAO;
	private ProgressDialog dialog;
	private TextView tvCommit,tvLeft;
	private ImageView ivBack;
	private EditText etContent;
	/**
	 * Budget shown in tvLeft: typing 35 characters shows 165, and the count goes negative if the
	 * field accepts more than 200.
	 */
	private int max=200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_feedback);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		tvCommit = (TextView) findViewById(R.id.feedback_commit);
		tvLeft = (TextView) findViewById(R.id.edit_left);
		ivBack = (ImageView) findViewById(R.id.back);
		etContent = (EditText) findViewById(R.id.feedback_text);
	}

	@Override
	protected void setData() {
		getDeviceInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Waits 100 ms on a separate thread, then asks KeyboardManager to open the keyboard for
		// the content field, each time the screen resumes.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					KeyboardManager.openKeyboard(FeedbackActivity.this,
							etContent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 设备短信息
	 */
	private String getDeviceInfo() {
		// Builds semicolon-separated key:value pairs in the form
		// device_type:android;brand:...;model:...;sdk_int:...;release_version:...;app_version:...
		String device_info = "device_type:android" + ";" + "brand:"
				+ Build.BRAND + ";" + "model:" + Build.MODEL + ";"
				+ "sdk_int:" + Build.VERSION.SDK_INT + ";"
				+ "release_version:" + Build.VERSION.RELEASE + ";"
				+ "app_version:" + getVersionName();
		Log.i(TAG, "device_info:" + device_info);
		return device_info;
	}

	private String getVersionName() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(getPackageName(), 0);
			return pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup throws, so the app_version entry then reads
		// unKnown.
		return "unKnown";
	}

	@Override
	protected void setEvent() {
		etContent.addTextChangedListener(this);

		tvCommit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(ivBack)) {
			finish();
		} else if (v.equals(tvCommit)) {
			commit();
		}
	}

	/**
	 * 提交反馈
	 */
	private void commit() {
		// The length is checked after trimming, so text made only of whitespace is not sent.
		if (etContent.getText().toString().trim().length() != 0) {
			// The dialog doubles as an in-flight flag: while it exists, more taps send nothing,
			// and both result callbacks reset it to null.
			if (dialog == null) {
				dialog = new ProgressDialog(this, R.style.DialogStyle);
				dialog.setMessage("请稍候");
				dialog.setCancelable(false);
				dialog.show();

				actionDAO = new ActionDAO();
				actionDAO.setActionName("personalCenter/addFeedBack");
				actionDAO.setResultListener(this);
				// userId is added only for a logged-in user; otherwise the feedback goes out with
				// device info and text alone.
				if (MyApplication.getInstance().getLoginUser() != null) {
					actionDAO.request(
							new NameValue("deviceInfo", getDeviceInfo()),
							new NameValue("userId",MyApplication.getInstance().getLoginUser().getId()),
							new NameValue("opinion", etContent.getText()
									.toString().trim()));
				} else {
					actionDAO.request(
							new NameValue("deviceInfo", getDeviceInfo()),
							new NameValue("opinion", etContent.getText()
									.toString().trim()));
				}
			}
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if (dao.equals(actionDAO)) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			Tools.showTextToast(this, "提交成功,感谢你宝贵意见!");
			// Closing the screen after success discards the typed text, while on failure the
			// screen stays open with the text intact.
			this.finish();
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		if (dao.equals(actionDAO)) {
			if (dialog != null) {
				dialog.dismiss();
				// Resetting to null lets the next commit tap pass the null check and send again.
				dialog = null;
			}
			Tools.showTextToast(this, "提交失败,服务器貌似在开小差");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Recomputed from the whole field on every edit, e.g. 200 - 12 = 188 after 12 characters.
		tvLeft.setText(String.valueOf(max - etContent.getText().length()));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
