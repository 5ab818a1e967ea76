package com.calrator.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrator.app.MyApplication;
import com.calrator.user.R;

/**
 * Loads a web page whose URL comes from the intent, with the current user's id appended.
 */
public class CarryCargoActivity extends Activity {

	/**
	 * These are static so that clearCookie can run without an instance. They hold the WebView and
	 * page of the most recently created activity until that activity is destroyed.
	 */
	private static WebView cgWebview;
	private static  String myurl;
	private static CookieManager cookieManager = CookieManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carry_cargo);
		initView();
		setData();
	}

	@Override
	protected void onDestroy() {
		if (cgWebview != null && cgWebview.getContext() == this) {
			cgWebview = null;
		}
		super.onDestroy();
	}

	public static void clearCookie() {

		// If no page is open in a live activity, nothing is cleared.
		if (cgWebview != null) {
			cgWebview.clearCache(true);
			cgWebview.clearFormData();
			cgWebview.clearHistory();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieManager.getCookie(myurl);
		}
	}

	public void initView() {

		cgWebview = (WebView) findViewById(R.id.cg_webview);
		cgWebview.getSettings().setJavaScriptEnabled(true);
		cgWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				myurl = url;
				cookieManager.getCookie(url);
				super.onPageFinished(view, url);
			};
		});

	}

	public void setData() {
		// The extra must already have a query string, because "&userId=" is appended. For example,
		// "…/page?a=1" becomes "…/page?a=1&userId=42".
		cgWebview.loadUrl(getIntent().getStringExtra("carry_cargo_url_key")+"&userId="+MyApplication.getInstance().getLoginUser().getId());

	}
}
