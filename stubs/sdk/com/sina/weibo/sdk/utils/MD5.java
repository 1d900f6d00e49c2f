// Stand-in for the Weibo SDK's MD5 helper: lower-case hex MD5 of a string's UTF-8 bytes.
package com.sina.weibo.sdk.utils;

import java.security.MessageDigest;

public final class MD5 {

	public static String hexdigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
