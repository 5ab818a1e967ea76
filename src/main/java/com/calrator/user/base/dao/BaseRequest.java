/*
 * Static server locations that request code reads at send time; configure refreshes them from the
 * saved host preference.
 */
package com.calrator.user.base.dao;

import android.content.Context;

import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;

/**
 * 服务器地址：保存在偏好 HostConfig 的 host 中(关于我们里可切换)，默认取 R.array.host 第一项
 */
public class BaseRequest {
	public static String host = "http://127.0.0.1:8089";
	public static String baseURL = host + "/calratorInphone/";
	public static String publicKey = "YOUR_PUBLIC_KEY";

	/** 重新读取服务器地址，并刷新依赖它的地址 */
	public static void configure() {
		MyApplication app = MyApplication.getInstance();
		host = app.getSharedPreferences("HostConfig", Context.MODE_PRIVATE).getString("host",
				"http://" + app.getResources().getStringArray(R.array.host)[0]);
		baseURL = host + "/calratorInphone/";
		Config.VERSION_UPDATE_URL = host + "/calratorInphone/version/update.xml";
		Config.IMAGE_PALY_URL = host + "/images/";
		Config.IMAGE_SERVER_ADDRESS = Config.IMAGE_PALY_URL;
	}
}
