// Stand-in for the AMap (Gaode) SDK's com.amap.mapapi.geocoder.Geocoder: hands on to
// android.location.Geocoder. Only the members the tree calls.
package com.amap.mapapi.geocoder;

import android.app.Activity;
import android.location.Address;

import java.io.IOException;
import java.util.List;

public class Geocoder {

	private final android.location.Geocoder geocoder;

	public Geocoder(Activity activity) {
		geocoder = new android.location.Geocoder(activity);
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		return geocoder.getFromLocation(latitude, longitude, maxResults);
	}

}
