package com.pelnevel.android.lyyd.app.bean;

/**
 * 应用全局标志
 */
public class Constants {

	/** 是否第一次进入软件 */
	public static boolean isFirstLogin;
}
