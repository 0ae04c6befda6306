/*
 * Request settings for the dormitory query: the DAO constructor arguments, the action name, and
 * the Message code that GetDormitoryTask posts.
 */
package module.lyyd.dormitory;

/**
 * 宿舍查询常量组
 */
public class Constants
{
	public static final String MODULE_ID = "dormitory";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_NORMAL = "mobileapi";
	
	public static final String ACTION_GET_DORMITORY_LIST = "getMyDormitory";
	public static final int REQUEST_GET_DORMITORY_LIST_ID = 1;
}
