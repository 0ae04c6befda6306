/*
 * HttpEngine pulls POST body bytes from getRequestData and delivers each result, or a 405 failure,
 * through httpResponse.
 */
package com.pelnevel.android.lyyd.app.update;

import java.net.HttpURLConnection;

public interface HttpInterface {
	void httpResponse(int errorCode,HttpURLConnection httpURLConnection,byte[] response_data,int httpResponseContentLength,boolean encrypt,boolean responseFinish);
	byte[] getRequestData();
	void loading(int current, int count);
}
