package com.lorvonia.mohasomnanglite.util;

import java.security.MessageDigest;

/**
 * Computes an MD5 digest as a 32-character lowercase hex string. The String overload encodes with
 * the platform default charset and delegates to the byte overload. Both return null if anything
 * throws.
 */
public class MD5 {
	private static final char hexDigits[] = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f'};
	
	public MD5() {
	}
	
	public static String hexdigest(String paramString) {
		try {
			return hexdigest(paramString.getBytes());
		} catch (Exception localException) {
		}
		return null;
	}
	
	public static String hexdigest(byte[] paramArray) {
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(paramArray);
			byte[] md = localMessageDigest.digest();
			char[] str = new char[32];
			int k = 0;
			
			// Each of the 16 digest bytes becomes two characters, high nibble first. ">>> 4 & 0xf"
			// strips the sign extension: byte 0xAB (-85) gives 0xA, then 0xB, which becomes "ab".
			for (int i = 0; i < 16; i++) {
				byte b = md[i];
				str[k++] = hexDigits[b>>>4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception localException) {
		}
		return null;
	}
}
