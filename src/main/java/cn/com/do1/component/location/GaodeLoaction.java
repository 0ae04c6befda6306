/*
 * Tracks the device position through the AMap location proxy. For each fix it reports the location
 * to the registered callback, then reverse-geocodes it on a background task whose address result
 * goes to the same callback. initialize must supply the callback before start, and
 * setNotifyInternal values are read only when start registers for updates.
 */
package cn.com.do1.component.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.do1.component.util.Log;

import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.location.LocationManagerProxy;

import java.util.List;

public final class GaodeLoaction implements ILocation {

	private LocationManagerProxy mLManagerProxy = null;

	private int minSecond = 1800;// 最小时间间隔 单位秒

	private int minDistance = 20;// 最小距离间隔 单位米

	private Context mContext;

	private LocationManager.CallBack mCallBack;

	/**
	 * The context must be an Activity, because both the proxy and the geocoder cast it.
	 */
	GaodeLoaction(Context context) {
		mContext = context;
		mLManagerProxy = LocationManagerProxy.getInstance((Activity) context);
	}

	/**
	 * 返回query中的最佳匹配provider
	 * @return name of the provider
	 */
	private String getBestProvider() {
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_MEDIUM);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(false);
		// Only enabled providers qualify, so this yields null when none matches.
		return mLManagerProxy.getBestProvider(cri, true);

	}

	/*
	 * (non-Javadoc)
	 * @see cn.com.do1.component.location.ILocation#start()
	 */
	@Override
	public void start() {
		String provider = getBestProvider();
		if (provider == null) {
			// With no suitable provider there are no updates and no notice to the caller.
			return;
		}
		// Seconds are converted to milliseconds: the default 1800 becomes 1,800,000 ms (30
		// minutes) as the minimum interval, with 20 m as the minimum distance.
		mLManagerProxy.requestLocationUpdates(provider, minSecond * 1000, minDistance, mListener);

	}

	/*
	 * (non-Javadoc)
	 * @see cn.com.do1.component.location.ILocation#stop()
	 */
	@Override
	public void stop() {
		mLManagerProxy.removeUpdates(mListener);
	}

	/*
	 * (non-Javadoc)
	 * @see cn.com.do1.component.location.ILocation#setNotifyInternal(int, int)
	 */
	@Override
	public void setNotifyInternal(int minSecond, int minDistance) {
		this.minSecond = minSecond;
		this.minDistance = minDistance;

	}

	private LocationListener mListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			mCallBack.notifyLocationChange(location);
			// A fresh task is created for each fix, since an AsyncTask instance can be executed
			// only once.
			GeocoderAsyncTask gTask = new GeocoderAsyncTask();
			gTask.startGeocoder(location.getLatitude(), location.getLongitude());
		}
	};

	@Override
	public void initialize(LocationManager.CallBack cb) {
		mCallBack = cb;

	}

	private class GeocoderAsyncTask extends AsyncTask<Double, Integer, Boolean> {

		private AddressInfo mAddressInfo = null;

		void startGeocoder(double lat, double lon) {
			execute(lat, lon);
		}

		private AddressInfo transform(Address address) {
			AddressInfo mAddressInfo = new AddressInfo();
			StringBuilder sb = new StringBuilder();
			// Parts are joined with no separator, and a null part is appended as the text "null".
			sb.append(address.getAdminArea());

			sb.append(address.getLocality());
			sb.append(address.getSubLocality());
			sb.append(address.getFeatureName());
			mAddressInfo.setStrAddr(sb.toString());
			mAddressInfo.setProvince(address.getAdminArea());
			mAddressInfo.setCity(address.getLocality());
			mAddressInfo.setDistrict(address.getSubLocality());
			mAddressInfo.setStreet(address.getFeatureName());
			// The street number is always left empty.
			mAddressInfo.setStreetNumber("");

			return mAddressInfo;
		}

		@Override
		protected Boolean doInBackground(Double... params) {
			double lat = params[0];
			double lon = params[1];
			boolean mIsPerformed = false;

			Geocoder gc = new Geocoder((Activity) mContext);

			try {
				// Asks for up to two matches but keeps only the first.
				List<Address> list = gc.getFromLocation(lat, lon, 2);
				if (list != null && list.size() > 0) {
					mAddressInfo = transform(list.get(0));
					mIsPerformed = true;
				}
			} catch (Exception e) {
				// Any geocoding error is logged and reported as false with a null address.
				Log.e(e.getMessage(), e);
			}
			return mIsPerformed;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread; on failure the callback receives false and a null address.
			mCallBack.notifyGetAddrResult(mAddressInfo, result);
		}

	}

}
