/*
 * Shared keys for the overview module: module and action names for requests, the Message.what
 * codes 1 and 2 that the list and detail pages' handlers switch on, and two further action
 * strings.
 */
package module.lyyd.overview;

public class Constants {

	public static final String MODULE_ID = "overview";
	public static final String ACTION_GET_OVERVIEW_LIST = "getList";
	public static final String ACTION_GET_OVERVIEW_DETAIL = "getDetail";
	public static final int REQUEST_GET_OVERVIEW_LIST_ID = 1;
	public static final int REQUEST_GET_OVERVIEW_DETAIL_ID = 2;
	
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "public";
	
	public static final String ACTION_OPEN_OVERVIEW_LIST = "action_overview_list";
	public static final String ACTION_OPEN_NEWS_DETAIL = "action_overview_detail";
}
