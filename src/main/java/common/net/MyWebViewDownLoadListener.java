/*
 * Hands each WebView download to the system DownloadManager, which saves it into the public
 * Downloads directory and shows a notification that stays after completion. The request carries
 * the cookies given through setCookie, or else those the CookieManager holds for the URL, plus the
 * page's user agent.
 */
package common.net;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/**
 * WebView中的文件下载：交给系统DownloadManager下载到公共Download目录，
 * 标题为文件名，请求带上页面的cookie
 */
public class MyWebViewDownLoadListener implements DownloadListener {

	private Context mContext;
	private String mCookies;
	private String mLightName;
	private String mMimeType;

	public MyWebViewDownLoadListener(Context context) {
		mContext = context;
	}

	/**
	 * 设置页面的cookie和轻应用名称
	 */
	public void setCookie(String cookies, String lightName) {
		mCookies = cookies;
		mLightName = lightName;
	}

	/**
	 * 最近一次下载文件的类型
	 */
	public String getMimeType() {
		return mMimeType;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Overwritten on every download, so it reflects only the latest one.
		mMimeType = mimetype;
		// Derived from the Content-Disposition header, the URL and the MIME type; it serves as
		// both the notification title and the saved file name.
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
		String cookies = mCookies;
		if (TextUtils.isEmpty(cookies)) {
			cookies = CookieManager.getInstance().getCookie(url);
		}

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		if (!TextUtils.isEmpty(cookies)) {
			request.addRequestHeader("Cookie", cookies);
		}
		if (!TextUtils.isEmpty(userAgent)) {
			request.addRequestHeader("User-Agent", userAgent);
		}
		request.setMimeType(mimetype);
		request.setTitle(fileName);
		if (!TextUtils.isEmpty(mLightName)) {
			request.setDescription(mLightName);
		}
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

		DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue only queues the request; the transfer runs in the system service after this
		// returns.
		downloadManager.enqueue(request);
	}
}
