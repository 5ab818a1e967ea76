/*
 * Handles a payment response: ERR_OK sets the static PayActivity.WXPAYSUCCESS flag, any other code
 * shows a 支付失败 toast, and the activity finishes either way.
 */
package com.calrator.user.wxapi;

import android.widget.Toast;

import com.calrator.user.pay.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 
 * 微信支付回调：支付成功置PayActivity.WXPAYSUCCESS，由充值、支付界面在onResume读取
 * 
 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			PayActivity.WXPAYSUCCESS = true;
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
