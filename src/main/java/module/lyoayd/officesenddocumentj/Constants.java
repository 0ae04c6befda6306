/*
 * Holds the settings for the remote send-document calls: module, base path, action names matching
 * those the other package's DAO hardcodes, and int request ids. MODULE_ID here is
 * "jlyoa_send_document", not the DAO's "lyoa_send_document".
 */
package module.lyoayd.officesenddocumentj;

public class Constants {
	public static final String ATT_MODULE = "/";

	public static final String MODULE_NORMAL = "mobileapi";

	public static final String MODULE_ID = "jlyoa_send_document";

	public static final String BASE_PATH = "protect";

	public static final String ACTION_GET_DOC_TYPE_LIST = "getTypeList";

	public static final String ACTION_GET_DOC_LIST_BY_TYPE = "getListByType";

	public static final String ACTION_GET_DOC_DETAIL = "getDetail";

	public static final String ACTION_GET_DOC_LIST_BY_KEY = "getListByTitle";

	public static final int REQUEST_GET_DOC_TYPE_ID = 0x0;

	public static final int REQUEST_GET_DOC_LIST_BY_TYPE_ID = 0x2;

	public static final int REQUEST_GET_DOC_DETAIL_ID = 0x3;

	public static final int REQUEST_GET_DOC_LIST_BY_KEY_ID = 0x4;
}
