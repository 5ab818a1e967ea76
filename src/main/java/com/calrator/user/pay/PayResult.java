/*
 * Parses the status code out of a raw pay result string once, in the constructor, and hands it out
 * through getResultStatus.
 */
package com.calrator.user.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String prefix = "resultStatus={";
		for (String item : rawResult.split(";")) {
			if (item.startsWith(prefix) && item.endsWith("}")) {
				// For example "resultStatus={9000}" yields "9000"; null or empty input leaves the
				// field null.
				resultStatus = item.substring(prefix.length(), item.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
