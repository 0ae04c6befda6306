/*
 * Downloads a file over HTTP in the background and saves it under the SD-card directory, then
 * opens it with the package installer. Callers set the URL and optional app name, then call
 * request(), which marks the engine running and executes the AsyncTask; doInBackground hands off
 * to run(). One notification with id 0 shows progress, failure or completion, and the result is
 * written to MyApplication.downloadSuccess (1 for done, 2 for failed). cancel() stops the read
 * loop, which checks isCancelled() before each chunk.
 */
package com.pelnevel.android.lyyd.app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class DownloadHttpEngine extends AsyncTask {
	private HttpInterface httpInterface;
	private String urlStr;
	public enum Method {
		GET, POST
	};

	private Method method = Method.GET;
	private Map<String, String> reqHeadMap;
	private byte[] data;
	private int timeout;
	private String proxyAddress;
	private int proxyPort;
	private boolean running;
	private boolean useCaches;

	private String path;

	/**
	 * Read from MyApplication when the engine is built; the same name is used both for the output
	 * file and for the file the install intent opens.
	 */
	private String fileName = MyApplication.fileName;
	private Notification notif;
	private NotificationManager manager;
	private Context context;
	
	private String app_name;

	public DownloadHttpEngine(HttpInterface httpInterface, Context context) {
		this.httpInterface = httpInterface;
		this.context = context;
	}
	
	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setProxy(String proxyAddress, int proxyPort) {
		this.proxyAddress = proxyAddress;
		this.proxyPort = proxyPort;
	}

	public void setUrl(String urlStr) {
		this.urlStr = urlStr;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Only the first value given for a key is kept; later calls with the same key are ignored.
	 */
	public void addRequestHead(String key, String value) {
		if (reqHeadMap == null)
			reqHeadMap = new HashMap<String, String>();
		if (!reqHeadMap.containsKey(key))
			reqHeadMap.put(key, value);
	}

	public void request(byte[] data) {
		this.data = data;
		request();

	}

	/**
	 * running must be set before execute, because run() does nothing unless it is true. Like any
	 * AsyncTask, an instance can be executed only once, so each download needs a new engine.
	 */
	public void request() {
		running = true;
		this.execute();
	}

	/**
	 * cancel(true) may interrupt the worker thread; the download loop also sees isCancelled() at
	 * its next chunk and stops writing.
	 */
	public void cancel() {
		running = false;
		Log.e("DownlaodHttEngine", "cancel.....................");
		super.cancel(true);
	}
	
	
	public  void run() {
		try {
			if (running) {
				// Built first because it serves twice: as the notification's tap action and as the
				// activity started when the download completes.
				Intent updateIntent = new Intent(Intent.ACTION_VIEW);
				updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				File f = new File(new FileUtil().getSDCardDir() + fileName);
				updateIntent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
				PendingIntent pIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
				// 创建通知
				manager = (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);

				notif = new Notification();
				notif.icon = R.drawable.app_icon;
				notif.tickerText = app_name+"---开始下载";
				notif.contentView = new RemoteViews(context.getPackageName(), R.layout.no);
				// 点击的意图Intent
				notif.contentIntent = pIntent;
				// Every later update reuses notification id 0, so it replaces this notification
				// instead of adding a new one.
				manager.notify(0, notif);
				
				
				// 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes for both the connect timeout
				// and the socket read timeout.
				int CNtimeOut = 30 * 60 * 1000;
				int timeOut = 30 * 60 * 1000;
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						CNtimeOut);
				HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
				
				
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpGet httpGet = new HttpGet(urlStr);
				HttpPost httpPost = new HttpPost(urlStr);
				httpPost.addHeader("Connection","close");
				HttpResponse httpResponse = httpClient.execute(httpGet);
				int stateCode = httpResponse.getStatusLine().getStatusCode();
				System.out.println("stateCode=" + stateCode);
				// Any status other than 200 counts as failure, and no file is written.
				if (stateCode != HttpStatus.SC_OK) {
					notif.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
					notif.contentView.setTextViewText(R.id.content_view_text1, app_name+"--下载失败");
					manager.notify(0, notif);
					MyApplication.downloadSuccess=2;
				} else {
					byte[] buffer = new byte[1024 * 2];
					HttpEntity entity = httpResponse.getEntity();

					// getContentLength() returns -1 when the server sends no length, which the
					// loop below handles separately.
					long responseContentLength = entity.getContentLength();
					System.err.println("contentLength=" + responseContentLength);
					InputStream inputStream = entity.getContent();
					ByteArrayBuffer bab = new ByteArrayBuffer(2 * 1024);
					int contentLengthHasRead = 0, downloadCount = 0;
					// A declared length of zero skips the download entirely, and downloadSuccess
					// is left unchanged.
					if (responseContentLength != 0) {
						boolean finish = false;
						try {
							FileUtil fu=new FileUtil();
							
							path=fu.getSDCardDir();
							if(!fu.isDirectoryExist(path)){
								fu.createSDDir(path);
							}
							// Any earlier copy is removed so the new stream starts from an empty
							// file.
							if(fu.isFileExist(path, fileName)){
								fu.deleteFile(path, fileName);
							}
							FileOutputStream fos=new FileOutputStream(path+fileName);
							while (!isCancelled()) {
								int len;
								len = inputStream.read(buffer);
								// 长度未知（-1）时读到流末尾才算下载完成
								if (len < 0 && responseContentLength < 0) {
									len = 0;
									finish = true;
								}
								// With a known length, end of stream (-1) reaches the else branch
								// and leaves the loop without the finish steps, so a short body
								// never reports completion.
								if (len >= 0) {
									contentLengthHasRead += len;
									System.err.println("download length>>>>" + len + "===" + contentLengthHasRead + ">total>=" + responseContentLength + ">>finish>>>" + finish);
									fos.write(buffer, 0, len);
									fos.flush();
									// A known length finishes once the bytes read reach or pass
									// the declared total.
									if (responseContentLength > 0 && contentLengthHasRead >= responseContentLength)
										finish = true;
									// downloadCount counts notification updates, not percent. The
									// first chunk always triggers an update; after that, an update
									// happens only while the percentage minus one is greater than
									// the count. For example, with a 100,000-byte file and
									// 2,048-byte reads, the first read gives 2% and the count
									// becomes 1; after the second read, 4 - 1 = 3 > 1, so it
									// updates again and the count becomes 2.
									if (downloadCount == 0 || (int) (contentLengthHasRead * 100 / responseContentLength) - 1 > downloadCount) {
										downloadCount++;
										System.err.println("(int)" + "contentLengthHasRead*100/responseContentLength" + ">>>"
												+ (contentLengthHasRead * 100 / responseContentLength) + "%");
										notif.contentView.setTextViewText(R.id.content_view_text1, (contentLengthHasRead * 100 / responseContentLength) + "%");
										notif.contentView.setProgressBar(R.id.content_view_progress,
												100, (int) (contentLengthHasRead * 100 / responseContentLength), false);
										manager.notify(0, notif);
									}
									// On completion the bar is set to full, success is recorded,
									// and the installer is launched from the intent built above.
									if (finish) {
										notif.contentView.setTextViewText(R.id.content_view_text1, app_name+"--下载完成，请安装");
										notif.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
										manager.notify(0, notif);
										
										MyApplication.downloadSuccess=1;
										context.startActivity(updateIntent);
										break;
									}
								} else {
									break;
								}
							}
							inputStream.close();
						}catch(IOException e1){
							notif.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
							notif.contentView.setTextViewText(R.id.content_view_text1, app_name+"--下载失败");
							manager.notify(0, notif);
							e1.printStackTrace();
							MyApplication.downloadSuccess=2;
						}
					}

				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			downloadFailed();
		} catch (IOException e) {
			e.printStackTrace();
			downloadFailed();
		}
	}

	/**
	 * Expects notif and manager to be set already; run() does this before any network call, so
	 * both outer catch paths can use them.
	 */
	private void downloadFailed() {
		notif.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
		notif.contentView.setTextViewText(R.id.content_view_text1, app_name+"--下载失败");
		manager.notify(0, notif);
		MyApplication.downloadSuccess=2;
	}

	/**
	 * Forwards a chunk to the callback only while running, with the flag set to true. The last
	 * chunk (responseFinish) clears running, so later calls forward nothing.
	 */
	private void httpResponse(int stateCode, HttpURLConnection httpURLConnection, byte[] data, int size, boolean responseFinish) {
		if (httpInterface != null && running)
			httpInterface.httpResponse(stateCode, httpURLConnection, data, size, true, responseFinish);
		if (responseFinish)
			running = false;
	}

	/**
	 * Same as httpResponse, except the flag passed to the callback is false.
	 */
	private void httpResponseUncryptographic(int stateCode, HttpURLConnection httpURLConnection, byte[] data, int size, boolean responseFinish) {
		if (httpInterface != null && running)
			httpInterface.httpResponse(stateCode, httpURLConnection, data, size, false, responseFinish);
		if (responseFinish)
			running = false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Log.i("AsyncTask", "doInBackground");
		this.run();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.i("AsyncTask", "onProgressUpdate");

	}

	@Override
	protected void onCancelled() {
		running = false;
		Log.i("AsyncTask", "onCancelled");
	}

	/**
	 * True from request() until cancel(), onCancelled() or a finishing response callback clears
	 * it; run() finishing does not reset it.
	 */
	public boolean isRunning() {
		return running;
	}

	public boolean isUseCaches() {
		return useCaches;
	}

	public void setUseCaches(boolean useCaches) {
		this.useCaches = useCaches;
	}
}
