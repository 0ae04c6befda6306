/*
 * Stand-in for ShareSDK's ShareSDK entry class (no served package has it): there are no share
 * platforms to register, so initSDK only notes that sharing was set up.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

	/**
	 * Only logs; ShareSDK itself sets up its platforms.
	 */
	public static void initSDK(Context context) {
		Log.d("ShareSDK", "initSDK");
	}
}
