/*
 * Holds the request codes used as handler message codes, the action names the DAO sets before each
 * request, and the module, path and id given to the remote DAO.
 */
package module.lyyd.campus;

public class Constants {

	/**
	 * CampusListVC's handler uses the literal 0, which equals this code.
	 */
	public static final int REQUEST_GET_CAMPUS_TYPE_ID = 0;
	public static final int REQUEST_GET_CAMPUS_LIST_BY_TITLE = 1;
	public static final int REQUEST_GET_CAMPUS_DETAIL_ID = 2;

	
	public static final String ACTION_GET_CAMPUS_TYPE_LIST = "getList";
	public static final String ACTION_GET_CAMPUS_LIST_BY_TITLE = "getListByKey";
	public static final String ACTION_GET_CAMPUS_DETAIL = "getDetail";

	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "public/hbmy";
	public static final String MODULE_ID = "campusActivities";

	public static final String ACTION_OPEN_CAMPUS_DETAIL = "action_news_detail";

}
