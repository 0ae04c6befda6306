/*
 * Derives a six-digit password from the current second and an IMEI. The time is formatted as
 * ssmmHHddMMyy in the default time zone and followed by the IMEI. The result is hashed with MD5,
 * turned into uppercase hex, stripped of letters, and then cut or zero-padded to six digits.
 * isMatch rebuilds the same chain for the current second and the 59 seconds before it, so a
 * password is accepted for up to a minute, provided both sides use the same clock and time zone.
 */
package module.lyyd.treasure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成密码类
 */
public class DynamicPasswordUtil {
	/**
	 * 生成密码
	 *
	 * @param imei
	 * @return
	 * @throws Exception
	 */
	public static String createPassword(String imei) throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("ssmmHHddMMyy");
		String time = df.format(Long.valueOf(new Date().getTime())); // 获取当前时间
		String result = encrypt(time + imei); // 时间加上imei号进行MD5加密
		String password = toDigit(result); // 替换字母获得6位密码
		return password;
	}

	// 替换字母变成6位密码
	private static String toDigit(String str) throws Exception {
		String digit = matcher(str);
		if (digit.length() < 6) {
			int length = digit.length();
			if (length == 0) {
				digit = "000000";
			}
			if (length == 1) {
				digit = digit + "00000";
			}
			if (length == 2) {
				digit = digit + "0000";
			}
			if (length == 3) {
				digit = digit + "000";
			}
			if (length == 4) {
				digit = digit + "00";
			}
			if (length == 5) {
				digit = digit + "0";
			}
		} else {
			digit = digit.substring(0, 6);
		}
		return digit;
	}

	/**
	 * 判断用户上传的密码是否正确
	 *
	 * @param imei
	 * @param password
	 * @return boolean
	 */
	public static boolean isMatch(String imei, String password)
			throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("ssmmHHddMMyy");
		Date date = new Date();
		long passTime = date.getTime();
		// Pass i = 0 checks the current second, and each later pass steps passTime back one
		// second, so pass 59 checks the time 59 seconds earlier.
		for (int i = 0; i < 60; i++) {
			String time = null;
			if (i == 0) {
				time = df.format(Long.valueOf(date.getTime())); // 获取当前时间
				String hashResult = encrypt(time + imei);
				String digit = toDigit(hashResult);
				if (digit.equals(password)) {
					return true;
				}
			} else {
				passTime -= 1000;
				time = df.format(Long.valueOf(passTime)); // 往前推一秒的时间
				String hashResult = encrypt(time + imei);
				String digit = toDigit(hashResult);
				if (digit.equals(password)) {
					return true;
				}
			}
		}
		return false;
	}

	// md5加密
	private static String encrypt(String plaintext) {
		byte[] digesta = null;
		try {
			MessageDigest alga = MessageDigest.getInstance("MD5"); // 指定MD5获取摘要信息的算法
			alga.update(plaintext.getBytes()); // 用指定的byte更新摘要
			digesta = alga.digest(); // 摘要信息
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String rs = byte2hex(digesta);
		return rs;
	}

	// 正则匹配取数字
	public static String matcher(String str) throws Exception {
		String reg = "[^0-9]"; // 匹配所有非数字字符的正则表达式
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		String value = null;
		String temp = str;
		// find() runs over the original string, while each hit deletes every copy of that
		// character from temp. Later hits on the same letter then remove nothing, and the result
		// is the input with all non-digits removed.
		while (m.find()) { // 每次匹配
			value = m.group(0); // 获取匹配到的值
			temp = temp.replace(value, ""); // 将文本中所有该非数字字符删除
		}
		return temp;
	}

	// 把byte转为字符串的函数
	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps a negative byte into 0 to 255, and one-digit results get a
			// leading zero; for example, byte 10 gives 0a and byte -1 gives ff, so a 16-byte MD5
			// digest yields 32 characters.
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}

}
