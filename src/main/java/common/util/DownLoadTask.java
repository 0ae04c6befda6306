/*
 * Runs a POST carrying the login cookie on a background thread and streams the response into a
 * file under the module's attachment folder. It takes the WebView's cookie for BASE_URL and fails
 * early when there is none. Short responses are read first and rejected when they are JSON without
 * success true. Progress is published as a percentage when the length is known, and the listener
 * hears start, progress and the result array on the main thread. Any failure deletes the partly
 * written file.
 */
package common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import common.core.Constants;
import common.util.download.DownLoadUrlTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * 以POST方式下载附件到 ATTMENT_PATH+module+"/"，通过TaskListener通知开始、进度和结果。
 * 结果：result[0] 为0成功、-1失败；失败时result[1] 1为读写出错（没有sdcard），2为没有登录cookie，其他为附件不存在
 */
public class DownLoadTask extends AsyncTask<Object, Integer, Integer[]> {
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = -1;

	/**
	 * 与DownLoadUrlTask的监听相同
	 */
	public interface TaskListener extends DownLoadUrlTask.TaskListener {
	}

	private Context context;
	private TaskListener mListener;
	private String savePath;
	private File targetFile;

	public DownLoadTask(Context context, String module, TaskListener listener) {
		this.context = context;
		savePath = Constants.ATTMENT_PATH + module + "/";
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		mListener.onTaskStart();
	}

	@Override
	protected Integer[] doInBackground(Object... params) {
		// Starts as success; each failure path sets result[0], and result[1] stays 0 for failures
		// other than IO errors and a missing cookie.
		Integer[] result = new Integer[] { RESULT_OK, 0 };
		InputStream inputStream = null;
		FileOutputStream output = null;
		try {
			// params must hold the URL, then the file name, then a List of NameValuePair form
			// fields.
			String path = params[0].toString();
			if (!TextUtils.isEmpty(path)) {
				path = path.trim();
			}
			String fileName = params[1].toString();
			@SuppressWarnings("unchecked")
			List<NameValuePair> postParams = (List<NameValuePair>) params[2];

			CookieSyncManager.createInstance(context);
			String cookie = CookieManager.getInstance().getCookie(Constants.BASE_URL);
			// 没有登录cookie时无法下载
			if (cookie == null) {
				result[0] = RESULT_ERROR;
				result[1] = 2;
				return result;
			}

			// 超时设置60秒 请求超时和传输超时
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
			// A new client for each download, with 60-second connect and read timeouts.
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(path);
			httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			httpPost.setHeader("Cookie", cookie);
			httpPost.addHeader("Connection", "close");
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				result[0] = RESULT_ERROR;
				return result;
			}

			HttpEntity entity = response.getEntity();
			long contentLength = entity.getContentLength();
			inputStream = entity.getContent();
			byte[] head = new byte[0];
			// 小于1024字节的返回可能是json错误信息而不是文件
			if (contentLength >= 0 && contentLength < 1024) {
				// The head bytes are kept: when they are not a failing JSON reply, they are
				// written as the start of the file.
				head = readAll(inputStream);
				String text = new String(head, "UTF-8").trim();
				if (text.startsWith("{")) {
					Log.e("DownLoadTask", "下载文件返回json>>>" + text);
					JSONObject json = new JSONObject(text.replaceAll("\r|\n", " "));
					if (!json.optBoolean("success", false)) {
						result[0] = RESULT_ERROR;
						return result;
					}
				}
			}
			// An unknown length ends up as -1, which turns off percentage updates.
			if (contentLength <= 0) {
				contentLength = head.length > 0 ? head.length : -1;
			}

			targetFile = createFile(savePath, fileName);
			output = new FileOutputStream(targetFile);
			// Counting starts from the head bytes already read, so with 500 of 2000 bytes written
			// the progress is 25.
			long downloadCount = head.length;
			output.write(head);
			byte[] buffer = new byte[2048];
			int len;
			while ((len = inputStream.read(buffer)) >= 0) {
				output.write(buffer, 0, len);
				downloadCount += len;
				if (contentLength > 0) {
					publishProgress((int) (downloadCount * 100 / contentLength));
				}
			}
			output.flush();
			publishProgress(100);
		} catch (IOException e) {
			// Covers network and file errors, including a file name refused by createFile.
			e.printStackTrace();
			result[0] = RESULT_ERROR;
			result[1] = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = RESULT_ERROR;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Deletes the partial file on any failure, including a file created before the stream
			// broke.
			if (result[0] != RESULT_OK && targetFile != null) {
				targetFile.delete();
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mListener.onTaskProgress(values);
	}

	@Override
	protected void onPostExecute(Integer[] result) {
		mListener.onTaskEnd(result);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * 创建目录和文件，文件名不能跳出目录
	 */
	private File createFile(String filePath, String fileName) throws IOException {
		// Both paths are resolved canonically: a name such as ../x lands outside the folder and is
		// refused, and the trailing separator stops a folder such as /a/b from matching /a/bc.
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(filePath, fileName);
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		// An existing file is kept here; opening it with FileOutputStream then truncates it.
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}
}
