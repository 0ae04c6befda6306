/*
 * Collects device and app details for the caller. IMEI and appVersion are computed once, in the
 * static initializer, the first time the class is used; the Application is obtained reflectively
 * from android.app.ActivityThread. If that lookup fails, both values fall back to their defaults.
 * The other getters read Build fields, the network interfaces or the LocationManager on every
 * call, and compareVersion is a pure string comparison.
 */
package common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 手机状态：设备号、应用版本、机型、系统版本、IP、位置
 */
public class PhoneStateUtil {

	/**
	 * 设备IMEI号，取不到时依次用ANDROID_ID、15个0代替，不为null
	 */
	public static String IMEI;

	/**
	 * 应用版本号（versionName），不为null
	 */
	public static String appVersion;

	static {
		// The context may be null here, and both readers handle that case, so class initialization
		// does not throw.
		Context context = getApplicationContext();
		IMEI = readImei(context);
		appVersion = readAppVersion(context);
	}

	/**
	 * 当前进程的Application
	 */
	private static Context getApplicationContext() {
		try {
			Class<?> activityThread = Class.forName("android.app.ActivityThread");
			// currentApplication is static, so it is invoked with a null receiver.
			return (Context) activityThread.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String readImei(Context context) {
		String imei = null;
		if (context != null) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId can throw, for example a SecurityException without phone-state
				// permission; the exception is caught and the ANDROID_ID fallback is used instead.
				imei = tm.getDeviceId();
			} catch (Exception e) {
				// 没有权限或设备不支持
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(imei)) {
				imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		if (TextUtils.isEmpty(imei)) {
			// This last fallback means IMEI is never null or empty, even when there is no context.
			imei = "000000000000000";
		}
		return imei;
	}

	private static String readAppVersion(Context context) {
		String version = null;
		if (context != null) {
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty string replaces null, so callers can concatenate the version without a null
		// check.
		return version == null ? "" : version;
	}

	/**
	 * 手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/**
	 * 系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	/**
	 * 应用版本号
	 */
	public static String getAppVersion() {
		return appVersion;
	}

	/**
	 * 按段比较版本号，数字段按数值比较
	 */
	public static int compareVersion(String a, String b) {
		// The split is on a literal dot. Example: "1.10" against "1.9" compares 1 with 1, then 10
		// with 9 as numbers, so the result is positive. "1.0" equals "1" because missing segments
		// count as "0". Only the sign of the result is meaningful.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			// BigInteger avoids overflow on long runs of digits. Non-numeric segments, as in
			// "1.0b" against "1.0a", are compared as text, ignoring case.
			int c = p.matches("\\d+") && q.matches("\\d+")
					? new BigInteger(p).compareTo(new BigInteger(q))
					: p.compareToIgnoreCase(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 本机IPv4地址，优先取非回环地址
	 */
	public static String getLocalIpAddress() {
		// This is returned when no IPv4 address is found or the enumeration throws.
		String loopback = "127.0.0.1";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address) {
						if (!address.isLoopbackAddress()) {
							// The first non-loopback IPv4 address in enumeration order wins; IPv6
							// addresses are skipped.
							return address.getHostAddress();
						}
						loopback = address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loopback;
	}

	/**
	 * 最近一次的位置，GPS优先，其次网络定位；取不到时返回null
	 */
	public static Location getLoaction(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location location = null;
		try {
			// Providers that are disabled are skipped. GPS is asked first, and the network
			// provider only when GPS has no fix. A SecurityException, for example when location
			// permission is missing, leaves the result null.
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return location;
	}
}
