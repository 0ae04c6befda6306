// Stand-in for the AMap (Gaode) location SDK's com.amap.mapapi.location.LocationManagerProxy:
// hands on to android.location.LocationManager. Only the members the tree calls.
package com.amap.mapapi.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Passes each call to the platform LocationManager of the given activity; getInstance builds a new
 * proxy on every call.
 */
public class LocationManagerProxy {

	private final LocationManager manager;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy(activity);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return manager.getBestProvider(criteria, enabledOnly);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		manager.requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}

}
