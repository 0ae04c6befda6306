/*
 * Gives every HttpAbstract callback a default that does nothing except log requestBefore and
 * failures, so subclasses override only what they need.
 */
package com.pelnevel.android.lyyd.app.update;

import android.util.Log;

public class HttpAbstractAdapter extends HttpAbstract {

	private final String TAG = getClass().getSimpleName();

	@Override
	protected void requestBefore(int requestId) {
		Log.d(TAG, "requestBefore,requestId=" + requestId);
	}

	@Override
	public void success(String data, int requestId) {
	}

	@Override
	public void failure(String data, int requestId) {
		Log.d(TAG, "failure,data=" + data);
	}

	@Override
	public void downloading(int fileSize, int loadedSize) {
	}

}
