/*
 * Wraps one private SharedPreferences file, named by a string resource, behind static typed
 * getters and setters plus fixed keys for the saved login name and language label. setContext must
 * run before any other method, because every call goes through the static preferences field, which
 * is null until then. Each setter opens a fresh editor and commits synchronously, so every value
 * is written on its own.
 */
package com.pelnevel.android.lyyd.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.do1.component.util.Log;

import com.pelnevel.android.lyyd.app.R;

public class SettingUtil {
	/**
	 * 默认保存的登录名
	 */
	private static final String SETTING_USERNAME = "user_name";
	/**
	 * 默认保存的语言种类
	 */
	private static final String SETTING_LANGUAGE = "Language";

	private static SharedPreferences preferences;

	/**
	 * 初始化并启动SettingUtil对象
	 * 
	 * @param context
	 */
	public static void setContext(Context context) {
		preferences = context.getSharedPreferences(context.getResources().getString(
				R.string.SETTING_SHARE_PREFERENCES_FILE_NAME), Context.MODE_PRIVATE);
	}

	/**
	 * 保存信息
	 */
	public static void putValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 保存信息
	 */
	public static void putValue(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * 保存信息
	 */
	public static void putValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存信息
	 */
	public static void putValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 读取信息
	 * 
	 * @param key
	 *            要读取的信息
	 * @param defValue
	 *            默认信息
	 * @return
	 */
	public static int getValue(String key, int defValue) {
		// As with SharedPreferences in general, a key stored under another type makes the typed
		// getter throw ClassCastException instead of returning defValue.
		return preferences.getInt(key, defValue);
	}

	/**
	 * 读取信息
	 * 
	 * @param key
	 *            要读取的信息
	 * @param defValue
	 *            默认信息
	 * @return
	 */
	public static long getValue(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	/**
	 * 读取信息
	 * 
	 * @param key
	 *            要读取的信息
	 * @param defValue
	 *            默认信息
	 * @return
	 */
	public static boolean getValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * 读取信息
	 * 
	 * @param key
	 *            要读取的信息
	 * @param defValue
	 *            默认信息
	 * @return
	 */
	public static String getValue(String key, String defValue) {
		String value = preferences.getString(key, defValue);
		return value;
	}

	/**
	 * 读取默认登录名
	 * 
	 * @return
	 */
	public static String getUserName() {
		// Returns "" rather than null when no login name was saved.
		return preferences.getString(SETTING_USERNAME, "");
	}

	/**
	 * 保存默认登录名
	 */
	public static void setUserName(String userName) {
		preferences.edit().putString(SETTING_USERNAME, userName).commit();
	}

	/**
	 * 获取语言设置
	 * 
	 * @return
	 */
	public static String getLanguage() {
		// Defaults to "跟随系统" when nothing is stored, which is the exact label LanguageSelectDialog
		// compares against to preselect its system option.
		return preferences.getString(SETTING_LANGUAGE, "跟随系统");
	}

	/**
	 * 保存语言
	 */
	public static void setLanguage(String Language) {
		Log.i("设置语言为:" + Language);
		preferences.edit().putString(SETTING_LANGUAGE, Language).commit();
	}
}
