/*
 * Server path parts, action names and message codes for the admission module; 0 and 1 mark list
 * and detail results in handler messages.
 */
package module.lyyd.admission;

public class Constants {

	/**
	 * 移动互联系统地址（用于访问服务器地址）
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	/**
	 * 基础路径（服务器中的路径）
	 */
	public static final String BASE_PATH = "protect";
	/**
	 * 模块ID（服务器中的路径）
	 */
	public static final String MODULE_ID = "admission";

	/**
	 * 入学须知 列表
	 */
	public static final String ACTION_GET_ADMISSION_LIST = "getList";
	
	public static final int REQUEST_GET_ADMISSION_LIST_ID = 0;
	
	/**
	 * 入学须知 详细
	 */
	public static final String ACTION_GET_ADMISSION_DETAIL = "getDetail";
	
	public static final int REQUEST_GET_ADMISSION_DETAIL_ID = 1;

}
