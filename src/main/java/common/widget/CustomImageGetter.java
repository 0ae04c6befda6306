/*
 * Supplies drawables for images inside HTML shown in a TextView and caches each image as a file in
 * the app's files directory. getDrawable looks for the cached file by the last path segment of the
 * image source. On a miss it calls createDrawableFromURL, which downloads on a background thread
 * through loadImageFromUrl, writes the file, then posts a re-render of the stored HTML with this
 * same getter. On that second pass the file is found.
 */
package common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * HTML内容中图片的自定义ImageGetter
 */
public class CustomImageGetter implements Html.ImageGetter {
	private TextView content;
	private String htmlStr;
	private Html.ImageGetter imageGetter;
	/**
	 * Static, so every instance reads the directory set by the most recently constructed instance;
	 * it ends with a separator so file names can be appended directly.
	 */
	public static String imgPath;
	private int zoomSize = 1;

	/**
	 * @param context
	 *            :Context 上下文对象
	 * @param content
	 *            :TextView html内容显示控件
	 * @param htmlStr
	 *            : String html内容
	 * @param zoomSize
	 *            : int 显示缩放的图片的倍数
	 */
	public CustomImageGetter(Context context, TextView content, String htmlStr,
			int zoomSize) {
		this.content = content;
		this.htmlStr = htmlStr;
		this.imageGetter = this;
		this.zoomSize = zoomSize;
		imgPath = context.getFilesDir().getAbsoluteFile() + File.separator;
	}

	@Override
	public Drawable getDrawable(String source) {
		Log.d("Image Path", source);
		String imageName = source.substring(source.lastIndexOf("/") + 1,
				source.length());
		Drawable drawable = Drawable.createFromPath(imgPath + imageName);
		if (drawable == null) {
			drawable = Drawable.createFromPath(imgPath + imageName);
			createDrawableFromURL(source);
		} else {
			// Bounds scale the intrinsic size by the factor: a 50x40 image with zoomSize 2 gets
			// 0,0,100,80, while zero or a negative value keeps 50x40.
			if (zoomSize <= 0) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			} else {
				drawable.setBounds(0, 0,
						drawable.getIntrinsicWidth() * zoomSize,
						drawable.getIntrinsicHeight() * zoomSize);
			}
		}
		return drawable;
	}

	/**
	 * 启动线程通过URL创建Drawable对象并保存到本地文件里面
	 * 
	 * @param source
	 *            : String 图片URL地址
	 */
	public void createDrawableFromURL(final String source) {
		new Thread() {
			Drawable loadDrawable;

			@Override
			public void run() {
				try {
					String imageName = source.substring(
							source.lastIndexOf("/") + 1, source.length());
					loadDrawable = loadImageFromUrl(source);
					if (loadDrawable != null) {
						try {
							File iconFile = new File(imgPath, imageName);
							// Writing to a temp name and renaming afterwards keeps a partly
							// written file from appearing under the cache name getDrawable reads;
							// the thread id keeps concurrent downloads of one image in separate
							// temp files.
							File tmpFile = new File(imgPath, imageName + "." + getId() + ".tmp");
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(tmpFile));
							((BitmapDrawable) loadDrawable).getBitmap()
									.compress(Bitmap.CompressFormat.JPEG, 100,
											bos);
							bos.flush();
							bos.close();
							if (!tmpFile.renameTo(iconFile)) {
								tmpFile.delete();
								return;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							return;
						}
						// Runs on the TextView's UI thread and re-parses the whole HTML, so
						// getDrawable is called again for every image and now finds this one on
						// disk.
						content.post(new Runnable() { // 更新内容
							@Override
							public void run() {
								content.setText(Html.fromHtml(htmlStr,
										imageGetter, null));
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 通过URL获得图片Drawable对象
	 * 
	 * @param url
	 *            图片地址
	 * @return Drawable 图片Drawable对象
	 */
	public static Drawable loadImageFromUrl(String url) {
		URL imageUrl;
		InputStream stream = null;
		ByteArrayOutputStream bos = null;
		Bitmap orginImage = null;
		// Reads the whole response into memory in 1024-byte chunks before decoding; any failure is
		// logged and leaves the bitmap null, so network errors and undecodable data both yield
		// null.
		try {
			imageUrl = new URL(url);
			stream = (InputStream) imageUrl.openStream();
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = stream.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, length);
				bos.flush();
			}
			byte[] result = bos.toByteArray();
			orginImage = BitmapFactory.decodeByteArray(result, 0, result.length);
		} catch (Exception e) {
			System.out.println("加载图片失败");
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
		if (orginImage == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(orginImage);
		return drawable;
	}
}
