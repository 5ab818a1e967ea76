/*
 * Checks phone number strings against whole-string regular expressions; null returns false.
 */
package com.calrator.user.util;

public class NumberUtils {

	/** 手机号：1开头11位 */
	public static boolean isCellPhone(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	/** 固定电话：区号可选，如 010-12345678、0371-1234567、12345678 */
	public static boolean isFixedPhone(String number) {
		// The dash after the area code is optional, so 01012345678 also matches.
		return number != null && number.matches("(0\\d{2,3}-?)?\\d{7,8}");
	}
}
