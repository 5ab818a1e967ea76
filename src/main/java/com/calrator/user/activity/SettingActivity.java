/*
 * Settings screen that shows the app version and a hotline, opens the about and feedback screens,
 * dials the hotline, clears Glide's caches, logs out and checks for updates. Two background
 * threads fetch the published version from Config.VERSION_UPDATE_URL. isNewVersion runs on load to
 * toggle a new-version badge, and getVersion runs on tap to show the update dialog. Both compare
 * the server's version code with appVersionCode. They report back only through mHandler messages,
 * because views and dialogs must be touched on the main thread.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.entity.Version;
import com.calrator.user.util.NetVersionUpdate;
import com.calrator.user.util.Tools;
import com.calrator.user.util.VersionUpdateForApp;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
	
	/**
	 * Message codes for mHandler. UPDATE_FAIL, UPDATE_VERSIION and UPDATE_ERROR come from
	 * getVersion, and NEW_VERSION and NOT_NEW_VERSION come from isNewVersion.
	 */
	private static final int UPDATE_FAIL = 0;
	private static final int UPDATE_VERSIION = 1;
	private static final int UPDATE_ERROR = 2;
	private static final int NEW_VERSION = 3;
	private static final int NOT_NEW_VERSION = 4;
	/**
	 * Set in onCreate and returned by getInstance, giving other code the most recently created
	 * settings screen.
	 */
	private static SettingActivity settingActivity;
	/**
	 * Used both as the displayed hotline text and as the number handed to the dialer.
	 */
	private String hotlineTelephone = "4000-123-456";
	private TextView activity_setting_tv_customer_telephone;
	private RelativeLayout activity_setting_rela_item_about_us;
	private RelativeLayout activity_setting_rela_item_customer_hotline;
	private RelativeLayout activity_setting_rela_item_version_update;
	private RelativeLayout activity_setting_rela_item_clear_cache;
	private RelativeLayout activity_setting_rela_item_feedback;
	private RelativeLayout activity_setting_rela_quit;
	private TextView activity_setting_arrows_version_update;
	private Button activity_setting_bt_quit;
	private ImageView activity_setting_rela_item_iv_new_version;

	/**
	 * Filled in setData before either version thread starts; the threads compare the server code
	 * against it.
	 */
	private int appVersionCode;
	private String appVersionName;
	private VersionUpdateForApp update;
	private Version version = null;

	public static SettingActivity getInstance() {
		return settingActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		settingActivity = this;
		setContentView(R.layout.activity_setting);
		super.initHeadActivity(this, "设置", 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		activity_setting_arrows_version_update = (TextView) findViewById(R.id.activity_setting_arrows_version_update);
		activity_setting_rela_item_version_update = (RelativeLayout) findViewById(R.id.activity_setting_rela_item_version_update);
		activity_setting_rela_item_about_us = (RelativeLayout) findViewById(R.id.activity_setting_rela_item_about_us);
		activity_setting_rela_item_customer_hotline = (RelativeLayout) findViewById(R.id.activity_setting_rela_item_customer_hotline);
		activity_setting_bt_quit = (Button) findViewById(R.id.activity_setting_bt_quit);
		activity_setting_rela_quit = (RelativeLayout) findViewById(R.id.activity_setting_rela_quit);
		activity_setting_tv_customer_telephone = (TextView) findViewById(R.id.activity_setting_tv_customer_telephone);
		activity_setting_rela_item_clear_cache = (RelativeLayout) findViewById(R.id.activity_setting_rela_item_clear_cache);
		activity_setting_rela_item_iv_new_version = (ImageView) findViewById(R.id.activity_setting_rela_item_iv_new_version);
		activity_setting_rela_item_feedback = (RelativeLayout) findViewById(R.id.activity_setting_rela_item_feedback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_setting_rela_item_version_update:// 检查版本更新
			getVersion();
			break;
		case R.id.activity_setting_rela_item_about_us:// 关于我们
			startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			break;
		case R.id.activity_setting_rela_item_feedback://我要反馈
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.activity_setting_rela_item_customer_hotline://客户热线
			
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + hotlineTelephone));
            startActivity(intent);
			break;
		case R.id.activity_setting_rela_item_clear_cache://清除缓存
			
			// Glide's disk cache must be cleared off the main thread and its memory cache on it,
			// so the two are split. The toast appears before the disk clear has finished.
			new Thread(){
				@Override
				public void run() {
					Glide.get(SettingActivity.this).clearDiskCache();
				}
			}.start();
			Glide.get(this).clearMemory();
			Tools.showTextToast(this, "清除成功");
			break;

		case R.id.activity_setting_bt_quit:// 退出当前账号
			MyApplication.getInstance().exitLogin();
			finish();
			break;

		case R.id.head_rela_back://头部返回
			finish();
			break;
		}
	}

	@Override
	protected void setData() {
		appVersionCode = Tools.getAppVersionCode(this);
		appVersionName = Tools.getAppVersionName(this);
		update = new VersionUpdateForApp(this, this);
		isNewVersion();
		activity_setting_tv_customer_telephone.setText(hotlineTelephone);
		activity_setting_arrows_version_update.setText("v" + appVersionName);
		
		// Without a logged-in user there is nothing to log out of, so the quit row is hidden.
		if (MyApplication.getInstance().getLoginUser() == null) {
			activity_setting_rela_quit.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void setEvent() {
		activity_setting_rela_item_version_update.setOnClickListener(this);
		activity_setting_rela_item_about_us.setOnClickListener(this);
		activity_setting_rela_item_customer_hotline.setOnClickListener(this);
		activity_setting_bt_quit.setOnClickListener(this);
		activity_setting_rela_item_clear_cache.setOnClickListener(this);
		activity_setting_rela_item_feedback.setOnClickListener(this);
	}

	/**
	 * Created without a Looper argument while the activity is built, so it runs on the main
	 * thread, where the view and dialog updates below must happen.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_FAIL:
				 
				// Taken whenever the fetched code is not higher than the installed one; the dialog
				// gets no version and false.
				update.showUpdateDialog(null, false,"setting");
				break;
			case UPDATE_VERSIION:
				Version version = (Version) msg.obj;
				update.showUpdateDialog(version, true,"setting");
				break;
			case UPDATE_ERROR:
				Tools.showTextToast(SettingActivity.this, "请检查网络");
				break;
			case NEW_VERSION:
				activity_setting_rela_item_iv_new_version.setVisibility(View.VISIBLE);
				break;
			case NOT_NEW_VERSION:
				activity_setting_rela_item_iv_new_version.setVisibility(View.GONE);
				break;
			}

		}
	};

	/**
	 * Runs once from setData. With installed code 12 and server "13", 13 > 12 shows the badge. A
	 * server "12", a null result, a network failure or a non-numeric code all hide it.
	 */
	private void isNewVersion() {
		version = new Version();
		new Thread() {
			public void run() {
				try {
					version = NetVersionUpdate.getVersion(Config.VERSION_UPDATE_URL);
					
					if(version!=null&&Integer.parseInt(version.getVersionCode()) > appVersionCode){
						Message.obtain(mHandler, NEW_VERSION).sendToTarget();;
					}else{
						Message.obtain(mHandler, NOT_NEW_VERSION).sendToTarget();;
					}
				} catch (IOException e) {
					Message.obtain(mHandler, NOT_NEW_VERSION).sendToTarget();;
					e.printStackTrace();
				}catch (Exception e) {
					Message.obtain(mHandler, NOT_NEW_VERSION).sendToTarget();;
					e.printStackTrace();
				}
				
				
				
			}
		}.start();

	}
	
	/**
	 * Same fetch and comparison as isNewVersion, but a newer version is stored in update and sent
	 * with UPDATE_VERSIION for the dialog. An equal or lower code sends UPDATE_FAIL. Any
	 * exception, including a non-numeric code, sends UPDATE_ERROR, so the user is asked to check
	 * the network.
	 */
	private void getVersion() {
		version = new Version();
		new Thread() {
			public void run() {
				try {
					version = NetVersionUpdate.getVersion(Config.VERSION_UPDATE_URL);
					if(version!=null&&Integer.parseInt(version.getVersionCode()) > appVersionCode){
						// 把version信息赋值给update
						update.setVersion(version);
						// 通知Handler显示对话框
						Message msg = Message.obtain(mHandler, UPDATE_VERSIION,
								version);
						msg.sendToTarget();
					}else{
						mHandler.sendEmptyMessage(UPDATE_FAIL);
					}
				} catch (IOException e) {

					mHandler.sendEmptyMessage(UPDATE_ERROR);
					e.printStackTrace();
				}catch (Exception e) {

					mHandler.sendEmptyMessage(UPDATE_ERROR);
					e.printStackTrace();
				}
				
				
				
			}
		}.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and session pause for the analytics agent pair with the start calls in
		// onResume under the page name "Setting".
		MobclickAgent.onPageEnd("Setting");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Setting");
		MobclickAgent.onResume(this);
	}

}
