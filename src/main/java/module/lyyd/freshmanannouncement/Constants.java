/*
 * Fixed path parts, action names and request ids used for the freshman announcement remote calls.
 */
package module.lyyd.freshmanannouncement;

public class Constants {
	
	public static final String BASE_PATH = "protect";
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String MODULE_ID = "FreshmanAnnouncement";
	public static final String ACTION_GET_POST_LIST = "getList"; // 获取信息列表
	public static final String ACTION_GET_POST_DETAIL = "getDetail";// 获取信息明细
	
	public static final int REQUEST_GET_POST_LIST_ID = 0;
	public static final int REQUEST_GET_POST_DETAIL_ID = 1;
	
}
