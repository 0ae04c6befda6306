/*
 * Collects action names, request message IDs, module path values and an attachment path for the
 * document module. The four action strings match the ones OfficeDocumentDaoImpl sets before each
 * request.
 */
package module.lyoayd.officedocumentj;

public class Constants {
	// 获取文档类别
	public static final String ACTION_GET_DOC_TYPE_LIST = "getTypeList";
	// 获取文档列表
	public static final String ACTION_GET_DOC_LIST_BY_TYPE = "getList";
	// 查找文档列表
	public static final String ACTION_GET_DOC_LIST_BY_KEY = "getListByTitle";
	// 获取文档详情
	public static final String ACTION_GET_DOC_DETAIL = "getDetail";

	// 请求消息分配
	public static final int REQUEST_GET_DOC_TYPE_ID = 0;
	/**
	 * The IDs are distinct but not in declaration order: list by key is 4 and detail is 3.
	 */
	public static final int REQUEST_GET_DOC_LIST_BY_TYPE_ID = 2;
	public static final int REQUEST_GET_DOC_LIST_BY_KEY_ID = 4;
	public static final int REQUEST_GET_DOC_DETAIL_ID = 3;

	// 模块
	public static final String BASE_PATH = "protect";
	public static final String MODULE_NORMAL = "mobileapi";// 手机端
	// 模块ID
	public static final String MODULE_ID = "jlyoa_document";

	/**
	 * The path segment has both a leading and a trailing slash.
	 */
	public static final String ATT_MODULE = "/office_doc/";
}
