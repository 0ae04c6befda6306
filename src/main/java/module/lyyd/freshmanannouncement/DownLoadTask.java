/*
 * Downloads one file over HTTP POST on a background thread and writes it into a per-module folder.
 * execute takes three arguments in order: the URL, the file name, and a List<NameValuePair> of
 * form fields. The request carries the WebView cookie for the app's base URL. If that cookie is
 * missing, the status is not 200, a small JSON body reports success false, or any exception
 * occurs, the file is deleted, a failure message is posted to the main thread, and -1 is returned.
 * On success the body is streamed to disk with progress updates and 0 is returned.
 */
package module.lyyd.freshmanannouncement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import common.util.InputStreamUtils;
import common.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class DownLoadTask extends AsyncTask<Object, Integer, Integer> {// DownLoadTask第一个参数Object代表父类doInBackground函数可变参数的类型
	// DownLoadTask第二个参数Integer代表的父类onProgressUpdate可变参数的类型
	// DownLoadTask第三个参数Integer代表onPostExecute参数的类型

	public static String savePath;
	long contentLength;// 定義文件长度
	private String fileName;
	private InputStream inputStream;// 定义输入流
	File f;
	/**
	 * Failure kind: 1 for I/O errors, 2 when no cookie is available, 0 for other failures.
	 */
	private int errorCode = 0;
	private Context context;

	public DownLoadTask(Context context,String module_name) {
		this.context = context;
		// savePath is static, so each new task replaces the folder for every task; tasks that have
		// not yet reached createFile use whichever folder was set last.
		this.savePath = common.core.Constants.ATTMENT_PATH + module_name
				+ "/";
	}

	@Override
	protected Integer doInBackground(Object... params) {
		String updateUrl = null;
		FileOutputStream outputStream = null;// 定义輸出流
		try {
			// Arguments are positional: [0] is the URL, [1] the file name and [2] the form fields.
			// A missing argument throws and ends in the general catch.
			updateUrl = params[0].toString();
			if (!TextUtils.isEmpty(updateUrl)) {
				updateUrl = updateUrl.trim();
			}
			fileName = params[1].toString();
			Log.e("fileName=", fileName);

			// The file is created before the request so every failure path can delete it. A name
			// that resolves outside savePath makes createFile throw IOException.
			f = createFile(savePath, fileName);// 创建空的文件，在之后写入

			outputStream = new FileOutputStream(f);

			// 导入请求参数
			List<NameValuePair> nvps = (List<NameValuePair>) params[2];

			// Connect and read timeouts are both 60000 ms, one minute each.
			int mTimeout = 60000;
			int mTimeoutSocket = 60000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, mTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, mTimeoutSocket);
			// 创建http客户端
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			System.out.println("url=" + updateUrl);
			HttpPost httpPost = new HttpPost(updateUrl);
			HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
			httpPost.setEntity(entity);
			org.apache.http.HttpResponse httpResponse;
			HttpEntity entityResponse;

			// 取得COOKIE
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			httpPost.setHeader("Cookie", cookieManager.getCookie(common.core.Constants.BASE_URL));
			// This check runs after the header is set but before anything is sent, so a missing
			// cookie aborts with errorCode 2 and no request.
			if (cookieManager.getCookie(common.core.Constants.BASE_URL) == null) {
				errorCode = 2;
				f.delete();
				showMsg("下载失败！", false);
				return -1;
			}
			httpPost.addHeader("Connection", "close");
			// 有返回值
			httpResponse = httpClient.execute(httpPost);
			int stateCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("stateCode=" + stateCode);
			if (stateCode == HttpURLConnection.HTTP_OK) {
				entityResponse = httpResponse.getEntity();
			} else {
				// A non-200 response uses the dialog form of the message rather than a toast.
				f.delete();
				showMsg("下载失败！", true);
				return -1;
			}

			byte[] buf = new byte[2048];// 在內存中申請2K的緩衝区
			int len = 0;// 定義读取长度
			contentLength = entityResponse.getContentLength();// 返回文件真实长度

			// A negative length means the server reported none; the fixed fallback lets the
			// progress division proceed.
			if (contentLength < 0) {
				contentLength = 3845038;
			}

			// After that substitution, only a length of exactly 0 reaches this branch.
			if (contentLength <= 0) {
				// 长度小于1时，下载失败，在硬盘中删除该文件
				f.delete();
				showMsg("下载失败！", false);
				return -1;
			} else {
				inputStream = entityResponse.getContent();// 得到接收对象的输入流
				// 判断返回json串是否为成功
				if (contentLength < 1024) {
					ByteArrayOutputStream head = new ByteArrayOutputStream();
					while ((len = inputStream.read(buf)) >= 0) {
						head.write(buf, 0, len);
					}
					inputStream.close();
					byte[] data = head.toByteArray();
					inputStream = new ByteArrayInputStream(data);
					String json = InputStreamUtils.InputStreamTOString(new ByteArrayInputStream(data));// 调用该函数将输入流转化成String
					if ("{".equals(json.substring(0, 1))) {
						JSONObject responseObject = new JSONObject(json
								.replaceAll("\r|\n", " "));
						Log.e("下载文件返回json>>>>>>>>>>>", json);
						if (!responseObject.getBoolean("success")) {
							f.delete();
							showMsg("下载失败！", false);
							return -1;
						}
					}
				}
				int totalRead = 0;// 记录文件已经读取到的长度
				int temp;
				while ((temp = inputStream.read(buf)) >= 0) {// 将数据读取到缓衝区里
					// Progress is computed before this chunk is added, so it lags one read. With a
					// length of 4096 and 2048-byte reads it publishes 0, then 50, and never 100.
					int progress = (int) (totalRead * 100 / contentLength);
					len = temp;
					totalRead = totalRead + len;
					outputStream.write(buf, 0, len);// 将缓衝区的数据写入到硬盘中
					outputStream.flush();
					publishProgress(progress);
				}
			}
		} catch (IOException e) {
			// errorCode separates I/O failures (1) from other exceptions (0).
			errorCode = 1;
			e.printStackTrace();
			if (f != null) {
				f.delete();
			}
			showMsg("下载失败！", false);
			return -1;// 下载失败
		} catch (Exception e) {
			errorCode = 0;
			Log.e("", e.getMessage(), e);
			e.printStackTrace();
			if (f != null) {
				f.delete();
			}
			showMsg("下载失败！", false);
			return -1;// 下载失败
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				// contentLength is still 0 when the task stopped before reading the response
				// length, or when the server reported 0, so the file is removed here as well.
				if (contentLength == 0 && f != null) {
					f.delete();// 该文件下载不成功删除该文件
				}
			} catch (IOException e) {
				e.printStackTrace();
				inputStream = null;
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when the whole body has been written without an exception.
		return 0;
	}

	/**
	 * 提示交给主线程显示（doInBackground 在工作线程中，不能直接弹出 Toast 或对话框）
	 */
	private void showMsg(final String msg, final boolean dialog) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dialog) {
					ToastUtil.showDialog(context, msg);
				} else {
					ToastUtil.showMsg(context, msg);
				}
			}
		});
	}

	/**
	 * description:创建文件函数
	 * 
	 * @param savePath
	 *            :保存路径
	 * @param fileName
	 *            :文件名
	 * @return 返回相应路径和文件名的File类型对象
	 * @throws IOException
	 */
	private File createFile(String savePath, String fileName)
			throws IOException {

		System.out.println("filePath:" + savePath + fileName);

		File f = new File(savePath);
		if (!f.exists()) {
			f.mkdirs();
		}

		// Canonical paths resolve .. and links. A name like ../x therefore lands outside the
		// folder, fails the prefix test and throws. The trailing separator stops a sibling folder
		// whose name starts with the same text from passing.
		String basePath = f.getCanonicalPath() + File.separator;
		f = new File(savePath, fileName);
		if (!f.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		// An existing file is kept here, then truncated when doInBackground opens a
		// FileOutputStream on it.
		if (!f.exists()) {
			f.createNewFile();
		}
		return f;
	}

	/**
	 * description:判断某文件是否存在，存在返回文件大小，不存在返回零
	 * 
	 * @param f
	 *            :要判断的文件
	 * @return
	 * @throws Exception
	 */
	private long getFileSizes(File f) throws Exception {
		long s = 0;
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			// available() on a freshly opened file stream is taken as the size; a missing file is
			// created empty and reported as 0.
			s = fis.available();
		} else {
			f.createNewFile();
			System.out.println("文件不存在");
		}
		return s;
	}

}
