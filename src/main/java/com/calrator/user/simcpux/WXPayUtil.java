/*
 * Builds a WeChat PayReq for a prepay id from the fixed app and merchant ids, a fresh nonce and
 * the current time in seconds, then signs those fields.
 */
package com.calrator.user.simcpux;

import com.calrator.user.util.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;

/**
 * 微信支付请求生成
 */
public class WXPayUtil {
	// 微信appId
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 商户号
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
	// API密钥
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";

	/**
	 * 由预支付ID生成调起支付的请求，签名按参数名字母顺序拼接后加key做MD5（大写）
	 */
	public static PayReq genPayReq(String prepayId) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		// The nonce is the MD5 hex of a random number from 0 to 9999.
		req.nonceStr = MD5.getMD5Str(String.valueOf(new Random().nextInt(10000)));
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Any field changed after this line would no longer match the signature computed from it.
		String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY;
		req.sign = MD5.getMD5Str(content).toUpperCase();
		return req;
	}
}
