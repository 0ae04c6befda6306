/*
 * String pieces for a request path (base path, module name, module id), the two action names, and
 * two integer request ids for the week-plan and month-plan requests.
 */
package module.lyoayd.weekplan;

/**
 * 常量类
 * 
 */
public class Constants {

	/**
	 * 基础路径
	 */
	public static final String BASE_PATH = "protect";
	/**
	 * 普通路径
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String MODULE_ID = "lyoa/weekPlan";
	public static final String ACTION_GET_THIS_WEEK_PLAN = "getThisWeekPlan";
	public static final String ACTION_GET_PLAN_BY_MONTH = "getListByMonth";
	public static final int REQUEST_GET_THIS_WEEK_PLAN_ID = 0;
	public static final int REQUEST_GET_MONTH_PLAN_ID =1;

}
