/*
 * Activity base that forwards every request call and setting to a delegate obtained in onCreate,
 * leaving parseData and onExecuteSuccess for subclasses to implement. Failure and network-error
 * handling go to the delegate unless a subclass overrides them.
 */
package cn.com.do1.component.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.com.do1.component.parse.ResultObject;

import java.util.Map;

public abstract class RequestActivity extends Activity implements IRequest {

	private IRequest mRequest;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delegate must exist before any doRequest or setter runs, so none of them may be
		// called before this onCreate completes.
		mRequest = RequestManager.getDefaultRequstImpl(this);
	}

	@Override
	public boolean doRequest(int requestId, String requestUrl) {

		return mRequest.doRequest(requestId, requestUrl);
	}

	@Override
	public boolean doRequest(int requestId, String requestUrl, Map<String, String> params) {
		return mRequest.doRequest(requestId, requestUrl, params);
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject result) {
		// Subclasses can override this to handle failures themselves; otherwise whatever the
		// delegate does applies.
		mRequest.onExecuteFail(requestId, result);

	}

	@Override
	public void onNetworkError(int requestId) {
		mRequest.onNetworkError(requestId);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * cn.com.do1.component.core.IRequest#setProgressMsg(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void setProgressMsg(String title, String msg) {
		mRequest.setProgressMsg(title, msg);

	}

	@Override
	public void setProgressDialog(int layout) {
		mRequest.setProgressDialog(layout);
	}

	@Override
	public void setProgressDialog(Dialog dialog) {
		mRequest.setProgressDialog(dialog);

	}

	/*
	 * (non-Javadoc)
	 * @see cn.com.do1.component.core.IRequest#setProgressMode(int)
	 */
	@Override
	public void setProgressMode(int progressMode) {
		mRequest.setProgressMode(progressMode);
	}

	@Override
	public void setRequestMode(int requestMode) {
		mRequest.setRequestMode(requestMode);
	}

}
