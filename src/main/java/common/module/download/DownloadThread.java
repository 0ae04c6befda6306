/*
 * Downloads one URL to dir plus fileName on its own thread. It writes first to a temporary file
 * named by the MD5 of the file name and renames that file when the download completes. Progress,
 * success and failure go to the optional DownloadListener, and any exception, including
 * cancellation by interrupt, ends in onDownloadFail. The request method and POST parameters must
 * be set before start.
 */
package common.module.download;

import common.util.StringUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 下载线程
 * 
 */
public class DownloadThread extends Thread {
	/**
	 * 连接的URL
	 */
	private String url;
	/**
	 * 保存路径
	 */
	private String dir;
	/**
	 * 文件名
	 */
	private String fileName;

	private DownloadListener mDownloadListener;
	/**
	 * 下载状态，{@link DownloadState}
	 */
	private int downloadState = 0;

	/**
	 * 请求的方式
	 */
	private DownloadRequestMethod requestMethod = DownloadRequestMethod.GET;

	/**
	 * 请求POST的参数，当是GET的时候请为null
	 */
	private Map<String, Object> postParams;

	/**
	 * @param url 指定URL地址，也就是文件在服务器上的地址
	 * @param dir 需要保存的地址
	 * @param fileName 文件名
	 * @param listener 下载状态监听，可以空
	 */
	public DownloadThread(String url, String dir, String fileName, DownloadListener listener) {
		this.url = url;
		this.dir = dir;
		this.fileName = fileName;
		mDownloadListener = listener;
	}

	public void run() {
		downloadState = DownloadState.DOWNLOADING;
		/**
		 * 输入流文件
		 */
		InputStream is = null;
		/**
		 * 输出流文件
		 */
		FileOutputStream fos = null;
		/**
		 * 下载文件生成的临时文件
		 */
		String tmpFilePath = dir + StringUtil.string2MD5(fileName);
		// Stays -1 unless the server answers 200, in which case it holds the reported content
		// length.
		int dataSum = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("Content-type", "text/html");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("contentType", "UTF-8");
			conn.setConnectTimeout(5000);
			
			switch (requestMethod) {
			case POST:
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				if(postParams != null){
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					StringBuilder postParamsSB = new StringBuilder();
					for (String key : postParams.keySet()) {
						// Each value is URL-encoded and the pairs are joined by & in map order, so
						// a=1 and b=x y give a=1&b=x+y; the trailing & is removed below.
						postParamsSB.append(key).append("=").append(URLEncoder.encode(postParams.get(key).toString(), "UTF-8")).append("&");
					}
					if(postParamsSB.length()>0){
						postParamsSB.deleteCharAt(postParamsSB.length()-1);
					}
					out.writeBytes(postParamsSB.toString());
					out.flush();
					out.close();
				}
				break;
			default: 
				break;
			}
			
			// Asking for the response code sends the request, so the POST body must already be
			// written by this point.
			if (conn.getResponseCode() == 200)
				dataSum = conn.getContentLength();
			conn.connect();
			is = conn.getInputStream();
			fos = new FileOutputStream(tmpFilePath);
			byte[] buf = new byte[4096];
			int len = 0;
			int downloadSum = 0;
			// Bytes per percent: a 250000-byte file gives 2500, so 100000 bytes read report 40.
			int dataSum100 = dataSum / 100;
			long lastNotifyTime = System.currentTimeMillis();
			while ((len = is.read(buf)) != -1) {
				// The interrupt from DownloadManager is checked once per buffer and turned into an
				// exception, so the catch block reports the failure.
				if (isInterrupted()) {
					// 取消该下载线程
					throw new InterruptedException();
				}
				fos.write(buf, 0, len);
				downloadSum += len;
				if (mDownloadListener != null) {
					// 距上次通知至少4s才通知界面更新进度
					if (System.currentTimeMillis() - lastNotifyTime >= 4000) {
						if (dataSum > 0) {
							mDownloadListener.onUpdateProgress(downloadSum / dataSum100);
						} else {
							// When the length is unknown, a fixed 30 is reported.
							mDownloadListener.onUpdateProgress(30);
						}
						lastNotifyTime = System.currentTimeMillis();
					}
				}
			}
			File saveFile = new File(tmpFilePath);
			// The file takes its final name only after the whole body is written, so
			// DownloadManager's file-exists check does not see a partly written file.
			saveFile.renameTo(new File(dir + fileName));
			downloadState = DownloadState.DOWNLOAD_SUCESS;
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadSuccess();
			}
		} catch (Exception e) {
			downloadState = DownloadState.DOWNLOAD_FAIL;
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadFail(e.toString());
			}
			e.printStackTrace();
		} finally {
			try {
				if (is != null){
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	public void setRequestMethod(DownloadRequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}
	
	public void setPostParams(
			Map<String, Object> postParams) {
		this.postParams = postParams;
	}

	public int getDownloadState() {
		return downloadState;
	}
}
