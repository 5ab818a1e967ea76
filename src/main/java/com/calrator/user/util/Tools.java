/*
 * Groups small Activity and Context helpers for short toasts, the app's own version code and name,
 * and hiding the soft keyboard.
 */
package com.calrator.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Tools {

	public static void showTextToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup returns 0 here and an empty string in getAppVersionName.
			return 0;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 隐藏软键盘 */
	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view, the decor view's window token still lets the keyboard be hidden.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard however it was shown.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
