/*
 * String identifiers that ProcessGuideBLImpl passes to the remote DAO constructor, plus the action
 * name the DAO sets before each guide request.
 */
package module.lyyd.processguide;

public class Constants {
	/** 模块名称 */
	public static final String MODULE_ID = "ProcessGuide";
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";
	/** 请求获取流程指引列表的Action的名称 */
	public static final String ACTION_GET_PROCESS_GUIDE = "getProcessGuide";
	/** 请求获取流程指引的ID */
	public static final int REQUEST_GET_PROCESS_GUIDE_ID = 0;
}
