/*
 * Stand-in for the JPush client SDK's JPushInterface (no served package has the Android client):
 * it keeps what the app sets up (alias, tags, push hours, notification builders, stopped or not)
 * so that the stand-in push service can deliver messages as the console sends them.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	/** the broadcast a custom message arrives with, and its extras */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static boolean debugMode;
	public static boolean initialized;
	public static boolean stopped;
	public static String alias;
	public static Set<String> tags;
	public static Set<Integer> pushDays;
	public static int pushStartHour = 0;
	public static int pushEndHour = 23;
	public static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	/**
	 * Only sets flags here, whereas the JPush SDK's init also starts its push service and
	 * registers the device.
	 */
	public static void init(Context context) {
		initialized = true;
		stopped = false;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
		pushDays = days;
		pushStartHour = startHour;
		pushEndHour = endHour;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/**
	 * Only sets a flag, unlike the SDK, which stops its push service.
	 */
	public static void stopPush(Context context) {
		stopped = true;
	}
}
