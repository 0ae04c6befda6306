/*
 * Shows a network image full screen, taken from the URL in the "image" intent extra. onCreate
 * opens a loading dialog and starts a background thread. That thread downloads the picture into
 * the shared drawable field and then sends an empty message. The handler, running on the main
 * thread, closes the dialog and shows either the picture or a placeholder.
 */
package common.widget.ImageWebView;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LoadingView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShowWebImageActivity extends Activity {

	private ImageLoader mImageLoader;
	private String imagePath = null;
	private ZoomableImageView imageView = null;
	private Drawable drawable = null;
	
	private LoadingView loadDialog;
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * where the image view may be touched.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			closeDialog();

			// drawable is still null when the download threw IOException, so the bundled no_photo
			// image is shown instead.
			if (drawable == null) {
				imageView.setImageBitmap(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.no_photo)).getBitmap());
			} else {
				imageView.setImageBitmap(((BitmapDrawable) drawable)
						.getBitmap());
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.show_webimage);

		imagePath = this.getIntent().getStringExtra("image");

		imageView = (ZoomableImageView)this.findViewById(R.id.show_webimage_imageview);

		// 显示加载等待框
		showLoadDialog();

		new Thread() {
			@Override
			public void run() {
				try {
					drawable = ShowWebImageActivity.loadImageFromUrl(imagePath);

				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent after both a successful load and an IOException, so the dialog is closed in
				// either case.
				handler.sendEmptyMessage(0);
			}
		}.start();

	}

	/**
	 * 通过URL中加载图片
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static Drawable loadImageFromUrl(String url) throws IOException {
		// 通过流加载网络图片
		URL imageUrl = new URL(url);
		// The URL's content is read as a stream and decoded into a Drawable; "src" is only the
		// source name passed along with it.
		Drawable drawable = Drawable.createFromStream((InputStream) imageUrl
				.getContent(), "src");
		return drawable;
	}
	
	/**
	 * 打开提示的dialog
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(this,R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	/**
	 * 关闭提示的dialog
	 */
	protected void closeDialog() {
		// Guard makes closing harmless if the dialog was never created or has already been
		// dismissed.
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}

}
