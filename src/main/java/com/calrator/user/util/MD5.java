/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex; WXPayUtil uses it for its nonce and
 * signature.
 */
package com.calrator.user.util;

import java.security.MessageDigest;

public class MD5 {

	/** 字符串(UTF-8)的MD5，32位小写十六进制 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0-255 with %02x keeps leading zeros, so the result is always 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
