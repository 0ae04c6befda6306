/*
 * Hosts a web module in a WebView. onCreate takes a title, a function code and an optional URL
 * from the Intent, and either loads the URL at once or starts GetLightUrlTask to look one up by
 * function code; the lookup result reaches the page through the handler as message 10. The
 * WebViewClient shows a progress dialog on each page load and passes the page cookie to the shared
 * download listener. DownloadRecevier is registered in onCreate and unregistered in onDestroy, and
 * reacts to finished downloads by reporting the failure reason or opening the file.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.services.appmanger.AppServiceBLImpl;

import common.core.BaseVC;
import common.net.MyWebViewDownLoadListener;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块在webView里面显示
 */
public class WebApp extends BaseVC {

	private WebView webView;
	private ImageView imgBack;
	private Context context;
	/**
	 * gndm is the function code sent to the service when no URL is given; lightName is the header
	 * title, also passed with cookies to the download listener.
	 */
	private String lightName, gndm;
	private String mCookies;
	protected ProgressDialog progDlg;// 进度条
	/**
	 * Serves as the WebView's download listener and, in DownloadRecevier, as the source of the
	 * MIME type used to open the finished file.
	 */
	private MyWebViewDownLoadListener mDownLoadListener = new MyWebViewDownLoadListener(this);
	private LoadingView loadingView;
	private TextView module_name;

