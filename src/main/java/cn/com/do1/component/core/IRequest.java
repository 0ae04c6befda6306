/*
 * Contract for issuing numbered network requests and receiving their parsed results, with switches
 * for how progress is shown and which transport is used; each callback carries the requestId that
 * was given to doRequest.
 */
package cn.com.do1.component.core;

import android.app.Dialog;

import cn.com.do1.component.parse.ResultObject;

import java.util.Map;

public interface IRequest {

	boolean doRequest(int requestId, String url);

	boolean doRequest(int requestId, String url, Map<String, String> params);

	ResultObject parseData(int requestId, String data);

	void onExecuteSuccess(int requestId, ResultObject result);

	void onExecuteFail(int requestId, ResultObject result);

	void onNetworkError(int requestId);

	void setProgressMsg(String title, String msg);

	void setProgressDialog(Dialog dialog);

	void setProgressDialog(int layout);

	void setProgressMode(int mode);

	void setRequestMode(int mode);

	/**
	 * Values for setProgressMode: the built-in dialog, a caller-supplied dialog or layout, or no
	 * progress UI at all.
	 */
	public static final int PROGRESS_DEFAULT_MODE = 0;
	public static final int PROGRESS_CUSTOMIZED_MODE = 1;
	public static final int PROGRESS_SILENT_MODE = 2;

	public static final int REQUEST_HTTP_MODE = 10;
	public static final int REQUEST_WEBSERVICES_MODE = 11;

}
