/*
 * Builds the default ILocation, a GaodeLoaction, and registers the caller's CallBack on it before
 * returning it, so callers only need to call start() and later stop().
 */
package cn.com.do1.component.location;

import android.content.Context;
import android.location.Location;

/**
 * 定位管理：创建默认的定位实现（高德）
 */
public final class LocationManager {

	private LocationManager() {
	}

	/**
	 * @param context 须为Activity
	 * @return 默认的定位实现，已设置回调
	 */
	public static ILocation getDefaultLocationImpl(Context context, CallBack cb) {
		ILocation location = new GaodeLoaction(context);
		// The callback is set here rather than by the caller, so the object handed back is already
		// initialized.
		location.initialize(cb);
		return location;
	}

	/**
	 * 定位回调
	 */
	public interface CallBack {

		/** 位置变化 */
		void notifyLocationChange(Location location);

		/**
		 * 地址解析结果
		 * @param isPerformed 是否解析成功，失败时addressInfo为null
		 */
		void notifyGetAddrResult(AddressInfo addressInfo, boolean isPerformed);

	}

}
