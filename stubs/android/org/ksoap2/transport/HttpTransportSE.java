// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (no served package has org.ksoap2):
// posts the envelope to the service URL with the SOAPAction header and parses the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	private final String url;
	private int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.write();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			// a SOAP fault comes with status 500 and is read like any reply
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

}
