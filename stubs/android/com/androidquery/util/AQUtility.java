// Stand-in for android-query's com.androidquery.util.AQUtility (com.googlecode.android-query):
// only the members the tree calls.
package com.androidquery.util;

import android.util.Log;

public class AQUtility {

	public static void debug(Object msg) {
		// Always logs; android-query's debug logs only after setDebug(true).
		Log.d("AQuery", String.valueOf(msg));
	}

}
