/*
 * Classifies a phone number by delegating to NumberUtils; null input returns false.
 */
package com.calrator.user.util;

public class MobileUtil {

	/** 是否手机号 */
	public static boolean isCellMobile(String mobile) {
		return NumberUtils.isCellPhone(mobile);
	}

	/** 是否手机号或固定电话 */
	public static boolean isMobile(String mobile) {
		return NumberUtils.isCellPhone(mobile) || NumberUtils.isFixedPhone(mobile);
	}
}
