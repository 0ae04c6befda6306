/*
 * Shows remote images in ImageViews, looking first in a shared in-memory cache, then in a file
 * cache, and only then downloading on a five-thread pool. DisplayImage records each view's latest
 * URL in imageViews. PhotoLoader checks that record before downloading and again on the main
 * thread, so a view reused for another URL never gets a stale bitmap. Bitmaps are cached under the
 * URL plus a decode-mode suffix, which keeps full-size and scaled decodes apart.
 */
package common.imageload.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import common.imageload.util.CommonUtil;
import common.imageload.util.FileManager;
import common.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存 + 文件缓存，后台线程加载，加载中或列表滑动时显示默认图片
 */
public class ImageLoader {

	/**
	 * 非原图时解码后的最大边长
	 */
	private static final int REQUIRED_SIZE = 240;

	/**
	 * 内存缓存，按最近使用淘汰，所有实例共用
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					// The map is access-ordered, so this drops the least recently used bitmap once
					// more than 60 are held.
					return size() > 60;
				}
			});

	private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

	/**
	 * Weak keys let discarded views be collected; each value is the URL that view should show now.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Handler handler = new Handler(Looper.getMainLooper());
	private File cacheDir;
	private boolean isOriginal;

	/**
	 * @param isOriginal 是否按原图解码，否则缩小解码
	 */
	public ImageLoader(Context context, boolean isOriginal) {
		this.isOriginal = isOriginal;
		if (CommonUtil.hasSDCard()) {
			cacheDir = new File(FileManager.getSaveFilePath());
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 显示图片
	 * @param url 图片地址
	 * @param imageView 显示的控件
	 * @param isBusy 列表正在滑动：只用内存缓存，不加载
	 * @param isShowDefault 没有缓存时先显示默认图片
	 * @param defaultResId 默认图片
	 */
	public void DisplayImage(String url, ImageView imageView, boolean isBusy, boolean isShowDefault, int defaultResId) {
		// Recorded before any early return, so loads still running for the view's earlier URL are
		// dropped.
		imageViews.put(imageView, url == null ? "" : url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultResId);
			imageView.setVisibility(View.VISIBLE);
			return;
		}
		Bitmap bitmap = memoryCache.get(key(url));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
			return;
		}
		if (isShowDefault) {
			imageView.setImageResource(defaultResId);
			imageView.setVisibility(View.VISIBLE);
		}
		// While busy, a cache miss loads nothing, and the view keeps what it showed unless the
		// default was set above.
		if (!isBusy) {
			executorService.submit(new PhotoLoader(url, imageView, defaultResId));
		}
	}

	private String key(String url) {
		return url + (isOriginal ? "#original" : "#thumb");
	}

	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, StringUtil.string2MD5(url));
		// The temp name includes the thread id, so two workers fetching the same URL never write
		// the same file.
		File tmp = new File(cacheDir, f.getName() + "." + Thread.currentThread().getId() + ".tmp");
		Bitmap bitmap = decodeFile(f);
		if (bitmap != null) {
			return bitmap;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			bitmap = decodeFile(tmp);
			// Decoding the temp file checks that the download is an image before it takes the
			// final name; the decoded bitmap is still returned if only the rename fails.
			if (bitmap == null || !tmp.renameTo(f)) {
				tmp.delete();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		String path = f.getAbsolutePath();
		if (isOriginal) {
			return BitmapFactory.decodeFile(path);
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int scale = 1;
		// Doubles the sample size while both halved sides stay at least 240: 1000x800 gives scale
		// 2 (500x400), since 4 would bring the height down to 200.
		while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE && bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 控件已被复用显示别的图片时返回true
	 */
	private boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		// No record, or a different URL, means the view now belongs to another image.
		return tag == null || !tag.equals(url);
	}

	private class PhotoLoader implements Runnable {
		private String url;
		private ImageView imageView;
		private int defaultResId;

		PhotoLoader(String url, ImageView imageView, int defaultResId) {
			this.url = url;
			this.imageView = imageView;
			this.defaultResId = defaultResId;
		}

		@Override
		public void run() {
			// Skips the download when the view was rebound while this task waited in the queue.
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			if (bitmap != null) {
				// Cached even if the view has moved on, so later requests for this URL hit memory.
				memoryCache.put(key(url), bitmap);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread because the view may have been rebound
					// during the download.
					if (imageViewReused(url, imageView)) {
						return;
					}
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(defaultResId);
					}
					// 列表项先隐藏图片，显示出图片（或默认图）时再显示
					imageView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
