/*
 * A Service that starts an update download. onStartCommand reads the "url" and "app_name" extras,
 * sets MyApplication.downloadSuccess to 3, and hands the work to a DownloadHttpEngine bound to
 * this service's context. The HttpInterface callbacks post to handlers that record 1 for success
 * or 2 for failure in the same static field. onDestroy cancels the engine if one was created.
 */
package com.pelnevel.android.lyyd.app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpStatus;

public class DownloadService extends Service implements HttpInterface {

	private static String TAG = "[DownloadService]";

	public static int NOTIFICATION_ID = 20110722;
	// notification
	private NotificationManager notificationManager;
	private Notification notification;

	private PendingIntent pendingIntent;
	private RemoteViews remoteViews;
	private String path;

	private String fileName = MyApplication.fileName;
	private DownloadService context;

	public ProgressDialog progressDialog;

	/**
	 * Writes the stream to the SD card file named by MyApplication.fileName, replacing any
	 * existing copy. A null result from write2SDFromInput counts as failure (2); otherwise success
	 * (1). It then calls onDestroy directly, which cancels the engine.
	 */
	public void doDownloadFile(InputStream is) {
		FileUtil fu=new FileUtil();
		
		path=fu.getSDCardDir();
		
		if(!fu.isDirectoryExist(path)){
			fu.createSDDir(path);
		}
		if(fu.isFileExist(path, fileName)){
			fu.deleteFile(path, fileName);
		}
		//将下载的内容写入到路径
		File resultFile = fu.write2SDFromInput(path, fileName, is);
		if (resultFile != null) {
			// 下载成功
			MyApplication.downloadSuccess=1;
			Log.d(TAG, "DownloadSuccess:" + MyApplication.downloadSuccess);
		} else {
			// resultfile为空的，下载不成功
			MyApplication.downloadSuccess=2;
		}
		onDestroy();
	}

	/**
	 * Opens the downloaded file with the package-archive MIME type so the system installer handles
	 * it. It relies on context having been set in onCreate or onStartCommand.
	 */
	private void update() {
		Intent updateIntent = new Intent(Intent.ACTION_VIEW);
		updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File f = new File(new FileUtil().getSDCardDir() + fileName);
		updateIntent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		context.startActivity(updateIntent);
	}

	public void getDownloadFile(String url) {
		httpEngine = new DownloadHttpEngine(new DownloadService(), new DownloadService());
		httpEngine.setMethod(DownloadHttpEngine.Method.GET);
		Log.d(TAG, "URL1:" + url);
		httpEngine.setUrl(url);
		httpEngine.request();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		context = this;
		super.onCreate();
	}

	public void onDestroy() {
		Log.e(TAG, "OnDestroy....");
		if (httpEngine != null)
			httpEngine.cancel();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Any exception, such as a null intent or missing extras, is swallowed, so no download
		// starts and no status is recorded.
		try {
			context = this;
			Bundle b = intent.getExtras();
			String url = b.getString("url");
			String app_name = b.getString("app_name");
			// Marks a download as in progress before the engine reports 1 or 2.
			MyApplication.downloadSuccess = 3;
			httpEngine = new DownloadHttpEngine(new DownloadService(), context);
			Log.d(TAG, "URL1:" + url);
			httpEngine.setApp_name(app_name);
			httpEngine.setUrl(url);
			httpEngine.addRequestHead("Connection","close");
			httpEngine.request();
		} catch (Exception e) {
		}

		return super.onStartCommand(intent, flags, startId);
	}


	public void loading(int fileSize, int loadedSize) {

	}

	public byte[] getRequestData() {
		return null;
	}

	/**
	 * A 200 response wraps the first size bytes of data in a stream for the success handler. Any
	 * other code sends the network-error text to errorHandler.
	 */
	public void httpResponse(int errorCode,
			HttpURLConnection httpURLConnection, byte[] data, int size,
			boolean cryptographic, boolean responseFinish) {
		if (errorCode == HttpStatus.SC_OK) {

			try {
				InputStream is = new ByteArrayInputStream(data, 0, size);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = is;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String errorMsg = "网络错误或服务器没有响应";
			Message msg = new Message();
			msg.what = 0;
			msg.obj = errorMsg;
			errorHandler.sendMessage(msg);
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the service. It records success without reading the message object.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			MyApplication.downloadSuccess = 1;

		}

	};

	/**
	 * Records failure (2). The error text is cast from the message but not used further.
	 */
	private Handler errorHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String obj = (String) msg.obj;
			MyApplication.downloadSuccess = 2;
		}

	};

	private DownloadHttpEngine httpEngine;

}
