/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the app key and channel.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static String appkey;
	public static String channel;
	public static boolean encrypt;

	public static void setAppkey(String key) {
		appkey = key;
	}

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}

	public static void setChannel(String ch) {
		channel = ch;
	}
}
