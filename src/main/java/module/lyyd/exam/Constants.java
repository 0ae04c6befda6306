/*
 * Request settings for the exam module: context path, module id, list action name, request id and
 * base path.
 */
package module.lyyd.exam;

public class Constants {
	//模块上下文
	public final static String MODULE_NORMAL = "mobileapi";
	
	//请求的常量
	public final static String MODULE_ID = "exam";
	public final static String ACTION_GET_EXAM_LIST = "getList";
	public final static int REQUEST_GET_EXAM_LIST_ID = 0;
	public final static String BASE_PATH = "protect";
}
