/*
 * Static factory that hands out a new RequestImpl, bound to the given Activity, as the default
 * IRequest.
 */
package cn.com.do1.component.core;

import android.app.Activity;

/**
 * 创建网络请求的实现
 */
public final class RequestManager {

	private RequestManager() {
	}

	/**
	 * @return 以act为回调对象的默认请求实现
	 */
	public static IRequest getDefaultRequstImpl(Activity act) {
		return new RequestImpl(act);
	}

}
