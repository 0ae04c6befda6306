/*
 * Lets the user post a picture to the smile wall. onCreate turns the "url" extra into a file path,
 * shows a downscaled preview and wires the back and send buttons. Send shows a loading dialog and
 * starts AddSmileWallTask with the user name and the typed text. The task uploads off the main
 * thread, then dismisses the dialog, toasts the outcome and closes the screen only on success.
 */
package module.lyyd.smilewall.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.widget.LoadingView;

import module.lyyd.smilewall.data.Constants;
import module.lyyd.smilewall.data.SmileWallBLImpl;
import module.lyyd.smilewall.utils.SettingUtil;

/**
 * Description：发表微笑墙：显示拍下或选中的图片（extra "url"，文件的Uri），填写内容后上传
 */
public class AddSmileWallVC extends BaseVC implements View.OnClickListener {

	View img_back, tv_send;
	ImageView img_photo;
	EditText et_text;
	LoadingView loadingView;
	SmileWallBLImpl service;
	/** 图片文件的路径 */
	String filepath;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilewall_add_layout);
		context = this;
		service = new SmileWallBLImpl(null, this);
		// The extra is parsed as a Uri and only its path part is kept, so both the preview and the
		// upload read a local file path.
		filepath = Uri.parse(getIntent().getStringExtra("url")).getPath();

		img_back = findViewById(R.id.img_back);
		tv_send = findViewById(R.id.tv_send);
		img_photo = (ImageView) findViewById(R.id.img_add_photo);
		et_text = (EditText) findViewById(R.id.et_smilewall_text);
		img_back.setOnClickListener(this);
		tv_send.setOnClickListener(this);

		// 按屏幕宽度缩小解码，预览用
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		// The downscale factor is the image width divided by the screen width, never below 1. A
		// 3000-pixel-wide photo on a 1080-pixel screen gives 3000/1080 = 2, so it decodes at 1500
		// pixels wide. An image narrower than the screen, or one whose size could not be read
		// (width -1), gives 1.
		options.inSampleSize = Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);
		options.inJustDecodeBounds = false;
		img_photo.setImageBitmap(BitmapFactory.decodeFile(filepath, options));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if (v.getId() == R.id.tv_send) {
			showDialog();
			AddSmileWallTask task = new AddSmileWallTask();
			task.execute(SettingUtil.getUserName(), et_text.getText().toString());
		}
	}

	/**
	 * AddSmileWallTask:上传图片和内容，params为[userName, 内容]
	 */
	public class AddSmileWallTask extends AsyncTask<Object, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Object... params) {
			String userName = (String) params[0];
			String text = (String) params[1];
			// Any exception from the upload leaves the result false, so onPostExecute reports a
			// failure instead of the app crashing.
			Boolean result = false;
			try {
				result = service.addSmileWall(Constants.URL_ADDSMILEWALL, filepath, userName, text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			clearDialog();
			if (result) {
				Toast.makeText(context, "发表成功，请等待审核", Toast.LENGTH_SHORT).show();
				// The screen closes only on success. On failure the text and picture stay, so send
				// can be pressed again.
				finish();
			} else {
				Toast.makeText(context, "发表失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	private void showDialog() {
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by back or by an outside touch; only clearDialog closes
		// it.
		loadingView.setCancelable(false);
		loadingView.startAnim();
		loadingView.show();
	}

	private void clearDialog() {
		if (null != loadingView && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}
}
