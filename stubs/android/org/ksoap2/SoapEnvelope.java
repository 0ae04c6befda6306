// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (no served package has org.ksoap2):
// a SOAP envelope that writes bodyOut and reads the reply into bodyIn.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document. */
	public abstract byte[] write() throws IOException;

	/** Reads a reply document into bodyIn. */
	public abstract void parse(InputStream in) throws IOException;

}
