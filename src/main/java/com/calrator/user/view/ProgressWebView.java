/*
 * WebView that overlays a thin horizontal ProgressBar at its top and drives it from the
 * WebChromeClient's page progress.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，加载完成后进度条隐藏。
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is 3dp tall and sits at x 0, y 0 through WebView's absolute layout params.
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		addView(progressBar);
		// Setting another WebChromeClient later replaces this one and stops the bar from updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
