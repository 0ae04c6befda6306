/*
 * Started service that downloads one file per start request with HttpURLConnection on an
 * AsyncTask. It saves the file in the app's downloads folder, then either opens the package
 * installer or shows a toast. onStartCommand checks the url extra, getTargetFile picks the
 * destination, doInBackground streams the bytes, and onPostExecute reports the outcome on the main
 * thread. Each task remembers its own startId and passes it to stopSelf when it finishes.
 */
package cn.com.do1.component.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import cn.com.do1.component.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，extra：url 下载地址，auto_install 下载完成后是否自动安装
 */
public class DownLoadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			// No url means there is nothing to do. stopSelf(startId) only takes effect if no later
			// start request has arrived since this one.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Defaults to true, so an intent without auto_install opens the installer as soon as the
		// download finishes.
		boolean autoInstall = intent.getBooleanExtra("auto_install", true);
		Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
		new DownLoadTask(startId, autoInstall).execute(url);
		return START_NOT_STICKY;
	}

	/**
	 * 下载地址最后一段作为文件名
	 */
	private File getTargetFile(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.length() == 0) {
			name = "update.apk";
		}
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// fallback to internal files.
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = getFilesDir();
		}
		dir.mkdirs();
		return new File(dir, name);
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private class DownLoadTask extends AsyncTask<String, Integer, File> {

		private int mStartId;
		private boolean mAutoInstall;

		DownLoadTask(int startId, boolean autoInstall) {
			mStartId = startId;
			mAutoInstall = autoInstall;
		}

		@Override
		protected File doInBackground(String... params) {
			File file = getTargetFile(params[0]);
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(params[0]).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				// Only 200 is accepted. Redirects and every other status end the task with null,
				// which onPostExecute reports as a failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.w("下载失败 code=" + conn.getResponseCode());
					return null;
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// Both streams are closed even when a read or write throws. The IOException
					// then reaches the catch below.
					out.close();
					in.close();
				}
				return file;
			} catch (IOException e) {
				Log.e(e.getMessage(), e);
				// Removes the partly written file so a truncated package is not left behind for a
				// later install.
				file.delete();
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(File file) {
			if (file == null) {
				Toast.makeText(DownLoadService.this, "下载失败", Toast.LENGTH_LONG).show();
			} else {
				Log.d("下载完成 " + file);
				if (mAutoInstall) {
					install(file);
				} else {
					Toast.makeText(DownLoadService.this, "下载完成", Toast.LENGTH_LONG).show();
				}
			}
			// Runs for both success and failure, so each start request ends its own part of the
			// service.
			stopSelf(mStartId);
		}
	}

}
