/*
 * An in-process HTTP server for the example on the loopback interface, at a port the system picks;
 * base() gives its root. Every request goes through handle, which records lower-cased headers,
 * then either passes the body to soap or merges query and form parameters and answers by path. The
 * JSON answers use the {code,msg,data} shape that ExampleActivity.parseJson reads. lastParams and
 * lastHeaders are volatile because the server's thread writes them while the test thread reads
 * them.
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The example's server on 127.0.0.1 (a free port): /login (form POST), /list (pages of 8 rows),
 * /ws (SOAP 1.1 service with Add), /version and /app.apk. It keeps the last request's headers and
 * form/query parameters.
 */
public class ExampleServer {

	/**
	 * Total list rows across all pages.
	 */
	static final int ROWS = 8;
	/**
	 * Version codes at or above this are told they are current.
	 */
	static final int LATEST_VERSION = 2;
	/**
	 * Bytes served as /app.apk; the download test compares the saved file with them.
	 */
	static final byte[] APK = "PK-example-apk".getBytes(StandardCharsets.UTF_8);

	private final HttpServer server;
	volatile Map<String, String> lastParams = new HashMap<>();
	volatile Map<String, String> lastHeaders = new HashMap<>();

	ExampleServer() throws IOException {
		// Port 0 lets the system choose a free port, and backlog 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One root context receives every path, and handle routes them itself.
		server.createContext("/", this::handle);
		server.start();
	}

	String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		String path = ex.getRequestURI().getPath();
		Map<String, String> headers = new HashMap<>();
		// Header names are lower-cased, so tests look up "soapaction" or "cookie" whatever case
		// the client sent; only each header's first value is kept.
		ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
		lastHeaders = headers;
		// A SOAP body is XML, so the form parsing is skipped and soap fills lastParams from the
		// envelope.
		if (path.equals("/ws")) {
			soap(ex, body);
			return;
		}
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		// Body parameters overwrite query parameters of the same name.
		p.putAll(form(body));
		lastParams = p;
		switch (path) {
		case "/login":
			// Only one fixed user and password pair gets code 0; anything else gets code 1 with a
			// message.
			boolean ok = "zhangsan".equals(p.get("user")) && "123456".equals(p.get("password"));
			send(ex, 200, ok ? "{\"code\":0,\"msg\":\"登录成功\",\"data\":{\"xm\":\"张三\"}}"
					: "{\"code\":1,\"msg\":\"用户名或密码错误\"}");
			break;
		case "/list":
			// Both parameters are required; a missing one makes Integer.parseInt throw
			// NumberFormatException.
			int page = Integer.parseInt(p.get("page")), count = Integer.parseInt(p.get("count"));
			StringBuilder items = new StringBuilder();
			// Rows are numbered from 1; page 2 with count 5 runs i from 6 to min(10, 8) = 8, so
			// rows 6 to 8. A page past the end gives an empty items array.
			for (int i = (page - 1) * count + 1; i <= Math.min(page * count, ROWS); i++) {
				items.append(items.length() > 0 ? "," : "").append("{\"title\":\"第").append(i).append("条\"}");
			}
			// total is the page count rounded up: (8 + 5 - 1) / 5 = 2.
			send(ex, 200, "{\"code\":0,\"data\":{\"total\":" + ((ROWS + count - 1) / count) + ",\"items\":[" + items + "]}}");
			break;
		case "/version":
			// A code below LATEST_VERSION gets code 0 with an apk URL built from base(); any
			// higher code gets code 1.
			send(ex, 200, Integer.parseInt(p.get("code")) >= LATEST_VERSION ? "{\"code\":1,\"msg\":\"已是最新版本\"}"
					: "{\"code\":0,\"data\":{\"desc\":\"修复若干问题\",\"url\":\"" + base() + "/app.apk\"}}");
			break;
		case "/app.apk":
			// The fixed length goes out with the headers, then the bytes, then close ends the
			// exchange.
			ex.sendResponseHeaders(200, APK.length);
			ex.getResponseBody().write(APK);
			ex.close();
			break;
		default:
			// Any other path gets 404 with an empty JSON object.
			send(ex, 404, "{}");
		}
	}

	/** SOAP 1.1: method Add(a, b) answers AddResult; any other method is a Fault. */
	private void soap(HttpExchange ex, String envelope) throws IOException {
		// Expects a body element with the "v:" prefix holding a method element with a default
		// namespace. Group 1 is the method, group 2 the namespace and group 3 the inner XML, and
		// \1 requires the matching close tag. Without DOTALL, "." stops at line breaks, so the
		// call must sit on one line.
		Matcher m = Pattern.compile("<v:Body><(\\w+) xmlns=\"([^\"]*)\">(.*)</\\1>").matcher(envelope);
		String reply;
		int code = 200;
		if (m.find() && m.group(1).equals("Add")) {
			lastParams = new HashMap<>();
			// Each child element holding plain text becomes a parameter; [^<]* leaves nested
			// elements unmatched.
			Matcher prop = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(m.group(3));
			while (prop.find()) {
				lastParams.put(prop.group(1), prop.group(2));
			}
			// A missing a or b makes parseInt throw NumberFormatException.
			int sum = Integer.parseInt(lastParams.get("a")) + Integer.parseInt(lastParams.get("b"));
			// The reply reuses the request's namespace for AddResponse.
			reply = "<AddResponse xmlns=\"" + m.group(2) + "\"><AddResult>" + sum + "</AddResult></AddResponse>";
		} else {
			// An unmatched envelope or any other method gets 500 with a Fault.
			code = 500;
			reply = "<s:Fault><faultcode>s:Client</faultcode><faultstring>no such method</faultstring></s:Fault>";
		}
		send(ex, code, "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<s:Body>" + reply + "</s:Body></s:Envelope>");
	}

	/**
	 * Splits on & and on the first =, so "a=1&b" gives {a=1, b=""}; null or empty input gives an
	 * empty map, and a repeated key keeps its last value.
	 */
	private static Map<String, String> form(String s) {
		Map<String, String> map = new HashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		// The first character picks the type: XML for SOAP envelopes, JSON for everything else.
		ex.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole body is read before routing, so every request is drained even on paths that
		// ignore it.
		in.transferTo(out);
		return out.toByteArray();
	}

}
