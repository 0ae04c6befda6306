/*
 * Holds the shared strings for this module's server requests: a base path, two module identifiers,
 * and three action names, each paired with a distinct int request id (0, 1 and 2).
 */
package module.lyyd.weekplan;

public class Constants {

	/** 业务路径 */
	public static final String BASE_PATH = "protect";
	/** 模块名 */
	public static final String MODULE_ID = "weekPlan";
	/** 普通模块名 */
	public static final String MODULE_NORMAL = "mobileapi";
	
	/** 根据用户获取本周计划 */
	public static final String ACTION_GET_THIS_WEEK_PLAN = "getThisWeekPlan";
	/** 请求获取本周计划 */
	public static final int REQUEST_GET_THIS_WEEK_PLAN_ID = 0;
	
	/** 根据月份获取计划列表 */
	public static final String ACTION_GET_PLAN_BY_MONTH = "getListByMonth";
	/** 请求根据月份获取计划列表 */
	public static final int REQUEST_GET_MONTH_PLAN_ID = 1;
	
	/** 获取学期信息 */
	public static final String ACTION_GET_TERM_INFO = "getTermDetail";
	/** 请求获取学期信息 */
	public static final int REQUEST_GET_TERM_ID = 2;
}
