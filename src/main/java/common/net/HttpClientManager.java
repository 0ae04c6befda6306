/*
 * Lazily builds one DefaultHttpClient on the first call and returns that same instance afterwards,
 * so cookies set by the server persist across all requests. A thread-safe connection manager with
 * HTTP on port 80 and HTTPS on port 443 lets many threads share it, and a response interceptor
 * buffers every entity.
 */
package common.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * 全应用共用一个HttpClient，多线程安全；同一个实例保存服务端下发的会话cookie
 */
public class HttpClientManager {

	private static DefaultHttpClient httpClient;

	/**
	 * Synchronized so that concurrent first calls cannot each create a client.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// UTF-8 becomes the default charset for request and response content.
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// Pools connections so several threads can run requests on the shared client at once.
			ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(connManager, params);
			// 响应到达即读入内存，连接随即归还；调用方不读响应（如发表微笑墙）也不会占住连接
			httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
				public void process(HttpResponse response, HttpContext context) throws IOException {
					if (response.getEntity() != null) {
						response.setEntity(new BufferedHttpEntity(response.getEntity()));
					}
				}
			});
		}
		return httpClient;
	}
}
