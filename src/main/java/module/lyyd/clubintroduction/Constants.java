/*
 * Holds the club module's server path parts, action names and message ids; the list id is the what
 * value ClubListVC's handler switches on, beside its fixed error case 1000.
 */
package module.lyyd.clubintroduction;

public class Constants {

	/**
	 * 移动互联系统地址（用于访问服务器地址）
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	/**
	 * 基础路径（服务器中的路径）
	 */
	public static final String BASE_PATH = "protect";
	/**
	 * 模块ID（服务器中的路径）
	 */
	public static final String MODULE_ID = "clubIntroduction";

	/**
	 * 社团 列表
	 */
	public static final String ACTION_GET_CLUB_LIST = "getList";

	public static final int REQUEST_GET_CLUB_LIST_ID = 0;

	/**
	 * 社团 详细
	 */
	public static final String ACTION_GET_CLUB_DETAIL = "getDetail";

	public static final int REQUEST_GET_CLUB_DETAIL_ID = 1;

}
