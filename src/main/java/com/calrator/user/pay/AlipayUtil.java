/*
 * Builds the order string handed to the Alipay SDK and signs it. getOrderInfo joins the fields in
 * a fixed order as key="value" pairs with no escaping, so no value may contain a double quote. The
 * short overload supplies fixed service, charset and payment-type values plus SELLER. sign returns
 * a Base64 SHA1-with-RSA signature of the UTF-8 bytes, and getSignType gives the trailing
 * sign_type pair. PayActivity appends the sign and then the sign type after the order string.
 */
package com.calrator.user.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息拼接与签名
 */
public class AlipayUtil {
	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	// 商户收款账号
	public static final String SELLER = "YOUR_ALIPAY_SELLER";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

	/**
	 * 创建订单信息（个人版，接口参数用本地配置）
	 */
	public static String getOrderInfo(String notifyUrl, String tradeNo, String subject, String body, String price) {
		return getOrderInfo("mobile.securitypay.pay", "utf-8", "1", SELLER, notifyUrl, tradeNo, subject, body, price);
	}

	/**
	 * 创建订单信息（接口参数由服务端下发）
	 */
	public static String getOrderInfo(String service, String inputCharset, String paymentType, String sellerId,
			String notifyUrl, String tradeNo, String subject, String body, String price) {
		StringBuilder orderInfo = new StringBuilder();
		// PARTNER always comes from the constant, even in the overload whose other values come
		// from the server.
		orderInfo.append("partner=\"").append(PARTNER).append("\"");
		orderInfo.append("&seller_id=\"").append(sellerId).append("\"");
		orderInfo.append("&out_trade_no=\"").append(tradeNo).append("\"");
		orderInfo.append("&subject=\"").append(subject).append("\"");
		orderInfo.append("&body=\"").append(body).append("\"");
		orderInfo.append("&total_fee=\"").append(price).append("\"");
		orderInfo.append("&notify_url=\"").append(notifyUrl).append("\"");
		orderInfo.append("&service=\"").append(service).append("\"");
		orderInfo.append("&payment_type=\"").append(paymentType).append("\"");
		orderInfo.append("&_input_charset=\"").append(inputCharset).append("\"");
		// 未付款交易的超时时间
		orderInfo.append("&it_b_pay=\"30m\"");
		return orderInfo.toString();
	}

	/**
	 * RSA签名；未配置商户私钥时返回空串
	 */
	public static String sign(String content) {
		try {
			// RSA_PRIVATE is Base64-decoded into PKCS#8 key bytes. A key that fails to decode or
			// parse throws, and the exception falls through to the empty-string return.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, so it can be URL-encoded and placed inside
			// the quoted sign field.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
