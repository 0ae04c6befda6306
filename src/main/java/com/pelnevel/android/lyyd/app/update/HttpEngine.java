/*
 * Performs one HTTP GET or POST on an AsyncTask worker thread and reports the outcome to an
 * HttpInterface. Callers set the URL, method, timeout, optional proxy and headers, then call
 * request(), which marks the engine running and executes the task so doInBackground calls run().
 * run() takes any POST body from getRequestData, buffers the whole response in memory and reports
 * it via httpResponse, which delivers only while running is set and then clears it.
 */
package com.pelnevel.android.lyyd.app.update;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class HttpEngine extends AsyncTask {
	public enum Method {
		/**
		 * HTTP GET 方式
		 */
		GET("GET"),
		/**
		 * HTTP POST 方式
		 */
		POST("POST");
		
		private String name;
		Method(String name){
			this.name = name;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
	/**
	 * Socket errors are counted in overtime_count; with this value of 2, the first socket error is
	 * retried and the second is reported as 405.
	 */
	private static final int OVER_TIME=2;
	private HttpInterface httpInterface;
	private String urlStr;
	private String proxyAddress;
	private int proxyPort;
	private byte[] data;
	private Map<String, String> reqHeadMap;
	private int overtime_count=0;
	/**
	 * Gates callbacks: set by request(), cleared by cancel(), onCancelled or a finished response;
	 * run() returns at once when it is false.
	 */
	private boolean running;
	private Method method=Method.GET;
	/**
	 * Used for both the connect and read timeouts; if never set it stays 0, which
	 * HttpURLConnection treats as no timeout.
	 */
	private int timeout;
	public HttpEngine(HttpInterface httpInterface){
		this.httpInterface = httpInterface;
	}
	public void setProxy(String proxyAddress,int proxyPort) {
		this.proxyAddress = proxyAddress;
		this.proxyPort = proxyPort;
	}
	public void setUrl(String urlStr) {
		this.urlStr = urlStr;
	}
	public void setMethod(Method method) {
		this.method=method;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	/**
	 * The first value added for a key wins; later adds with the same key are ignored.
	 */
	public void addRequestHead(String key,String value) {
		if(reqHeadMap==null)reqHeadMap=new HashMap<String, String>();
		if(!reqHeadMap.containsKey(key))reqHeadMap.put(key, value);
	}
	public void request(byte[] data) {
		this.data=data;
		request();
	}
	
	public void request() {
		running=true;
		// AsyncTask.execute may run only once per instance, so each request needs a new
		// HttpEngine.
		execute();
	}
	
	public void cancel() {
		running=false;
		// Clearing running first blocks any later callback; cancel(true) may interrupt the worker,
		// and an interrupt during the retry sleep ends the task with no callback.
		super.cancel(true);
	}
	
	public void run() {
		URL url=null;
		HttpURLConnection httpConn = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		if(!running)return;
		try {
			url = new URL(urlStr);
			// A proxy is used only when the address is non-null and non-empty.
			if(proxyAddress!=null&&proxyAddress.length()>0) {
				Proxy proxy=new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyAddress,proxyPort));
				httpConn= (HttpURLConnection) url.openConnection(proxy);
			}else {
				httpConn = (HttpURLConnection) url.openConnection();
			}
			httpConn.setRequestMethod(method.toString());
			// Output is enabled only for POST, the only method whose body is written.
			httpConn.setDoOutput(method==Method.POST);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			httpConn.setConnectTimeout(this.timeout);
			httpConn.setReadTimeout(this.timeout);
			if(reqHeadMap!=null) {
				for(Map.Entry<String, String> head:reqHeadMap.entrySet()) {
					httpConn.setRequestProperty(head.getKey(), head.getValue());
				}
			}
			// The body comes from httpInterface.getRequestData(), not from the data field; a null
			// return writes nothing.
			if(method==Method.POST) {
				outputStream = httpConn.getOutputStream();
				byte[] postBytes=httpInterface.getRequestData();
				if(postBytes!=null) {
					outputStream.write(postBytes);
				    outputStream.flush();
				}
			}
			inputStream = httpConn.getInputStream(); 
			ByteArrayBuffer byteStream = new ByteArrayBuffer(2048);
			byte buff[]=new byte[2048];
			int len;
			// A declared length of 0 reports null data and size 0 at once; an unknown length of -1
			// falls through to the read loop.
			if(httpConn.getContentLength()==0) {
				httpResponse(httpConn.getResponseCode(), httpConn, null, 0,true);
				return;
			}
			boolean finish=true;
	        while((len = inputStream.read(buff)) >= 0){
	        	byteStream.append(buff, 0, len);
	        } 
	        httpResponse(httpConn.getResponseCode(), httpConn, byteStream.toByteArray(), byteStream.length(),finish);     
		
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("HttpEngine", ""+e.getClass());
	    	
	    	// Trace: the first SocketException makes overtime_count 1, sleeps 5 s and calls run()
	    	// again on this thread; a second one makes it 2 and reports 405 with size -1.
	    	if(e instanceof SocketException) {
	    		//连接时异常错误
	    		overtime_count++;
	    		if(overtime_count==OVER_TIME) {
	    			httpResponse(405, httpConn, null, -1,true);
	    		}else {
	    			try {
	    				Thread.currentThread().sleep(5000);
	    				run();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
	    		}
	    	}else {
		    	// Any other failure, including an HTTP error status that makes getInputStream
		    	// throw, reports 405 immediately.
		    	httpResponse(405, httpConn, null, -1,true);
	    	}
	    	
		}finally {
			if(outputStream!=null)
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if(inputStream!=null)
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if(httpConn!=null)httpConn.disconnect();
		}
	}
	
	/**
	 * Always passes encrypt=true; when reached from doInBackground, the callback runs on the
	 * worker thread, not the UI thread.
	 */
	private void httpResponse(int errorCode,HttpURLConnection httpURLConnection,byte[] responseBytes,int bytesSize,boolean responseFinish) {
		if(httpInterface!=null&&running)
			httpInterface.httpResponse(errorCode, httpURLConnection, responseBytes, bytesSize, true,responseFinish);
		if(responseFinish)running=false;
	}
	
	private void httpResponseUncryptographic(int errorCode,HttpURLConnection httpURLConnection,byte[] responseBytes,int bytesSize,boolean responseFinish) {
		if(httpInterface!=null&&running)
			httpInterface.httpResponse(errorCode, httpURLConnection, responseBytes, bytesSize, false,responseFinish);
		if(responseFinish)running=false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Log.i("AsyncTask", "doInBackground");
		run();
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Log.i("AsyncTask", "onProgressUpdate");
	}
	
	@Override
	protected void onCancelled() {
		running=false;
		Log.i("AsyncTask", "onCancelled");
		
	}
	
	public boolean isRunning() {
		return running;
	}
}
