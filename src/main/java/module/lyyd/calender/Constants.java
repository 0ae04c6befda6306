/*
 * Fixed values for the calendar module: the message code for list results, the module id, the
 * shared API module name, the base path, and the list action name used by the DAO.
 */
package module.lyyd.calender;

public class Constants {
	/**
	 * RESULT_CODE：请求返回结果码(对应mHandler的消息what)
	 */
	public static final int REQUEST_GET_CALENDER_LIST = 0;
	/**
	 * MODULE_ID：模块ID
	 */
	public static final String MODULE_ID = "schoolCalendar";
	/**
	 * MODULE_NORMAL：可以共用的模块
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	/**
	 * (请求服务器端接口要传的变量) BASE_PATH：模块基本路径
	 */
	public static final String BASE_PATH = "public";
	/**
	 * ACTION_GET_CALENDER_LIST：获取校历列表接口
	 */
	public static final String ACTION_GET_CALENDER_LIST = "getList";

}
