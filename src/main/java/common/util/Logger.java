/*
 * Writes debug and info messages to the Android log, using the given class's simple name as the
 * tag; the context argument is not used.
 */
package common.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具，以类名作为TAG
 */
public class Logger {

	private String tag;

	public Logger(Class<?> clazz, Context context) {
		tag = clazz.getSimpleName();
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}
}
