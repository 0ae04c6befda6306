/*
 * Thin wrapper over android.util.Log that fixes the tag to do1. String.valueOf turns a null
 * message into the text "null" rather than passing null on.
 */
package cn.com.do1.component.util;

/**
 * 日志输出，统一使用一个TAG
 */
public final class Log {

	private static final String TAG = "do1";

	private Log() {
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		android.util.Log.e(TAG, String.valueOf(msg), tr);
	}

}
