/*
 * Base class for app HTTP callers. The doRequest overloads build a URL from a format string and
 * URL-encoded parameters, always append a requestId, and, for POST, move the query into the body
 * returned by getRequestData. Each request gets a new HttpEngine. The engine calls back into
 * httpResponse, which recovers the requestId from the URL, decodes the body, stores session
 * cookies and adds to the static byte counter flow. The outcome is posted to handlers, so subclass
 * success, failure and downloading run on the creating thread's looper.
 */
package com.pelnevel.android.lyyd.app.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelnevel.android.lyyd.app.update.HttpEngine.Method;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpAbstract implements HttpInterface {
	private static Map<String, SoftReference<String>> cache = new HashMap<String, SoftReference<String>>();
	/**
	 * Running total of response bytes received, shared by all instances.
	 */
	public static long flow = 0;
	private HttpEngine httpEngine;
	private String sessionId;
	private int timeout = 60 * 1000;
	private String charset = "UTF-8";

	public static void clearCache() {
		cache.clear();
	}

	protected abstract void requestBefore(int requestId);

	public abstract void success(String data, int requestId);

	public abstract void failure(String data, int requestId);

	public abstract void downloading(int fileSize, int loadedSize);

	private byte[] postBytes = null;// 存放请求数据

	public byte[] getRequestData() {
		return postBytes;
	}

	public void httpResponse(int errorCode,
			HttpURLConnection httpURLConnection, byte[] data, int size,
			boolean cryptographic, boolean responseFinish) {
		Message msg = new Message();

		// The requestId is read back from the last query parameter, which is why doRequest appends
		// it last. For a query "a=1&requestId=7", msg.what becomes 7. A parse failure leaves it at
		// 0.
		if (httpURLConnection != null) {
			String url = httpURLConnection.getURL().getQuery();
			String[] params = url.split("&");
			try {
				msg.what = Integer.parseInt(params[params.length - 1]
						.split("=")[1]);
			} catch (Exception e) {
			}
		}

		if (httpURLConnection != null && errorCode == 200) {
			try {
				// The body is always decoded as UTF-8, whatever charset is set; charset only
				// governs parameter encoding. An exception here, for example from null data, is
				// reported with what = -100.
				String result = new String(data, 0, size, "UTF-8");
				setSessionId(httpURLConnection);
				msg.obj = result;
				successHandler.sendMessage(msg);
				synchronized (this) {
					if (data != null)
						flow += data.length;
				}
				if (useCache) {
					String uri = httpURLConnection.getURL().toString();
				}
			} catch (Exception ex) {
				msg.what = -100;
				String errorMsg = "程序异常!";
				msg.obj = errorMsg;
				failureHandler.sendMessage(msg);
				ex.printStackTrace();
			}

		} else {
			String errorMsg = "请求失败";
			msg.obj = errorMsg;
			failureHandler.sendMessage(msg);
		}
	}

	@SuppressWarnings("unused")
	public void doGetRequest(int requestId, String urlFormat, Object... params) {
	System.err.println("doRequest Start>>>>>>");	
	doRequest(requestId, urlFormat, Method.GET, null, params);
	}
	
	public void doGetRequest(int requestId, Map<String, String> headPropertys,
			String urlFormat, Object... params) {
		doRequest(requestId, urlFormat, Method.GET, headPropertys, params);
	}
	
	@SuppressWarnings("unused")
	public void doPostRequest(int requestId, String urlFormat, Object... params) {
		doRequest(requestId, urlFormat, Method.POST, null, params);
	}

	public void doPostRequest(int requestId, Map<String, String> headPropertys,
			String urlFormat, Object... params) {
		doRequest(requestId, urlFormat, Method.POST, headPropertys, params);
	}

	public void doRequest(int requestId, String urlFormat, Method method,Map<String, String> headPropertys, Object... params) {
		if (params == null || params.length == 0)
			doRequest(urlFormat, requestId, method, headPropertys);
		else {
			// Each String parameter is URL-encoded in place, which modifies the caller's array.
			// "%2F" is then turned back into "/" so slashes survive in paths. For example, "a b/c"
			// becomes "a+b%2Fc" and then "a+b/c". Other parameter types are formatted unchanged.
			if (charset != null && !"".equals(charset)) {
				for (int i = 0; i < params.length; i++) {
					if (params[i] instanceof String) {
						try {
							params[i] = URLEncoder.encode(params[i].toString(),
									charset);
							params[i] = params[i].toString().replace("%2F", "/");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			doRequest(String.format(urlFormat, params), requestId, method, headPropertys);
		}
	}

	/**
	 * The int parameter only selects this overload. Parameters are passed to String.format without
	 * URL encoding.
	 */
	public void doRequest(int forCharSet, int requestId, String urlFormat,
			Method method, Map<String, String> headPropertys, Object... params) {
		if (charset == null || params == null || params.length == 0)
			doRequest(urlFormat, requestId, method, headPropertys);
		else {
			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof String) {
				}
			}
			doRequest(String.format(urlFormat, params), requestId, method, headPropertys);
		}
	}

	@Deprecated
	public void doGetRequest(String url, int requestId) {
		doRequest(url, requestId, Method.GET, null);
	}

	@Deprecated
	public void doGetRequest(String url, int requestId,Map<String, String> headPropertys) {
		doRequest(url, requestId, Method.GET, headPropertys);
	}

	@Deprecated
	public void doPostRequest(String url, int requestId) {
		doRequest(url, requestId, Method.POST, null);
	}

	@Deprecated
	public void doPostRequest(String url, int requestId,
			Map<String, String> headPropertys) {
		doRequest(url, requestId, Method.POST, headPropertys);
	}

	public void doRequest(String url, int requestId, Method method, Map<String, String> headPropertys) {
		postBytes = null;

		if (url.split("\\?").length > 1) {// 有请求参数
			if (method.equals(Method.POST)) {// POST请求
				postBytes = url.split("\\?")[1].getBytes();
				url = url.split("\\?")[0] + "?requestId=" + requestId;
			} else
				url += "&requestId=" + requestId;
		} else
			url += "?requestId=" + requestId;

		// A fresh engine replaces the previous one, so cancel() reaches only the most recent
		// request.
		httpEngine = new HttpEngine(this);
		requestBefore(requestId);// 请求之前
		httpEngine.setMethod(method);
		httpEngine.addRequestHead("Charset", "UTF-8");

		if (headPropertys != null)
			for (String key : headPropertys.keySet()) {
				httpEngine.addRequestHead(key, headPropertys.get(key));
			}

		httpEngine.setTimeout(timeout);

		// 将url中的空白字符替换为%20
		httpEngine.setUrl(url.replaceAll("\\s", "%20"));
		System.err.println("http url>>>>" + url);
		httpEngine.request(); // 发送请求
	}

	

	public void cancel() {
		if (httpEngine != null)
			httpEngine.cancel();
	}

	/**
	 * Scans header fields from index 1, since index 0 is the status line with no key, and stops at
	 * the first null key. Each Set-Cookie value is cut at its first ";" and then re-terminated:
	 * "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc;". A response with no cookies resets
	 * sessionId to null.
	 */
	public void setSessionId(HttpURLConnection httpURLConnection) {
		StringBuffer sessionId = new StringBuffer();

		int i = 1;
		while (true) {
			String headerKey = httpURLConnection.getHeaderFieldKey(i);
			if (headerKey != null) {
				if (headerKey.equalsIgnoreCase("set-cookie")) {
					String cookieVal = httpURLConnection.getHeaderField(i);
					int end = cookieVal.indexOf(";");
					if (end >= 0)
						cookieVal = cookieVal.substring(0, end);
					sessionId.append(cookieVal + ";");
				}
				i++;
			} else
				break;
		}
		this.sessionId = sessionId.length() == 0 ? null : sessionId.toString();
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	private boolean useCache = false;

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * msg.what carries the requestId recovered in httpResponse, so success can tell concurrent
	 * requests apart.
	 */
	protected Handler successHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.e("HttpAbstract", "data="+msg.obj.toString());
			success(msg.obj.toString(), msg.what);
		}

	};

	protected Handler failureHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			failure(msg.obj.toString(), msg.what);
		}

	};

	@Override
	public void loading(int fileSize, int loadedSize) {
		Message msg = new Message();
		msg.arg1 = fileSize;
		msg.arg2 = loadedSize;
		loadingHandler.sendMessage(msg);
	}

	
	protected Handler loadingHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			downloading(msg.arg1, msg.arg2);
		}

	};

}
