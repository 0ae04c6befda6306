/*
 * Wraps one private SharedPreferences file in static helpers that read and write int, long,
 * boolean and string values by key, plus fixed keys for a user account and a module ID. setContext
 * must run before any other method, because every helper reads the shared static preferences
 * field, which stays null until then. Each write goes through edit() and commit(), so it saves one
 * value synchronously and ignores commit's success flag.
 */
package module.lyyd.smilewall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Set配置的sharedpreference工具
 *
 */
public class SettingUtil {
	private static final String SETTING_USERNAME = "user_name"; // 用户账号
	private static final String SETTING_MODELID = "model_id"; // 模块ID
	/* share preference file name */
	public static final String SETTING_SHARE_PREFERENCES_FILE_NAME = "com.pelnevel.android.lyyd.module.smilewall.utils"; // 微笑墙工具类文件名
	/**
	 * Shared by every static method; set only by setContext, and replaced if setContext is called
	 * again with another Context.
	 */
	private static SharedPreferences preferences = null;

	/**
	 * 设置Context
	 *
	 */
	public static void setContext(Context context) {
		preferences = context.getSharedPreferences(
				SETTING_SHARE_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * 写入int类型值
	 *
	 */
	public static void putValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
	
	/**
	 * 写入long类型值
	 *
	 */
	public static void putValue(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * 写入布尔值
	 *
	 */
	public static void putValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 写入字符串值
	 *
	 */
	public static void putValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 读取int类型值
	 *
	 */
	public static int getValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
	
	/**
	 * 读取long类型值
	 *
	 */
	public static long getValue(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	/**
	 * 读取布尔值
	 *
	 */
	public static boolean getValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * 读取字符串值
	 *
	 */
	public static String getValue(String key, String defValue) {
		String value = preferences.getString(key, defValue);
		return value;
	}

	/**
	 * 获取用户账号
	 */
	public static String getUserName() {
		// Returns an empty string, not null, when no account has been saved; getModelId behaves
		// the same way for the module ID.
		return preferences.getString(SETTING_USERNAME, "");
	}

	/**
	 * 设置用户账号
	 */
	public static void setUserName(String userName) {
		preferences.edit().putString(SETTING_USERNAME, userName).commit();
	}
	
	/**
	 * 获取模块ID
	 */
	public static String getModelId() {
		return preferences.getString(SETTING_MODELID, "");
	}

	/**
	 * 设置模块ID
	 */
	public static void setModelId(String modelId) {
		preferences.edit().putString(SETTING_MODELID, modelId).commit();
	}
}
