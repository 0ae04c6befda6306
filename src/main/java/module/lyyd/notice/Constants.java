/*
 * Holds the server path segments for the notice module and pairs each numeric request id with an
 * action name. `NoticeDetailVC` reuses `REQUEST_GET_NOTICE_DETAIL_ID` as the handler message code
 * for a loaded notice.
 */
package module.lyyd.notice;

public class Constants {
	/**
	 * These three segments are joined by "/" after the base URL to address the module, e.g.
	 * "…/mobileapi/protect/notice/download.do?".
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_ID = "notice";

	public static final int REQUEST_GET_NOTICE_TYPE_ID = 0;
	public static final String ACTION_GET_NOTICE_TYPE_LIST = "getTypeList";
	public static final int REQUEST_GET_COUNT_BY_TYPE_ID = 1;
	public static final String ACTION_GET_COUNT_NOTICE_BY_TYPE = "getTypeCount";
	public static final int REQUEST_GET_NOTICE_LIST_BY_TYPE_ID = 2;
	public static final String ACTION_GET_NOTICE_LIST_BY_TYPE = "getListByType";
	public static final int REQUEST_GET_NOTICE_DETAIL_ID = 3;
	public static final String ACTION_GET_NOTICE_DETAIL = "getDetail";
	public static final int REQUEST_GET_NOTICE_LIST_BY_KEY_ID = 4;
	public static final String ACTION_GET_NOTICE_LIST_BY_NAME = "getListByName";
	public static final int REQUEST_GET_COUNT_BY_NAME_ID = 5;
	public static final String ACTION_GET_COUNT_NOTICE_BY_NAME = "getNameCount";
	public static final String ACTION_LOADDOWM_ATTMENT = "download";
}