	@Override
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_view);
		context = this;
		lightName = getIntent().getStringExtra("lightName");
		webView = (WebView) findViewById(R.id.mail_webview);
		imgBack = (ImageView) findViewById(R.id.img_back);
		module_name = (TextView) findViewById(R.id.module_name);
		module_name.setText((lightName == null) ? "" : lightName);
		gndm = getIntent().getStringExtra("gndm");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		setListener();
		String url = getIntent().getStringExtra("url");
		// Without a URL the page stays blank until the handler gets message 10, so the blocking
		// loading view is shown meanwhile.
		if (url == null) {
			// 根据功能代码获取轻应用url
			getLightUrl(gndm);
			// 显示请稍后
			showDialog();
		} else {
			// 直接打开相应URL
			if (!url.matches("^http://.*$") && !url.matches("^https://.*$")) {
				webView.loadUrl("http://" + url);
			} else {
				webView.loadUrl(url);
			}
		}

		// 注册下载完成的广播监听
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Listens for completion broadcasts for the activity's lifetime; onDestroy unregisters
		// this same instance, so the two calls must stay paired.
		registerReceiver(mDownloadRecevier, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mDownloadRecevier);
	}

	public void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			// Reuses the dialog while it is still showing, otherwise creates a new one. Reads the
			// cookie for the new URL and hands it to the download listener; an empty cookie leaves
			// the listener's earlier value in place.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				// 开启进度条
				if (null == progDlg || !progDlg.isShowing()) {
					progDlg = new ProgressDialog(context);
					progDlg.setMessage("正在加载，请稍候...");
				}
				progDlg.show();

				// 获取当前连接的cookie
				CookieManager cookieManager = CookieManager.getInstance();
				mCookies = cookieManager.getCookie(url);
				if (!TextUtils.isEmpty(mCookies)) {
					mDownLoadListener.setCookie(mCookies, lightName);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progDlg.dismiss();
				super.onPageFinished(view, url);
			}

			// Any SSL error cancels the load, so a page with a certificate problem is not shown.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		webView.setDownloadListener(mDownLoadListener);
	}

	/**
	 * Back first steps through the WebView history; with no history left it closes with the
	 * slide-out animation and still passes the key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void getLightUrl(String gndm) {
		// 启用执行异步任务，获取Light应用url地址
		GetLightUrlTask task = new GetLightUrlTask();
		task.execute(gndm);
	}

	/**
	 * 获取轻应用Url接口木块的异步任务类
	 * 
	 */
	public class GetLightUrlTask extends AsyncTask<Object, Integer, String> {

		/**
		 * userName is the zgh value, or xh when zgh is empty, or "" with no logged-in user. module
		 * is the function code from params[0], and email is yx or "". The returned string becomes
		 * the task result.
		 */
		@Override
		protected String doInBackground(Object... params) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", MyApplication.user == null ? "" : (MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh()
					: MyApplication.user.getZgh()));
			param.put("module", params[0]);
			param.put("email", MyApplication.user == null ? "" : MyApplication.user.getYx());
			AppServiceBLImpl service = new AppServiceBLImpl(handler, context);
			String json = service.getLightUrl(param);
			return json;
		}

		/**
		 * Runs on the main thread and forwards the result, possibly null, as message 10, so all
		 * URL handling stays in the handler.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(10, result);
			handler.sendMessage(msg);
		}
	}

	// 设置事件处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10:
				// A null result means the lookup failed: a toast is shown and the activity closes.
				// A non-null result is used as the URL under the same scheme rule as an Intent
				// URL. Whichever branch runs, clearDialog at the end closes the loading view.
				if (msg.obj != null) {
					if (MyApplication.IS_REGISTER && MyApplication.user != null && (MyApplication.user.getZgh() != null || MyApplication.user.getXh() != null)) {
						String name = MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh() : MyApplication.user.getZgh();
					}
					String url = (String) msg.obj;
					if (url != null) {
						if (url.matches("^http://.*$") || url.matches("^https://.*$")) {
							webView.loadUrl(url);
						} else {
							webView.loadUrl("http://" + url);
						}
					}
				} else {
					ToastUtil.showMsg(context, "获取应用信息失败!");
					finish();
				}
				break;
			// Code 1000 shows the message text, unless it equals the load_error string, in which
			// case load_data_error is shown; the activity then closes either way.
			case 1000:
				if (msg.obj != null) {
					String tip = getResources().getString(R.string.load_error);
					if (!tip.equals(msg.obj.toString()))
						ToastUtil.showMsg(context, msg.obj.toString());
					else
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
				}
				finish();
				break;
			}
			clearDialog();
			super.handleMessage(msg);
		}
	};

	private void showDialog() {
		// 显示请稍后的提示框
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.setCancelable(false);
		loadingView.startAnim();
		loadingView.show();
	}

	/**
	 * Does nothing when no loading view was created, which is the case when onCreate got a URL.
	 */
	private void clearDialog() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}


	public DownloadRecevier mDownloadRecevier = new DownloadRecevier();

	@Override
	public String getPageName() {
		return null;
	}

	public class DownloadRecevier extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			DownloadManager.Query query = new DownloadManager.Query();
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor c = null;
			query.setFilterById(downloadId);
			Cursor cursor = null;
			cursor = dm.query(query);
			int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
			int reasonId = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
			int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
			String reasonTips = null;
			if (cursor.moveToFirst()) {
				int reason = cursor.getInt(reasonId);
				switch (reason) {
				case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
					reasonTips = "文件已存在";
					break;
				case DownloadManager.ERROR_FILE_ERROR:
					reasonTips = "文件错误";
					break;
				case DownloadManager.ERROR_DEVICE_NOT_FOUND:
					reasonTips = "为找到SD卡";
					break;
				case DownloadManager.ERROR_INSUFFICIENT_SPACE:
					reasonTips = "内存空间不足";
					break;
				case DownloadManager.ERROR_UNKNOWN:
					reasonTips = "未知错误";
					break;
				case DownloadManager.ERROR_HTTP_DATA_ERROR:
					reasonTips = "网络错误";
					break;
				}
				if (!TextUtils.isEmpty(reasonTips)) {
					Toast.makeText(context, reasonTips, Toast.LENGTH_SHORT).show();
				} else {
					// Shows the public Downloads path, then queries downloads with successful
					// status and opens the first row. Its title is used as the file name in that
					// folder, and the MIME type comes from the download listener. If no app
					// handles the Intent, a toast asks the user to install one.
					try {
						Toast.makeText(context, Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS,
								Toast.LENGTH_SHORT).show();
						DownloadManager dmmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
						// 设置过滤条件，只获取已经下载完成了的下载项
						DownloadManager.Query query1 = new DownloadManager.Query();
						query1.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
						c = dmmanager.query(query1);
						if (c.moveToFirst()) {
							String disFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
							String fileType = mDownLoadListener.getMimeType();
							File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, disFilePath);
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.setDataAndType(Uri.fromFile(file), fileType);
							startActivity(intent1);
						}
					} catch (ActivityNotFoundException e) {
						// 没有安装第三方软件来打开下载完成的文件
						ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
					}
				}

				if (cursor != null) {
					cursor.close();
				}
				if (c != null) {
					c.close();
				}
			}
		}
	}
}
