/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters. Any
 * exception, including a null input, yields "".
 */
package common.util;

import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 取字符串的MD5值（32位小写十六进制）
	 */
	public static String string2MD5(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				int v = b & 0xff;
				// Single-digit values are padded so every byte gives two characters: 0x0a becomes
				// "0a".
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
