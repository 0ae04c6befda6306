/*
 * Fixed names for the activity module: its ID, the path parts and action names for server calls,
 * and numeric request IDs.
 */
package module.lyyd.activities;

public class Constants {
	
	public static final String MODULE_ID = "activity";	//校园活动模块ID
	
	/**--------------------接口请求路径-----------------------*/
	public static final String BASE_PATH = "public";		//基础路径
	public static final String MODULE_NORMAL = "mobileapi";	//普通模式
	public static final String ACTION_GET_ACTIVITY_TYPE_LIST = "getTypeList";//获取新闻类别列表
	public static final String ACTION_GET_ACTIVITY_LIST_BY_TYPE = "getListByType";//通过类别获取新闻列表
	public static final String ACTION_GET_ACTIVITY_DETAIL = "getDetail";//获取新闻详细信息
	public static final String ACTION_GET_COUNT_ACTIVITY_BY_TYPE = "getTypeCount";//通过类别获取列表记录数目
	public static final String ACTION_GET_COUNT_ACTIVITY_BY_KEY = "getNameCount";//按关键字搜索获取数据总数
	public static final String ACTION_GET_ACTIVITY_LIST_BY_KEY = "getListByName";//按关键字搜索新闻
	
	/**--------------------接口请求类型标识ID-----------------------*/
	public static final int REQUEST_GET_ACTIVITY_TYPE_ID = 0;//获取新闻类别列表
	/**
	 * The IDs for type list, count by type and list by type are 0, 1 and 2, the same numbers the
	 * list screen's handler switches on for those replies.
	 */
	public static final int REQUEST_GET_ACTIVITY_LIST_BY_TYPE_ID = 2;//通过类别获取新闻列表
	public static final int REQUEST_GET_ACTIVITY_DETAIL_ID = 3;//获取新闻详细信息
	public static final int REQUEST_GET_COUNT_BY_TYPE_ID = 1;//通过类别获取记录数
	public static final int REQUEST_GET_COUNT_BY_KEY_ID = 5;//按关键字搜索获取数据总数
	public static final int REQUEST_GET_ACTIVITY_LIST_BY_KEY_ID = 4;//按关键字搜索新闻
}
