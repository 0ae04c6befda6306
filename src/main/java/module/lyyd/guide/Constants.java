/*
 * Constants for the guide module's remote requests: GuideBLImpl passes MODULE_NORMAL, BASE_PATH
 * and MODULE_ID to its remote DAO, and the four action names and the request codes 0 to 3 are kept
 * alongside them.
 */
package module.lyyd.guide;

public class Constants {
	public static final int REQUEST_GET_GUIDE_TYPE_ID = 0;
	public static final int REQUEST_GET_GUIDE_LIST_BY_TYPE_ID = 1;
	public static final int REQUEST_GET_GUIDE_COUNT_BY_TYPE_ID = 2;
	public static final int REQUEST_GET_GUIDE_DETAIL_ID = 3;
	
	public final static String MODULE_ID = "guide";
	public final static String MODULE_NORMAL = "mobileapi";
	public final static String BASE_PATH = "public";
	public final static String ACTION_GET_GUIDE_TYPE_LIST = "getTypeList";
	public final static String ACTION_GET_GUIDE_LIST_BY_TYPE = "getList";
	public final static String ACTION_GET_GUIDE_COUNT_BY_TYPE = "getCount";
	public final static String ACTION_GET_GUIDE_DETAIL = "getDetail";
}
