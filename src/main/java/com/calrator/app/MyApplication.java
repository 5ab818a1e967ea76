/*
 * Process-wide singleton that starts shared services at launch, restores the logged-in personal
 * user from preferences and keeps a rolling location fix. Login and logout methods update both the
 * in-memory user and SharePrefUtil, and a personal login also triggers an address sync. The static
 * fields for location, order success and downloading are state that other screens read and write.
 */
package com.calrator.app;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.user.BuildConfig;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.entity.User;
import com.calrator.user.util.VoiceRandomUtil;
import com.calrator.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	private static MyApplication instance;
	/** 最近一次定位结果，没有定位时为 null */
	public static BDLocation mLocation;
	/** 下单成功后置为 true，寄件页据此清空表单 */
	public static boolean mIsOrderSuccess;
	/**
	 * Read only through isDownLoading and written only through setDowning.
	 */
	private static boolean isDownLoading;
	private LocationClient mLocationClient;

	public boolean isAppRunning;
	private User user;
	private EpsUser epsUser;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so code reached from the later steps can already call
		// getInstance.
		instance = this;
		isAppRunning = true;
		ToastUtil.mContext = this;
		BaseRequest.configure();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Restores the saved user JSON, so a user who logged in before a restart is available
		// right after launch.
		user = JSON.parseObject(SharePrefUtil.getUser(this), User.class);
		initLocation();
	}

	/** 启动百度定位，每次定位成功(GPS或网络)保存到 mLocation，定位失败时置为 null */
	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				int type = location.getLocType();
				mLocation = type == BDLocation.TypeGPSLocation || type == BDLocation.TypeNetWorkLocation ? location : null;
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 百度地图使用的坐标
		// With a 5000 ms scan span the client reports about every five seconds, and each report
		// overwrites mLocation.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);// 需要省、市、区
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public static boolean isDebug() {
		return BuildConfig.DEBUG;
	}

	public static boolean isDownLoading() {
		return isDownLoading;
	}

	public static void setDowning(boolean downing) {
		isDownLoading = downing;
	}

	public User getLoginUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/** 保存用户信息到本地 */
	public void saveUser(User user) {
		SharePrefUtil.saveUser(this, user == null ? null : JSON.toJSONString(user));
	}

	/** 登录成功：保存用户和密码，并同步收发件地址 */
	public void loginSuccess(User user, String password) {
		// The user goes into memory first, then into preferences, and the address sync starts only
		// after the user is in place.
		setUser(user);
		saveUser(user);
		SharePrefUtil.saveUserPassword(this, password);
		initAddress();
	}

	/** 从服务器拉取用户的收发件地址存入本地数据库 */
	public void initAddress() {
		new VoiceRandomUtil(this).getAllAddress();
	}

	public void exitLogin() {
		// Clears memory and both stored values, so the next launch restores no user.
		user = null;
		SharePrefUtil.saveUser(this, null);
		SharePrefUtil.saveUserPassword(this, null);
	}

	/** 退出程序，下次进入主界面时重新初始化 */
	public void exit() {
		isAppRunning = false;
	}

	public EpsUser getEpsUser() {
		return epsUser;
	}

	public void setEpsUser(EpsUser epsUser) {
		this.epsUser = epsUser;
	}

	public void epsLoginSuccess(EpsUser epsUser, String password) {
		// Only persists the JSON and password; the in-memory value is set separately through
		// setEpsUser.
		SharePrefUtil.saveEpsUser(this, JSON.toJSONString(epsUser), password);
	}

	public void epsExitLogin() {
		epsUser = null;
		// Both enterprise keys are removed in one call.
		SharePrefUtil.saveEpsUser(this, null, null);
	}
}
