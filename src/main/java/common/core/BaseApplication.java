/*
 * Keeps one static list that activities register into, so they can all be closed together.
 */
package common.core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：记录打开过的Activity，便于统一关闭
 */
public class BaseApplication extends Application {

	/**
	 * 已注册的Activity，同一个只记录一次
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * 注册Activity
	 * @param activity
	 */
	public static void registerActivity(Activity activity) {
		// The contains check keeps each activity once, so exit finishes each only once.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}
}
