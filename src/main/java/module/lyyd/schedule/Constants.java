/*
 * Holds the schedule module's fixed request names and ids, plus a shared, mutable map of term
 * parameters that ScheduleVC fills and reads.
 */
package module.lyyd.schedule;

import java.util.HashMap;

public class Constants {
	
	
	public static final String BASE_PATH = "protect";
	
	public static final String MODULE_ID = "schedule";
	
	public static final String MODULE_NORMAL = "mobileapi";
	
	public static final String ACTION_GET_SCHEDULE_LIST = "getList";
	
	public static final int REQUEST_GET_SCHEDULE_LIST_ID = 1;
	
	// 课程表参数（学年 xn、学期 xq）
	public static HashMap<String,String> cs = new HashMap();
	
}
