/*
 * Reads and writes login data as strings in one private preferences file, with separate keys for
 * the personal user, its password, the enterprise user and its password. Every access reopens the
 * file by name through getPref.
 */
package com.calrator.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息的本地存储：个人用户和企业用户(JSON)及其密码
 */
public class SharePrefUtil {
	private static final String NAME = "user_info";
	private static final String USER = "user";
	private static final String USER_PASSWORD = "user_password";
	private static final String EPS_USER = "eps_user";
	private static final String EPS_USER_PASSWORD = "eps_user_password";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		// Returns null when the key was never written or has been removed.
		return getPref(context).getString(key, null);
	}

	/** value 为 null 时删除该项 */
	private static void put(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its success flag is not checked.
		getPref(context).edit().putString(key, value).commit();
	}

	public static String getUser(Context context) {
		return get(context, USER);
	}

	public static void saveUser(Context context, String userJson) {
		put(context, USER, userJson);
	}

	/** 登录时输入的原始密码 */
	public static String getUserPassword(Context context) {
		return get(context, USER_PASSWORD);
	}

	public static void saveUserPassword(Context context, String password) {
		put(context, USER_PASSWORD, password);
	}

	public static String getEpsUser(Context context) {
		return get(context, EPS_USER);
	}

	public static String getEpsUserPassword(Context context) {
		return get(context, EPS_USER_PASSWORD);
	}

	/**
	 * Saving with both values null removes the enterprise user and its password together.
	 */
	public static void saveEpsUser(Context context, String epsUserJson, String password) {
		put(context, EPS_USER, epsUserJson);
		put(context, EPS_USER_PASSWORD, password);
	}
}
