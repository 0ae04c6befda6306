package cn.com.do1.component.net;

import cn.com.do1.component.parse.ResultObject;

/**
 * 网络请求结果监听
 */
public interface OnRequestListener {

	/** 网络异常（无返回数据） */
	void onNetworkError();

	/** 解析结果为成功 */
	void onExecuteSuccess(ResultObject result);

	/** 解析结果为失败 */
	void onExecuteFail(ResultObject result);

}
