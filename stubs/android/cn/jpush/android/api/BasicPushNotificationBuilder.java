/*
 * Stand-in for the JPush client SDK's BasicPushNotificationBuilder: the notification style the
 * app registers (icon, flags, defaults), kept for the stand-in push service.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	protected final Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
