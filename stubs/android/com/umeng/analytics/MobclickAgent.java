/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (no served package has it): an analytics
 * service is not rebuilt; page and event calls are only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setCatchUncaughtExceptions(boolean enable) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPageStart(String page) {
		Log.d("MobclickAgent", "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d("MobclickAgent", "page end " + page);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
		Log.d("MobclickAgent", "event " + event);
	}

	/**
	 * Saves nothing before exit, unlike Umeng's, which stores pending session data here.
	 */
	public static void onKillProcess(Context context) {
	}
}
