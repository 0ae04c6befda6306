/*
 * Groups the server module name, base path, module id, action names and attachment path for the
 * send-document module, along with one integer request id per action.
 */
package module.lyoayd.officesenddocument;

/**
 * Only static final fields; the request ids 0, 2, 3 and 4 are distinct, so each one identifies a
 * single action.
 */
public class Constants {
	// 服务器接口名称
	public static final String MODULE_NORMAL = "mobileapi";
	// 服务器基本路径
	public static final String BASE_PATH = "protect";
	// 本模块的服务器标识代码
	public static final String MODULE_ID = "lyoa_send_document";
	// 获取公文类型列表
	public static final String ACTION_GET_DOC_TYPE_LIST = "getTypeList";
	// 根据类型获取公文列表
	public static final String ACTION_GET_DOC_LIST_BY_TYPE = "getListByType";
	// 获取文章内容信息
	public static final String ACTION_GET_DOC_DETAIL = "getDetail";
	// 根据标题查询文字信息
	public static final String ACTION_GET_DOC_LIST_BY_KEY = "getListByTitle";
	//附件模块
	public static final String ATT_MODULE = "/office_doc/";

	// 请求标识
	// 公文类型
	public static final int REQUEST_GET_DOC_TYPE_ID = 0;
	// 根据类型获取公文列表
	public static final int REQUEST_GET_DOC_LIST_BY_TYPE_ID = 2;
	// 获取文章内容信息
	public static final int REQUEST_GET_DOC_DETAIL_ID = 3;
	// 根据标题查询文字信息
	public static final int REQUEST_GET_DOC_LIST_BY_KEY_ID = 4;

}
