/*
 * Opens or hides the soft keyboard for an activity's input field.
 */
package com.calrator.user.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardManager {

	/** 让输入框获得焦点并弹出软键盘，可在任意线程调用 */
	public static void openKeyboard(final Activity activity, final EditText editText) {
		// Posting defers requestFocus and showSoftInput to the view's UI thread, after any work
		// already queued there.
		editText.post(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		});
	}

	public static void closeKeyboard(Activity activity) {
		Tools.hideInputMethod(activity);
	}
}
