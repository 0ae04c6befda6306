/*
 * Gathers the fixed module id, base path, request ids and action strings used for meeting-minutes
 * requests, all as compile-time constants.
 */
package module.lyyd.meetingminutes;

public class Constants {

	public static final String MODULE_ID = "meetingMinutes";
	public static final String MODULE_NORMAL = "mobileapi";
	/**
	 * The request ids run 0 to 3 without gaps, so a new request id needs a value not already used
	 * here.
	 */
	public static final int REQUEST_GET_MINUTES_TYPE_ID = 0;
	public static final int REQUEST_GET_MINUTES_LIST_BY_TYPE_ID = 1;
	public static final int REQUEST_GET_MINUTES_DETAIL_ID = 2;
	public static final int REQUEST_GET_MINUTES_LIST_BY_KEY_ID = 3;
	
	public static final String ACTION_GET_MINUTES_TYPE_LIST = "getTypeList";
	public static final String ACTION_GET_MINUTES_LIST_BY_TYPE = "getListByType";
	public static final String ACTION_GET_MINUTES_DETAIL = "getDetail";
	public static final String ACTION_GET_MINUTES_LIST_BY_KEY = "getListByTitle";
	
	public static final String BASE_PATH = "protect/zjweu";

	public static final String ATT_MODULE = "/minutes_doc/";
}
