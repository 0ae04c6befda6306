/*
 * Downloads one file in the background with an HTTP POST and saves it in a module-specific folder
 * below a common attachment path. The caller passes the URL, the file name and a list of form
 * parameters. The task adds the WebView cookie for the base URL, streams the body to disk and
 * publishes percent progress. It returns 0 once the body is written and -1 on any failure,
 * deleting the partial file. A short response that starts with "{" is read as JSON and rejected
 * when its success flag is false.
 */
package module.lyyd.dynamic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import common.util.InputStreamUtils;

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

public class DownLoadTask extends AsyncTask<Object, Integer, Integer> {
	
	private Context context;
	private String fileName;
	private InputStream inputStream;
	long contentLength;

	File file;
	/**
	 * This field is static, so all tasks share it, and each constructor overwrites it; for
	 * example, module "x" gives ATTMENT_PATH + "x/".
	 */
	public static String savePath;
	public DownLoadTask(Context context,String module) {
		super();
		this.context = context;
		savePath=common.core.Constants.ATTMENT_PATH+module+"/";
	}

	/**
	 * Records why the last run failed: 2 when no cookie exists for the base URL, 1 on an I/O
	 * error, and 0 for any other exception.
	 */
	private int errorCode=0;
	/**
	 * Expects params[0] to be the URL, params[1] the file name and params[2] a List<NameValuePair>
	 * sent as a UTF-8 form body. The file is created before the request, so every failure path
	 * deletes it.
	 */
	@Override
	protected Integer doInBackground(Object... params) {
		int fileLength = -1;
		FileOutputStream fileOutputStream = null;
		try {
			String url =  params[0].toString();
			if (!TextUtils.isEmpty(url)){
				url = url.trim();
			}

			fileName=params[1].toString();
			Log.e("fileName=", fileName);
			file = this.createFile(savePath, fileName);
			fileOutputStream = new FileOutputStream(file);// 创建文件
			@SuppressWarnings("unchecked")
			List<NameValuePair> paramaList = (List<NameValuePair>) params[2];

	        int timeoutConnection = 60000;
	        int timeoutSocket = 60000;
			final HttpParams httpParameters = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("url="+url);
			HttpPost put = new HttpPost(url);

			HttpEntity en = new UrlEncodedFormEntity(paramaList, "UTF-8");
			put.setEntity(en);
			//得到cookie，将cookie设置到post中让服务器进行验证
			CookieSyncManager
			.createInstance(this.context);

			CookieManager cookieManager = CookieManager.getInstance();  
			put.setHeader("Cookie", cookieManager.getCookie(common.core.Constants.BASE_URL));
			// Without a cookie the server is never contacted: the empty file is removed and -1 is
			// returned.
			if(cookieManager.getCookie(common.core.Constants.BASE_URL)==null){
				errorCode=2;
				file.delete();
				return -1;
			}

			put.addHeader("Connection", "close");
			HttpResponse response = client.execute(put);
			
			int stateCode =response.getStatusLine().getStatusCode();
			System.out.println("stateCode="+stateCode);
			if (stateCode != 200) {
				file.delete();
				return -1;
			}
			HttpEntity entity = response.getEntity();

			byte[] b = new byte[2048];
			contentLength = entity.getContentLength();

			// When the server sends no length, a fixed positive value is used instead, so progress
			// can still be computed and the next check passes.
			if (contentLength<0) {
				contentLength=3845038;
			}

			if (contentLength <= 0) {
				file.delete();
				return -1;
			}
			fileLength = 0;
			inputStream = entity.getContent();
			String jsonData;
			// A body under 1024 bytes may be an error reply. The whole body is buffered and
			// re-wrapped in inputStream, so the write loop below still stores the same bytes when
			// it is not a failing JSON object.
			if(contentLength < 1024) {
				ByteArrayOutputStream head = new ByteArrayOutputStream();
				int headLength;
				while ((headLength = inputStream.read(b)) >= 0) {
					head.write(b, 0, headLength);
				}
				inputStream.close();
				inputStream = new ByteArrayInputStream(head.toByteArray());
				jsonData = InputStreamUtils.InputStreamTOString(new ByteArrayInputStream(head.toByteArray()));
				if("{".equals(jsonData.substring(0,1))){
					JSONObject object=new JSONObject(jsonData.replaceAll("\r|\n"," "));
					Log.e("下载文件返回json>>>>>>>>>>>", jsonData);
					if(!object.getBoolean("success")){
						file.delete();
						return -1;
					}
				}
			}
			int readLength;//每次读取的长度
			while ((readLength = inputStream.read(b)) >= 0) {
				// Progress is computed before this chunk is added, so it lags by one read; for
				// example, 4096 of 8192 bytes already written gives 50.
				int progress = (int) (fileLength * 100 / contentLength);
				
				fileLength += readLength; // 累计总长度
				fileOutputStream.write(b, 0, readLength);
				fileOutputStream.flush(); 

				publishProgress(progress); // 通知目前已经完成的百分比
			}
			// The finally block still runs and closes both streams before 0 is returned.
			return 0;
		} catch (IOException e) {
			errorCode=1;
			e.printStackTrace();
			fileLength = -1;
			if (file != null) {
				file.delete();
			}
		} catch (Exception e) {
			errorCode=0;
			Log.e("", e.getMessage(), e);
			e.printStackTrace();
			fileLength = -1;
			if (file != null) {
				file.delete();
			}
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if(contentLength==0 && file != null)
					file.delete();
			} catch (IOException e) {
				e.printStackTrace();
				inputStream = null;
			}

			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This line is reached only after a caught exception, so the value here is always -1.
		return fileLength;
	}

	
	/**
	 * 通过传入文件路径与文件名来创建文件
	 * @param path
	 * @param fname
	 * @throws IOException
	 */
	private File createFile(String path, String fname) throws IOException {
		// Missing folders are created first. Canonical paths are then compared so that a name such
		// as "../x", which resolves outside path, is refused with an IOException. An existing file
		// is reused and is truncated when FileOutputStream opens it.
		System.out.println("filePath:"+path+fname);
		File file0 = new File(path);
		if (!file0.exists()) {
			file0.mkdirs();
		}

		File file = new File(path, fname);
		String basePath = file0.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fname);
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Takes available() on a new stream as the size; when the file is absent, it creates the file
	 * and returns 0.
	 */
	private long getFileSizes(File f) throws Exception {
		long s = 0;
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			s = fis.available();
		} else {
			f.createNewFile();
			System.out.println("文件不存在");
		}
		return s;
	}
}
