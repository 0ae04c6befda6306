/*
 * Downloads one file by HTTP POST in the background and saves it in a per-table folder under
 * Constants.ATTMENT_PATH. The caller passes the URL, the file name and a list of form parameters
 * to execute. doInBackground creates the target file first, sends the request with the WebView
 * login cookie, and streams the body into the file while publishing percentage progress. It
 * returns 0 on success; each failure shows a message, removes the target file if one was created,
 * and returns -1.
 */
package module.lyyd.cms;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import common.core.Constants;
import common.util.InputStreamUtils;
import common.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
 * 下载公共
 */
public class DownLoadTask extends AsyncTask<Object, Integer, Integer> {
	/**
	 * Set to 1 on an I/O failure and to 2 when there is no login cookie; the Integer returned by
	 * doInBackground is only ever 0 or -1.
	 */
	private int errorCode = 0;
	private Context context;
	private InputStream inputStream;
	/**
	 * Divisor for the progress percentage; the finally block also treats 0 as nothing having been
	 * saved.
	 */
	long contentLength;
	private String fileName;
	File targetFile;
	public static String savePath;

	/** 构造方法，完成相关对象的初始化
	 * @param context
	 * */
	public DownLoadTask(Context context, String tableName) {
		this.context = context;
		// savePath is static, so building another task changes the folder that any not-yet-started
		// task will use.
		savePath = Constants.ATTMENT_PATH + tableName + "/";
	}

	@Override
	protected Integer doInBackground(Object... params) {
		String path = "";
		FileOutputStream output = null; // 输出流
		int downloadCount = 0;// 已经下载好的大小
		try {
			// params must hold the URL at index 0, the file name at 1 and a List<NameValuePair> at
			// 2; a short array or a wrong type ends in the generic catch and returns -1.
			path = params[0].toString();
			// trim path and filename
			if (!TextUtils.isEmpty(path)) {
				path = path.trim();
			}
			fileName = params[1].toString();
            Log.e("fileName=", fileName);
			// The file is created before any network work, which is why each later failure branch
			// deletes it.
			targetFile = createFile(savePath, fileName);
			output = new FileOutputStream(targetFile);
			List<NameValuePair> postParams = (List<NameValuePair>) params[2];

			// 超时设置60秒 请求超时和传输超时
			int CONN_TIMEOUT = 60 * 1000;
			int SO_TIMEOUT = 60 * 1000;
			// 首先创建一个HttpParams
			HttpParams httpParams = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, CONN_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			System.out.println("url=" + path);
			HttpPost httpPost = new HttpPost(path);

			HttpEntity entity = new UrlEncodedFormEntity(postParams, "UTF-8");
			httpPost.setEntity(entity);

			// The cookie comes from the WebView cookie store for Constants.BASE_URL; when there is
			// none, the request is never sent.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();

            httpPost.setHeader("Cookie", cookieManager.getCookie(Constants.BASE_URL));
			if (cookieManager.getCookie(Constants.BASE_URL)==null){//没有登录cookie时无法下载
				errorCode = 2;
				targetFile.delete();
				ToastUtil.showMsg(context, "下载失败！");
				return -1;
			}

			httpPost.addHeader("Connection", "close");
			HttpResponse response = httpClient.execute(httpPost);

			int stateCode = response.getStatusLine().getStatusCode();
            System.out.println("stateCode=" + stateCode);
			if (stateCode != 200) {
				targetFile.delete();
				ToastUtil.showDialog(context, "下载失败！");
				return -1;
			}

			entity = response.getEntity();
			byte[] temp = new byte[2048];
			contentLength = entity.getContentLength(); // 内容长度
			// A negative length means the server sent none, so a fixed value is used to keep the
			// division working; only an explicit zero reaches the next check.
			if (contentLength < 0) {
				contentLength = 3845038;
			}
			if (contentLength <= 0) {
				targetFile.delete();
				ToastUtil.showMsg(context, "下载失败！");
				return -1;
			}
			inputStream = entity.getContent();
			// Bodies under 1024 bytes are read fully to check for a JSON error reply, then
			// replayed from a byte stream so the loop below still writes them to the file.
			if (contentLength < 1024) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				int n;
				while ((n = inputStream.read(temp)) != -1) {
					buffer.write(temp, 0, n);
				}
				byte[] head = buffer.toByteArray();
				inputStream.close();
				inputStream = new ByteArrayInputStream(head);
				String jsonS = InputStreamUtils.InputStreamTOString(new ByteArrayInputStream(head));
				// 检查返回是否为json字符串
				if ("{".equals(jsonS.substring(0, 1))) {
					JSONObject json = new JSONObject(jsonS.replaceAll("\r|\n", " "));
					Log.e("下载文件返回json>>>>>>>>>>>", jsonS);
					// getBoolean throws when the success key is missing, which also ends as a
					// failure.
					if (!json.getBoolean("success")) {
						targetFile.delete();
						ToastUtil.showMsg(context, "下载失败！");
						return -1;
					}
				}
			}
			while (true) {
				int temp_l = inputStream.read(temp);
				if (temp_l < 0) {
					break;
				}
				/***** UI 操作 ******/
				int temp_down_step = (int) ((downloadCount * 100) / contentLength);// 获取下载进度
				downloadCount += temp_l;
				output.write(temp, 0, temp_l);
				output.flush();
				publishProgress(temp_down_step);
			}
			return 0;

		} catch (IOException e) {
			// Covers I/O errors, including a name rejected by createFile; both catches fall
			// through to the cleanup after the finally block.
			errorCode = 1;
			e.printStackTrace();
		} catch (Exception e) {
			errorCode = 0;
			Log.e("", e.getMessage(), e);
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				// Only a zero content length deletes the file here. Partial files from a failed
				// read are deleted after the output is closed, below.
				if (contentLength == 0 && targetFile != null) {//还未保存到sdcard
					targetFile.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
				inputStream = null;
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Reached only after an exception; deletes any partial file now that the output stream is
		// closed.
		if (targetFile != null) {
			targetFile.delete();
		}
		ToastUtil.showMsg(context, "下载失败！");
		return -1;
	}

	/**
	 * createFile: 创建目录和文件
	 *
	 * @param filePath   目录路径
	 * @param fileName   需要创建的文件名
	 * @throws IOException
	 */
	private File createFile(String filePath, String fileName) throws IOException {
		System.out.println("filePath:" + filePath + fileName);
		// Creates the folder if needed, then rejects names whose canonical path leaves it: with
		// /a/cms/ and ../x, the path /a/x fails the prefix test and IOException is thrown.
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
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * @param f 文件
	 * @return 文件的大小
	 * @Throws Exception
	 */
	@SuppressWarnings("resource")
	private long getFileSizes(File f) throws Exception {
		// Uses available() on a new stream as the size, or creates an empty file and returns 0
		// when the file does not exist.
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
		} else {
			f.createNewFile();
			System.out.println("文件不存在");
		}
		return size;
	}
}
