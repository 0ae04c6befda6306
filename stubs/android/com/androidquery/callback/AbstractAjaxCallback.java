// Stand-in for android-query's com.androidquery.callback.AbstractAjaxCallback
// (com.googlecode.android-query): the served 0.25.9 keeps network() private and has no getParams(),
// which WebServicesAjaxCallback overrides and calls. Only the members the tree calls.
// A call runs network() (an HTTP GET, or a form POST when the method is POST or params are set,
// with the headers and cookies given) on a background thread, turns the reply into the asked type
// and delivers callback(url, object, status) on the main thread; object is null when no data came.
package com.androidquery.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.androidquery.AbstractAQuery;
import com.androidquery.util.AQUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AbstractAjaxCallback<T, K> {

	/**
	 * A cached pool starts a new thread whenever all are busy, so concurrent calls have no cap
	 * here, while android-query runs network calls on a fixed pool whose size setNetworkLimit
	 * sets.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "aquery");
			t.setDaemon(true);
			return t;
		}
	});

	private static final int TIMEOUT = 30000;

	private String url;
	private Class<T> type;
	private int method = AbstractAQuery.METHOD_GET;
	private Map<String, Object> params;
	private Map<String, String> headers;
	private Map<String, String> cookies;
	private boolean fileCache;
	private long expire;
	private Object progress;
	private File cacheDir;
	private String encoding = "UTF-8";
	private T result;

	protected AjaxStatus status;

	@SuppressWarnings("unchecked")
	private K self() {
		return (K) this;
	}

	public K url(String url) {
		this.url = url;
		return self();
	}

	public K type(Class<T> type) {
		this.type = type;
		return self();
	}

	public K method(int method) {
		this.method = method;
		return self();
	}

	/** Keeps replies in files and answers from a file younger than expire (0: any age). */
	public K fileCache(boolean cache) {
		this.fileCache = cache;
		return self();
	}

	public K expire(long expire) {
		this.expire = expire;
		return self();
	}

	public K params(Map<String, ?> params) {
		this.params = params == null ? null : new LinkedHashMap<String, Object>(params);
		return self();
	}

	public K param(String name, Object value) {
		if (params == null) {
			params = new LinkedHashMap<String, Object>();
		}
		params.put(name, value);
		return self();
	}

	public K header(String name, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(name, value);
		return self();
	}

	public K cookie(String name, String value) {
		if (cookies == null) {
			cookies = new LinkedHashMap<String, String>();
		}
		cookies.put(name, value);
		return self();
	}

	public K progress(Object progress) {
		this.progress = progress;
		return self();
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/** Called on the main thread with the reply, or null when none came. */
	public void callback(String url, T object, AjaxStatus status) {
	}

	/** Starts the call from the main thread. */
	public void async(Context context) {
		cacheDir = new File(context.getCacheDir(), "aquery");
		status = new AjaxStatus();
		result = null;
		showProgress(context, true);
		final Context ctx = context;
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				work();
				handler.post(new Runnable() {
					@Override
					public void run() {
						showProgress(ctx, false);
						callback(url, result, status);
					}
				});
			}
		});
	}

	private void work() {
		try {
			byte[] cached = fileCache ? readCache() : null;
			if (cached != null) {
				status.data(cached);
			} else {
				network();
				if (fileCache && status.getData() != null) {
					writeCache(status.getData());
				}
			}
			if (status.getData() != null) {
				result = transform(status.getData());
			}
		} catch (Exception e) {
			AQUtility.debug(e);
			status.code(AjaxStatus.NETWORK_ERROR).message("network error").data(null);
		}
	}

	@SuppressWarnings("unchecked")
	private T transform(byte[] data) throws IOException {
		// Only String (also when no type is set) and byte[] are built here; any other type, such
		// as JSONObject, JSONArray or Bitmap, which android-query parses, gives a null object even
		// after a 2xx reply.
		if (type == null || type == String.class) {
			return (T) new String(data, encoding);
		}
		if (type == byte[].class) {
			return (T) data;
		}
		return null;
	}

	/** Sends the request and puts the reply into status (data only for a 2xx answer). */
	protected void network() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (cookies != null) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> e : cookies.entrySet()) {
					if (sb.length() > 0) {
						sb.append("; ");
					}
					sb.append(e.getKey()).append('=').append(e.getValue());
				}
				conn.setRequestProperty("Cookie", sb.toString());
			}
			if (method == AbstractAQuery.METHOD_POST || params != null) {
				byte[] body = encodeParams().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			status.code(code).message(conn.getResponseMessage());
			String contentType = conn.getContentType();
			if (contentType != null && contentType.contains("charset=")) {
				encoding = contentType.substring(contentType.indexOf("charset=") + 8).trim();
			}
			if (code >= 200 && code < 300) {
				status.data(read(conn.getInputStream()));
			}
		} finally {
			conn.disconnect();
		}
	}

	private String encodeParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private File cacheFile() {
		return new File(cacheDir, Integer.toHexString(url.hashCode()));
	}

	private byte[] readCache() throws IOException {
		File file = cacheFile();
		if (expire < 0 || !file.exists()
				|| (expire > 0 && System.currentTimeMillis() - file.lastModified() > expire)) {
			return null;
		}
		return read(new FileInputStream(file));
	}

	private void writeCache(byte[] data) throws IOException {
		cacheDir.mkdirs();
		OutputStream out = new FileOutputStream(cacheFile());
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private void showProgress(Context context, boolean show) {
		// Only a Dialog or a View is driven; an Activity given as progress is ignored here, while
		// android-query toggles that activity's title-bar progress indicator.
		if (progress instanceof Dialog) {
			Dialog dialog = (Dialog) progress;
			if (!show) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
				dialog.show();
			}
		} else if (progress instanceof View) {
			((View) progress).setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

}
