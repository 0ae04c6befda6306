/*
 * Wraps ImageLoader so smile-wall screens can pass any object as the image address. The object is
 * converted to text and shown with fixed options and a no-photo placeholder.
 */
package module.lyyd.smilewall.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;

/**
 * 微笑墙的图片加载：用公共的 ImageLoader 在后台下载、缓存并缩小解码，加载中显示默认图片
 */
public class ImageFetcher extends ImageLoader {

	/**
	 * @param imageSize 图片显示的大小；缩小解码的边长由 ImageLoader 决定
	 */
	public ImageFetcher(Context context, int imageSize) {
		super(context, false);
	}

	/**
	 * 把图片地址 data 的图片显示到 imageView 上
	 */
	public void loadImage(Object data, ImageView imageView) {
		// A null address is passed on as null, not as the text "null".
		DisplayImage(data == null ? null : data.toString(), imageView, false, true, R.drawable.no_photo);
	}
}
