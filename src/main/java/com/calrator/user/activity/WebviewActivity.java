/*
 * Shows a web page inside a progress web view, taking its address and an optional title from the
 * launching intent. initView builds the final URL, appending the user id and a type parameter when
 * urlType is imagePlayer. setData then configures the view and loads that URL. Links open inside
 * the same view, and the back key walks the page history before closing the screen.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.view.ProgressWebView;

public class WebviewActivity extends BaseActivity {
    private ProgressWebView my_webview;
    private String webUrl;
    private String activityName;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_index_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    protected void initView() {
        my_webview = (ProgressWebView) findViewById(R.id.my_webview);
        activityName = getIntent().getStringExtra("activityName");
        // A missing title or the literal text null gives an empty header title.
        if ("null".equals(activityName) || activityName == null) {
            initHeadActivity(this, "", 1);
        } else {
            initHeadActivity(this, activityName, 1);
        }
        webUrl = getIntent().getStringExtra("webUrl");
        // For imagePlayer pages the query string carries the user id, or 0 when nobody is logged
        // in, so a webUrl of page with user 12 becomes page?id=12&type=A.
        if ("imagePlayer".equals(getIntent().getSerializableExtra("urlType"))) {
            if (MyApplication.getInstance().getLoginUser() != null) {
                id = MyApplication.getInstance().getLoginUser().getId();
            } else
                id = 0;
            String url = "?id=" + id + "&type=A";
            webUrl = webUrl + url;
            Log.i(TAG, webUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setData() {
        WebSettings setting = my_webview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // Web database storage is placed under the app's cache directory.
        String dirName = getApplicationContext().getCacheDir().getAbsolutePath();
        setting.setDatabasePath(dirName);
        // 不要调用系统内置的浏览器
        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this view rather
                // than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        my_webview.loadUrl(webUrl);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // The back key is always consumed. It steps back in the page history, and finishes the
            // activity only when there is no earlier page.
            case KeyEvent.KEYCODE_BACK:
                back();
                flag = true;
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    private void back() {
        if (my_webview.canGoBack()) {
            my_webview.goBack();
        } else {
            finish();
        }
    }
}
