/*
 * Hosts the lucky-draw web page in a WebView with JavaScript on, and exposes this activity to the
 * page as "android". The page calls shareToWx to post a link to WeChat Moments after
 * Config.WX_SHARE_FROM is set to 2, so the share result can be routed back here. callBack then
 * hands true or false to the page's shareCallBack function. A static instance, set in onCreate and
 * cleared in onDestroy, lets outside code reach the live activity.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.user.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 抽奖活动页（wap）。页面通过 android.shareToWx 分享到朋友圈，分享结果由微信回调经 callBack 交回页面。
 */
public class LuckyDrawWapActivity extends BaseActivity {
	private static LuckyDrawWapActivity instance;
	private WebView activity_lucky_draw_webview;
	private IWXAPI api;

	public static LuckyDrawWapActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_lucky_draw_wap);
		initHeadActivity(this, "抽奖", 1);
		super.onCreate(savedInstanceState);
		// This reference stays until onDestroy clears it, so getInstance returns null before
		// creation and after destruction.
		instance = this;
		// The same app id creates the API and registers it with WeChat before any sendReq.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initView() {
		activity_lucky_draw_webview = (WebView) findViewById(R.id.activity_lucky_draw_webview);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void setData() {
		activity_lucky_draw_webview.getSettings().setJavaScriptEnabled(true);
		activity_lucky_draw_webview.getSettings().setDomStorageEnabled(true);
		// Page script can call only @JavascriptInterface methods, here shareToWx, under the name
		// android.
		activity_lucky_draw_webview.addJavascriptInterface(this, "android");
		// 不要调用系统内置的浏览器
		activity_lucky_draw_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this WebView instead of an outside browser; returning true
				// marks the URL as handled.
				view.loadUrl(url);
				return true;
			}
		});
		// The page address comes from the webUrl extra.
		activity_lucky_draw_webview.loadUrl(getIntent().getStringExtra("webUrl"));
	}

	@Override
	protected void setEvent() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 页面调用：分享到朋友圈
	 */
	@JavascriptInterface
	public void shareToWx(String url, String title, String description) {
		// 先记下分享来源，微信回调据此通知本页面
		Config.WX_SHARE_FROM = 2;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The app icon serves as the share thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A transaction id taken from the current time keeps each request distinct.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// The timeline scene posts to Moments rather than to a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * 分享结果交回页面
	 */
	public void callBack(final boolean success) {
		// Posted to the UI thread, because WebView calls must run there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The boolean is spliced in as a literal, e.g. javascript:shareCallBack(true).
				activity_lucky_draw_webview.loadUrl("javascript:shareCallBack(" + success + ")");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first, and leaves the activity only when there is no
		// history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity_lucky_draw_webview.canGoBack()) {
			activity_lucky_draw_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only while it still points to this activity, so a newer instance is not wiped
		// out.
		if (instance == this) {
			instance = null;
		}
	}
}
