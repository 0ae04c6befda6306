/*
 * Fixed keys for the dynamic module: module and base-path names for remote calls, two server
 * action names with request ids 1 and 2, and two action strings for opening the list and the
 * detail.
 */
package module.lyyd.dynamic;

public class Constants {

	public final static String MODULE_ID = "dynamicModule";
	public final static String MODULE_NORMAL = "mobileapi";
	
	public final static String BASE_PATH = "protect";

	public final static String ACTION_GET_DYNAMIC_LIST = "getList";
	public final static String ACTION_GET_DYNAMIC_DETAIL = "getDetail";

	public final static int REQUEST_GET_DYNAMIC_LIST_ID = 1;
	public final static int REQUEST_GET_DYNAMIC_DETAIL_ID = 2;
	
	public static final String ACTION_OPEN_DYNAMIC_LIST = "action_dynamic_list";
	public static final String ACTION_OPEN_DYNAMIC_DETAIL = "action_dynamic_detail";
}
