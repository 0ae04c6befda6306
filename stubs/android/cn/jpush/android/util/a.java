// Stand-in for a JPush Android SDK internal (cn.jpush.android.util.a): only the permission check
// cn.jpush.android.a.b calls.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a {

	private a() {
	}

	/** Whether the app holds the permission. */
	public static boolean c(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

}
