/*
 * Shared constants for the lost-and-found module: integer request ids used as Handler message
 * codes, server action names, and the values that configure the remote data access object.
 */
package module.lyyd.lostandfound;

import java.util.HashMap;

public class Constants {
	/**
	 * Runtime settings map read by key; the detail screen reads "isShare" and hides its share
	 * button when the value is "0".
	 */
	public static HashMap<String, String> cs = new HashMap<String, String>() ;
	public final static String MODULE_ID = "lostAndFound";   //模块的唯一码
	
	/**
	 * These ids serve as Message.what values; the detail screen posts its loaded result under
	 * REQUEST_GET_LOSTANDFOUND_DETAIL_ID.
	 */
	public static final int REQUEST_GET_LOSTANDFOUND_TYPE_ID = 0;        //获取类型信息
	public static final int REQUEST_GET_COUNT_BY_TYPE_ID = 1;             //获取消息数量
	public static final int REQUEST_GET_LOSTANDFOUND_LIST_BY_TYPE_ID = 2;             //按类型获取消息列表
	public static final int REQUEST_GET_LOSTANDFOUND_DETAIL_ID = 3;             //获取详情
	public static final int REQUEST_GET_LOSTANDFOUND_LIST_BY_KEY_ID = 4;             //获取搜索内容列表
	public static final int REQUEST_GET_COUNT_BY_NAME_ID = 5;             //获取消息数量(按关键字搜索)
	
	public static final String ACTION_GET_LOSTANDFOUND_TYPE_LIST = "getTypeList";                       //获取类型列表
	public static final String ACTION_GET_COUNT_LOSTANDFOUND_BY_TYPE = "getTypeCount";     //获取该类型消息数量
	public static final String ACTION_GET_LOSTANDFOUND_LIST_BY_TYPE = "getListByType";     //获取该类型消息列表
	public static final String ACTION_GET_LOSTANDFOUND_DETAIL = "getDetail";     //获取详情
	public static final String ACTION_GET_LOSTANDFOUND_LIST_BY_NAME = "getListByName";     //按名称搜索信息列表
	public static final String ACTION_GET_COUNT_LOSTANDFOUND_BY_NAME = "getNameCount";     //获取该类型消息数量(按关键字)
	
	
	public final static String MODULE_NORMAL = "mobileapi";
	public final static String BASE_PATH = "public";
}
