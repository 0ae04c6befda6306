// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (no served package has
// org.ksoap2): writes a SOAP 1.1 envelope around the SoapObject set with setOutputSoapObject (with
// dotNet its children take the method's namespace, as .NET services read them) and reads the reply:
// getResponse() is the first property of the response element (its text, or a SoapObject when it
// has children); a Fault in the reply is thrown as an IOException.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	public byte[] write() throws IOException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
				.append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		if (bodyOut instanceof SoapObject) {
			writeObject(sb, (SoapObject) bodyOut, true);
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	private void writeObject(StringBuilder sb, SoapObject so, boolean top) {
		String tag = dotNet ? so.getName() : "n0:" + so.getName();
		sb.append('<').append(tag);
		if (top) {
			sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(so.getNamespace())).append('"');
		}
		sb.append('>');
		for (int i = 0; i < so.getPropertyCount(); i++) {
			String name = so.getPropertyName(i);
			Object value = so.getProperty(i);
			if (value instanceof SoapObject) {
				writeObject(sb, (SoapObject) value, false);
			} else if (value == null) {
				sb.append('<').append(name).append(" i:nil=\"true\" />");
			} else {
				sb.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void parse(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("bad SOAP reply: " + e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		Element response = body == null ? null : firstChild(body, null);
		bodyIn = response == null ? null : read(response);
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Object read(Element e) {
		if (firstChild(e, null) == null) {
			// A leaf comes back as a plain String, while ksoap2 wraps it in a SoapPrimitive, so a
			// caller that casts getResponse() to SoapPrimitive fails here.
			return e.getTextContent();
		}
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				so.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return so;
	}

	public Object getResponse() throws IOException {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject response = (SoapObject) bodyIn;
		if ("Fault".equals(response.getName())) {
			throw new IOException("SOAP fault: " + response);
		}
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}

}
