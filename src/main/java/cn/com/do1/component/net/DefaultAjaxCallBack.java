/*
 * Adapts an AQuery AjaxCallback to OnRequestListener. callback() reports a null payload as a
 * network error. Any other payload goes through the DataParser, and the parsed ResultObject
 * decides between success and failure.
 */
package cn.com.do1.component.net;

import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 默认的请求回调：返回数据交给DataParser解析，再按结果通知OnRequestListener
 */
public class DefaultAjaxCallBack<T> extends AjaxCallback<T> {

	private DataParser<T> mDataParser;

	/**
	 * Can be replaced after construction through setOnRequestListener. While it is null, every
	 * response is ignored.
	 */
	private OnRequestListener mRequestListener;

	public DefaultAjaxCallBack(DataParser<T> parser) {
		this(parser, null);
	}

	public DefaultAjaxCallBack(DataParser<T> parser, OnRequestListener listener) {
		mDataParser = parser;
		mRequestListener = listener;
	}

	public void setOnRequestListener(OnRequestListener listener) {
		mRequestListener = listener;
	}

	@Override
	public void callback(String url, T object, AjaxStatus status) {
		// Without a listener the response is dropped before the parser runs, so the parser sees no
		// data at all.
		if (mRequestListener == null) {
			return;
		}
		// 没有返回数据即为网络异常
		if (object == null) {
			Log.w(String.format("请求失败 code=%d,url=%s", status.getCode(), url));
			mRequestListener.onNetworkError();
			return;
		}
		ResultObject result = mDataParser.parseData(object);
		// A null parse result counts as failure, so onExecuteFail can receive null as well as an
		// unsuccessful ResultObject.
		if (result != null && result.isSuccess()) {
			mRequestListener.onExecuteSuccess(result);
		} else {
			mRequestListener.onExecuteFail(result);
		}
	}

}
