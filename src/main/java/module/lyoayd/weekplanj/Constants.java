/*
 * Static string and int constants for the week plan module: the module id, two path segments, two
 * action names, and request ids 0 and 1 for the current week plan and month plan fetches.
 */
package module.lyoayd.weekplanj;

public class Constants {

    /**
     * 获取模块名称
     */
    public static final String MODULE_ID = "jlyoa_weekPlan";

    /**
     * 获取基础路径
     */
    public static final String BASE_PATH = "protect";

    /**
     * 获取普通模块路径
     */
    public static final String MODULE_NORMAL = "mobileapi";

    /**
     * 获取本周周程Action
     */
    public static final String ACTION_GET_THIS_WEEK_PLAN = "getCurrentWeekPlanList";

    /**
     * 获取月程Action
     */
    public static final String ACTION_GET_PLAN_BY_MONTH = "getListByMonth";
    
    
    /**
     * 本周周程
     */
    public static final int REQUEST_GET_THIS_WEEK_PLAN_ID = 0;
    
    /**
     * 月程
     */
    public static final int REQUEST_GET_MONTH_PLAN_ID = 1;

}
