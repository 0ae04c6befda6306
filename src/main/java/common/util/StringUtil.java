/*
 * Hashes text in two ways: a 32-digit lowercase hex MD5 of a string's UTF-8 bytes, and a 64-digit
 * hex PBKDF2 value of a password salted with the user name. Either method prints the stack trace
 * and returns an empty string when hashing throws.
 */
package common.util;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
				// Values under 16 get a leading zero so every byte gives exactly two digits; for
				// example, 10 becomes "0a".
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

	/**
	 * 密码的校验值（PBKDF2，以用户名为盐）：本地只存它，不存密码本身
	 */
	public static String passwordHash(String userName, String password) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), userName.getBytes("UTF-8"), 10000, 256);
			byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			// Signum 1 reads the 256-bit key as unsigned, and %064x pads to 64 digits, keeping the
			// leading zero digits that BigInteger would otherwise drop.
			return String.format("%064x", new BigInteger(1, bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
