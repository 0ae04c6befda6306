/*
 * Loads images over HTTP on a three-thread pool and caches the resulting Drawables in a shared map
 * of soft references. loadDrawable returns a cached Drawable at once. Otherwise it queues a
 * download and returns null, and the callback later runs on the main thread with the Drawable, or
 * with null if loading failed.
 */
package common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，内存缓存
 */
public class AsyncImageLoader {

	/**
	 * 非原图时图片的最大边长
	 */
	private static final int THUMB_SIZE = 240;

	/**
	 * Soft references let the garbage collector reclaim images under memory pressure; this plain
	 * HashMap is only touched inside synchronized (imageCache).
	 */
	private static final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private static Handler handler;

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * 已缓存时直接返回图片，否则返回null，在后台加载完后回调（主线程）
	 * @param isOriginal 是否原图，否则按缩略图解码
	 */
	public static Drawable loadDrawable(final String imageUrl, final boolean isOriginal, final ImageCallback callback) {
		// Separate keys keep full-size and thumbnail decodes of one URL apart.
		final String key = imageUrl + (isOriginal ? "#original" : "#thumb");
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(key);
			// A reference already cleared by the collector counts as a miss and triggers a fresh
			// download.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// The main-looper Handler is created once, on first use.
		synchronized (AsyncImageLoader.class) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl, isOriginal);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(key, new SoftReference<Drawable>(drawable));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		return null;
	}

	private static Drawable loadImageFromUrl(String imageUrl, boolean isOriginal) {
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			in = conn.getInputStream();
			// The whole body is held in memory because decoding runs twice, once for bounds and
			// once for pixels, and a stream cannot be read again.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (!isOriginal) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int scale = 1;
				// Doubles the sample size while both halved sides stay at least 240: a 600x600
				// image gets scale 2 (300x300), since scale 4 would give 150.
				while (options.outWidth / (scale * 2) >= THUMB_SIZE && options.outHeight / (scale * 2) >= THUMB_SIZE) {
					scale *= 2;
				}
				// A fresh Options object drops inJustDecodeBounds, so the second decode produces
				// pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = scale;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			return bitmap == null ? null : new BitmapDrawable(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
