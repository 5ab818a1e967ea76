/*
 * Receives WeChat SDK callbacks: every incoming intent, at creation or when re-delivered, is
 * passed to handleIntent, which calls onReq or onResp here. onResp reports a successful share to
 * the screen chosen by Config.WX_SHARE_FROM, shows a toast for the result code, and finishes.
 */
package com.calrator.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calrator.app.Config;
import com.calrator.user.R;
import com.calrator.user.activity.LuckyDrawWapActivity;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.util.Tools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * 微信回调
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls return the newest callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		try {
			// Any exception from the toast is swallowed, so an incoming request cannot crash the
			// activity.
			Tools.showTextToast(this, "onReq");
		} catch (Exception e) {

		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 2 routes success to the lucky draw screen and 1 to the order detail screen, each
			// only when its static instance is non-null. Codes other than success, cancel and
			// denial fall to the unknown text.
			if(Config.WX_SHARE_FROM == 2 && LuckyDrawWapActivity.getInstance() != null){
				LuckyDrawWapActivity.getInstance().callBack(true);
			}else if(Config.WX_SHARE_FROM == 1 && MyOrderDetailActivity.getInstance() != null){
				MyOrderDetailActivity.getInstance().shareSuccess();
			}

			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Finishes after every response, so this activity closes once its toast is shown.
		finish();
	}
}
