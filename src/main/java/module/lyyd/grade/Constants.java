/*
 * Shared string keys and numeric IDs for the grade module. GradeBLImpl uses the module ID and the
 * two path values to build its DAO, and GradeDaoImpl sets an action name before each request.
 * ExpandableAdapter uses FLUNK to colour a failing grade.
 */
package module.lyyd.grade;

public class Constants {
	
	/** 模块ID */
	public static final String MODULE_ID = "grade";
	
	
	/** 模块请求路径 */
	public static final String MODULE_NORMAL = "mobileapi";
	/** 请求路径 */
	public static final String BASE_PATH = "protect";
	
	
	/** 成绩请求动作名 */
	public static final String ACTION_GET_GRADE_LIST = "getList";
	/** 成绩请求ID */
	public static final int REQUEST_GET_GRADE_LIST_ID = 0;
	
	/** 成绩统计请求动作名 */
	public static final String ACTION_GET_STATISTICE_LIST = "getStatisticsList";
	/** 成绩统计请求ID */
	public static final int REQUEST_GET_STATISTICE_LIST_ID = 1;
	
	/**  成绩统计汇总数据请求动作名 */
	public static final String ACTION_GET_STATISTICE_DATA = "getSumStatisticsList";
	/** 成绩统计汇总请求ID */
	public static final int REQUEST_GET_STATISTICE_DATA_ID = 2;
	
	
	/**  不及格标识 */
	public static final String FLUNK = "不及格";
}
