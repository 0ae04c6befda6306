/*
 * Holds shared constants for the duty module: a request code, the month-query action name, the
 * module id and two path segments.
 */
package module.lyyd.duty;

/**
 * <b>常量类</b>
 */
public class Constants {
	
	public static final int REQUEST_GET_DUTY_BY_MONTH = 0;

	public static final String ACTION_GET_DUTY_BY_MONTH = "getDutyByMonth";

	/**
	 * 模块id
	 */
	public static final String MODULE_ID = "lyoa_duty";

	/**
	 * 接口归类
	 */
	public static final String BASE_PATH = "protect";
	
	/**
	 * 模块中归类
	 */
	public static final String MODULE_NORMAL = "mobileapi";

}
