/*
 * Progress dialog with a fixed wait message in DialogStyle; back presses and outside taps cannot
 * dismiss it.
 */
package com.calrator.user.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.calrator.user.R;

/**
 * 加载中对话框。
 */
public class LoadDialog extends ProgressDialog {

	public LoadDialog(Context context) {
		super(context, R.style.DialogStyle);
		setMessage("请稍候...");
		setCancelable(false);
	}
}
