/*
 * Classifies the active network connection as none, Wi‑Fi, or anything else (reported as mobile),
 * and returns the result wrapped in a NetState.
 */
package common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetStateUtil {

	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_MOBILE = 2;

	/**
	 * 获取当前网络类型，无网络时连接类型为0
	 */
	public static NetState getNetType(Context context) {
		NetState state = new NetState();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and having no active network both lead to NET_NONE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			state.connType = NET_NONE;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			state.connType = NET_WIFI;
		} else {
			// Any connected type other than Wi‑Fi, such as ethernet, is reported as NET_MOBILE.
			state.connType = NET_MOBILE;
		}
		return state;
	}

	/**
	 * 网络状态
	 */
	public static class NetState {
		/**
		 * Its default of 0 equals NET_NONE, and it is only written by getNetType.
		 */
		private int connType;

		public int getConnType() {
			return connType;
		}
	}
}
