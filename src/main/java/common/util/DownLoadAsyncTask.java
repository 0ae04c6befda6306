/*
 * Downloads a file by HTTP POST on a background thread into a per-module folder and shows progress
 * in a DownloadDialog. doInBackground escapes a few URL characters and creates the target file. It
 * then posts the form pairs with the WebView cookie, buffers the whole body, rejects a JSON body
 * carrying a code field, and writes the bytes to disk while publishing percentages.
 * onProgressUpdate lets the dialog abort the download. onPostExecute either hands the file to the
 * dialog and queues it for cache clearing, or shows an error toast and deletes the file. With a
 * Handler, success is also sent as message 889.
 */
package common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelnevel.android.lyyd.app.R;

import common.core.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadAsyncTask extends AsyncTask<Object, Integer, Integer> {
	/**
	 * Last published percentage; a new value is published only when it rises above this one.
	 */
	private  int currentProgress =0;
	protected final  String TAG = this.getClass().getSimpleName();
	private final static int RESULT_OK = 0;
	private final static int RESULT_ERROR = -1;
	/**
	 * Created in onPreExecute and used by onProgressUpdate and onPostExecute, so it exists only
	 * once the task has been started with execute.
	 */
	DownloadDialog dialog;
	/**
	 * Static and overwritten by every constructor, so all instances share the folder of the most
	 * recently constructed task.
	 */
	public static String savePath;
	private String fileName;
	/**
	 * Read from the form pair named fileUrl, only when a handler was supplied.
	 */
	private String fileUrl;
	private InputStream inputStream;
	private Context context;
	private Handler handler;
	public boolean done = false;
	/**
	 * Selects the error toast in onPostExecute: 1 for an IOException, 2 when there is no base URL,
	 * and any other value for the generic message.
	 */
	private int errorCode = 0;

	public DownLoadAsyncTask(Context context,String module) {
		this.context = context;
		// For example, module "news" gives ATTMENT_PATH + "/news/".
		DownLoadAsyncTask.savePath = Constants.ATTMENT_PATH +"/"+ module +"/";
	}
	
	public DownLoadAsyncTask(Context context,String module,Handler handler) {
		this.context = context;
		this.handler =handler;
		DownLoadAsyncTask.savePath = Constants.ATTMENT_PATH +"/"+ module +"/";
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		Log.d(TAG,"#####doInBackground######");
		Log.e(TAG, "doInBackground--"+Thread.currentThread().getName());
		FileOutputStream fileOutputStream = null;
		try {
			// params must hold the URL, the file name and a List<NameValuePair> form body, in that
			// order.
			String url = params[0].toString();
			
			//转义URL中的特殊字符
			if(!TextUtils.isEmpty(url)){
				url = url.trim();
			}
			// Only these seven characters are percent-encoded; for example "a b[1]" becomes
			// "a%20b%5B1%5D".
			url = url.replaceAll(" ", "%20")
			.replaceAll("\\[", "%5B")
			.replaceAll("\\]", "%5D")
			.replaceAll("\\<", "%3C")
			.replaceAll("\\>", "%3E")
			.replaceAll("\\{", "%7B")
			.replaceAll("\\}", "%7D");
			fileName = params[1].toString();
			Log.e("fileName=", fileName);
			// createFile throws IOException when the name resolves outside savePath, and that ends
			// the task with errorCode 1.
			File file = createFile(savePath, fileName);
			fileOutputStream = new FileOutputStream(file);
			@SuppressWarnings("unchecked")
			List<NameValuePair> p = (List<NameValuePair>) params[2];
			//获得下载的file的fileUrl
			if(handler !=null){
				// If several pairs are named fileUrl, the last one is kept.
				for(NameValuePair tmp : p){
					if(tmp.getName().equals("fileUrl")){
						fileUrl =tmp.getValue();
					}
				}
				
			}
			
			// Both the connection timeout and the socket read timeout are 60 seconds.
			int cnTimeout=60000;
			int timeoutSocket =60000;
			final HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, cnTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			System.out.println("url="+url);
			HttpPost httpPost = new HttpPost(url);
			HttpEntity en = new UrlEncodedFormEntity(p, "UTF-8");
			httpPost.setEntity(en);
			CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(Constants.BASE_URL);
            httpPost.setHeader("Cookie", cookie);
            // This check runs after the cookie lookup; with no base URL the request is never sent,
            // and errorCode 2 produces the login prompt.
            if(Constants.BASE_URL==null){
            	errorCode=2;
            	return RESULT_ERROR;
            }
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int stateCode = httpResponse.getStatusLine().getStatusCode();
            System.out.println("stateCode="+stateCode);
            // Any status other than 200 fails with errorCode unchanged, which gives the generic
            // message.
            if (stateCode != HttpStatus.SC_OK) {
            	return RESULT_ERROR;
            }
			HttpEntity entity = httpResponse.getEntity();
			byte[] buffer = new byte[2048];
			long down = 0;
			long contentLength = entity.getContentLength();
			Log.d(TAG,"contentLength="+contentLength);
			// An unknown length (-1) is replaced by a fixed positive value, so the percentage
			// division always has a nonzero divisor.
			if(contentLength<0){
				contentLength=3845038;
			}
			if(contentLength<=0){
				return RESULT_ERROR;
			}
			inputStream = entity.getContent();
			//响应内容中含有code字段时视为接口返回的错误信息
			byte[] content = toByteArray(inputStream);
			String resultData = new String(content,"UTF-8");
			if(isErrorJson(resultData)){
				return RESULT_ERROR;
			}
			inputStream.close();
			// Swaps the consumed network stream for one over the buffered bytes, so the loops
			// below read the same content; the finally block closes whichever stream this field
			// holds.
			inputStream = new ByteArrayInputStream(content);
			int l;
			// A body under 1024 bytes is first read as one chunk, written, and checked as JSON. A
			// false success flag fails the download, and a missing flag throws into the
			// generic-error catch.
			if(contentLength<1024){
				l = inputStream.read(buffer);
				if(l>=0){
					//文件下载
					int c = (int) (down * 100 / contentLength);
					down += l;
					fileOutputStream.write(buffer,0,l);		
					fileOutputStream.flush();
					if(c>currentProgress){
						currentProgress = c;
						publishProgress(currentProgress);
					}
				}		
				String jsonData = l > 0 ? new String(buffer, 0, l, "UTF-8") : "";
				if(jsonData.startsWith("{")){//json数据
					JSONObject s = new JSONObject(jsonData.replaceAll("\r|\n", " "));
					Log.e("下载文件返回json>>>>>>>>>>>",	jsonData);
					if (!s.getBoolean("success")) {

						return RESULT_ERROR;

					} 
				}
			}
			// Reads the rest in 2048-byte chunks until end of stream; after the small-body branch
			// it continues from where that read stopped.
			while((l=inputStream.read(buffer))>=0){
				//文件下载
				int c = (int) (down * 100 / contentLength);
				down += l;
				fileOutputStream.write(buffer,0,l);		
				fileOutputStream.flush();
				if(c>currentProgress){
					currentProgress = c;
					publishProgress(currentProgress);
				}
			}
			
			return RESULT_OK;
		} catch (IOException e) {
			errorCode=1;
			e.printStackTrace();
			return RESULT_ERROR;
		} catch (Exception e) {
			// Any other failure, such as a JSON parse error, leaves errorCode 0 for the generic
			// message.
			errorCode=0;
			Log.e("", e.getMessage(),e);
			e.printStackTrace();
			return RESULT_ERROR;
		}finally {

			//关闭file流
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				inputStream=null;
			}
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}

	public void show() {
		ToastUtil.showMsg(context,"没有找到SD卡!");
	}

	/**
	 * True only for text that starts with { after trimming, parses as an object and has a code
	 * key. For example, {"code":1} is an error, while {"success":true} and invalid JSON are not.
	 */
	private static boolean isErrorJson(String data) {
		String t = data.trim();
		if (!t.startsWith("{")) {
			return false;
		}
		try {
			return new JSONObject(t).has("code");
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Creates the folder and an empty file when they are missing; an existing file is kept and
	 * then truncated by the FileOutputStream that opens it.
	 */
	private File createFile(String filePath, String fileName) throws IOException {
		System.out.println("filePath:"+filePath+fileName);
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		File f1 = new File(filePath, fileName);
		if (!isInsideFolder(f, f1)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		if (!f1.exists()) {
			f1.createNewFile();
		}
		return f1;
	}

	/**
	 * Canonical paths resolve .. segments and symbolic links before comparing. The appended
	 * separator stops a sibling folder such as mod2 from matching base mod.
	 */
	private static boolean isInsideFolder(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}
	
	//设置progressBar的进度
	@Override
    protected void onProgressUpdate(Integer... values) {
    	int progress = values[0];
    	Log.d(TAG,"#####onProgressUpdate######,progress="+progress);
    	dialog.setProgressBar(progress);
    	// stopLine is checked on each progress update. When it is set, the partial file is removed
    	// and the task is cancelled with interruption, so AsyncTask calls onCancelled instead of
    	// onPostExecute.
    	if(dialog.stopLine&&!this.isCancelled()){
			//终止下载
    		deleteFile();
			this.cancel(true);
    	}
    }

	private void deleteFile() {
		File f = new File(savePath, fileName);
		try {
			// Deletes only when the path resolves inside savePath; a check that fails or throws
			// leaves the file untouched.
			if (!isInsideFolder(new File(savePath), f)) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (f.exists()) {
			f.delete();
		}
	}

	@Override
	protected void onPreExecute() {
		Log.d(TAG,"#####onPreExecute######");
		dialog = new DownloadDialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		String tips ="";
		if (result == RESULT_OK) {
			// Registers the file with CacheFileClearThread, so a later clearCacheFile removes it.
			CacheFileClearThread.addCacheFile(savePath + fileName);
			done = true;
			dialog.setFileData(fileName, savePath);
			dialog.setProgressBar(100);
		} else {
			if(errorCode==1){
				tips = "没有找到手机sdcard";
				errorCode=0;
			}else if(errorCode==2){
				tips = "请登录";
				errorCode=0;
			}else{
				errorCode=0;
				tips = "附件不存在";
			}
			
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			ToastUtil.showMsg(context,tips);
			
			deleteFile();
		}
		// 通知文件的fileUrl和本地路径
		if (handler != null && fileUrl != null) {
			if (result == RESULT_OK) {
				Bundle b = new Bundle();
				b.putString("fileUrl", fileUrl);
				b.putString("filePath", savePath+fileName);
				Message msg = handler.obtainMessage(889,b);
				handler.sendMessage(msg);
			}
		}

	}

	public void showLog(HttpEntity entity) {
		try {
			String data =new String(EntityUtils.toByteArray(entity), "UTF-8");
			Log.e("downLoadAsyncTask", data);
			data=(data.replaceAll("\r|\n", " "));
			String result = new JSONObject(data).getString("success");
			if("false".equals(result)){
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads to end of stream in 4 KB chunks and returns every byte; closing the stream is left to
	 * the caller.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {  
        ByteArrayOutputStream out = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024*4];  
        int n = 0;  
        while ((n = in.read(buffer)) !=-1) {  
            out.write(buffer, 0, n);  
        }  
        return out.toByteArray();  
    } 
	
	
}
