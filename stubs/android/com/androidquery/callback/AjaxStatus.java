// Stand-in for android-query's com.androidquery.callback.AjaxStatus (com.googlecode.android-query):
// the outcome of one call. data(byte[]) is public here (protected in the served 0.25.9) because
// WebServicesAjaxCallback hands its SOAP reply in through it.
package com.androidquery.callback;

public class AjaxStatus {

	public static final int NETWORK_ERROR = -101;

	private int code = 200;
	private String message = "OK";
	private byte[] data;

	public AjaxStatus code(int code) {
		this.code = code;
		return this;
	}

	public AjaxStatus message(String message) {
		this.message = message;
		return this;
	}

	public AjaxStatus data(byte[] data) {
		this.data = data;
		return this;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public byte[] getData() {
		return data;
	}

}
