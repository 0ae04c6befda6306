/*
 * Runs AQuery requests on behalf of an activity, shows progress according to the selected mode,
 * and refuses a new request while one is in flight. doRequest records the request id, patches the
 * URL and builds a callback for the chosen transport. That callback hands raw text to mDataParser
 * and the outcome to mRequestListener; both read the shared mRequestId and route back into the
 * activity when it implements IRequest. The listener clears mLoading on every outcome, which lets
 * the next request through.
 */
package cn.com.do1.component.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.do1.component.net.DefaultAjaxCallBack;
import cn.com.do1.component.net.OnRequestListener;
import cn.com.do1.component.net.WebServicesAjaxCallback;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.Log;

import com.androidquery.AQuery;

import java.util.Map;

/**
 * 根据传递的activity进行网络请求
 */

public final class RequestImpl implements IRequest {

	/**
	 * 用于网络请求
	 */
	private AQuery mRequestAQuery;

	/**
	 * 传递的Activity
	 */
	private Activity mActivity;

	/**
	 * 记录网络请求状态，用来控制重复请求
	 */
	private boolean mLoading;

	/**
	 * 网络请求时使用的ProgressDialog
	 */
	private ProgressDialog mDialog;

	private int mProgressMode = PROGRESS_DEFAULT_MODE;
	private int mRequestMode = REQUEST_HTTP_MODE;

	/**
	 * Single slot for the id of the latest started request; the parser and listener tag replies
	 * with it, which holds only because mLoading allows one request at a time.
	 */
	private int mRequestId = 0;

	/**
	 * 使用默认的http进行请求时的数据解析器
	 */
	private DataParser<String> mDataParser = new DataParser<String>() {

		@Override
		public ResultObject parseData(String data) {
			return RequestImpl.this.parseData(mRequestId, data);
		}
	};

	/**
	 * 控制网络请求流程的监听器
	 */
	private OnRequestListener mRequestListener = new OnRequestListener() {

		@Override
		public void onNetworkError() {
			mLoading = false;
			if (mActivity instanceof IRequest)
				((IRequest) mActivity).onNetworkError(mRequestId);

		}

		@Override
		public void onExecuteSuccess(ResultObject result) {
			mLoading = false;
			if (mActivity instanceof IRequest)
				((IRequest) mActivity).onExecuteSuccess(mRequestId, result);

		}

		@Override
		public void onExecuteFail(ResultObject result) {
			mLoading = false;
			if (mActivity instanceof IRequest)
				((IRequest) mActivity).onExecuteFail(mRequestId, result);
		}

	};

	/**
	 * 默认的ProgressDialog提示语
	 */
	private final static String TITLE = "温馨提示";
	private final static String MSG = "正在加载,请稍后...";

	RequestImpl(Activity act) {
		mActivity = act;
		mRequestAQuery = new AQuery(act);
		mDialog = new ProgressDialog(act);
		// Applies the default title and message to mDialog.
		setProgressMode(PROGRESS_DEFAULT_MODE);

	}

	@Override
	public boolean doRequest(int requestId, String requestUrl) {
		return doRequest(requestId, requestUrl, null);
	}

	@Override
	public boolean doRequest(int requestId, String requestUrl, Map<String, String> params) {
		boolean canAsync = true;
		// A call made while loading returns false, and the request is dropped rather than queued.
		if (mLoading) {
			canAsync = false;
			Log.d("已经在加载中");
		} else {
			mLoading = true;
			mRequestId = requestId;
			switch (mProgressMode) {
			case PROGRESS_SILENT_MODE:
				mRequestAQuery.progress(-1);
				break;

			case PROGRESS_DEFAULT_MODE:
				mRequestAQuery.progress(mDialog);
				break;
			case PROGRESS_CUSTOMIZED_MODE:
				// Keeps whatever dialog or layout was given to setProgressDialog.
				break;
			}

			requestUrl = patchUrl(requestUrl);

			DefaultAjaxCallBack<String> cb = createAjaxCallBack();
			mRequestAQuery.ajax(requestUrl, params, String.class, cb);
		}

		return canAsync;

	}

	/**
	 * Escapes spaces and pipes, e.g. "a b|c" becomes "a%20b%7Cc"; the URL must be non-null.
	 */
	private static String patchUrl(String requestUrl) {

		/*
		 * 空格转码
		 */
		requestUrl = requestUrl.replaceAll(" ", "%20");
		requestUrl = requestUrl.replaceAll("\\|", "%7C");
		return requestUrl;
	}

	private DefaultAjaxCallBack<String> createAjaxCallBack() {
		DefaultAjaxCallBack<String> cb = null;
		switch (mRequestMode) {
		case REQUEST_HTTP_MODE:
			cb = new DefaultAjaxCallBack<String>(mDataParser, mRequestListener);
			// Plain HTTP requests are sent as POST.
			cb.method(AQuery.METHOD_POST);
			break;
		case REQUEST_WEBSERVICES_MODE:
			cb = new WebServicesAjaxCallback<String>(mDataParser, mRequestListener);
			break;
		}

		return cb;
	}

	@Override
	public void setProgressMsg(String title, String msg) {
		// Null or empty arguments leave the current text in place.
		if (!TextUtils.isEmpty(title))
			mDialog.setTitle(title);
		if (!TextUtils.isEmpty(msg))
			mDialog.setMessage(msg);
	}

	@Override
	public void setProgressDialog(Dialog dialog) {
		mRequestAQuery.progress(dialog);
	}

	@Override
	public void setProgressDialog(int layout) {
		mRequestAQuery.progress(layout);

	}

	@Override
	public void setProgressMode(int progressMode) {
		mProgressMode = progressMode;
		// Switching to default mode resets the dialog text, so call setProgressMsg after this to
		// keep a custom message.
		if (progressMode == PROGRESS_DEFAULT_MODE) {
			setProgressMsg(TITLE, MSG);
		}
	}

	@Override
	public ResultObject parseData(int requestId, String data) {

		if (mActivity instanceof IRequest)
			return ((IRequest) mActivity).parseData(requestId, data);
		// Without an IRequest activity there is no parser, and null is returned as the parse
		// result.
		return null;
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (mActivity instanceof IRequest)
			((IRequest) mActivity).onExecuteSuccess(requestId, result);
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject result) {
		// Fallback reaction used when the activity forwards here: a long toast with the result's
		// description, suppressed in silent mode; result must be non-null.
		if (mProgressMode != PROGRESS_SILENT_MODE)
			Toast.makeText(mActivity, result.getDesc(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNetworkError(int requestId) {
		if (mProgressMode != PROGRESS_SILENT_MODE)
			Toast.makeText(mActivity, "网络异常！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void setRequestMode(int requestMode) {
		mRequestMode = requestMode;
	}
}
