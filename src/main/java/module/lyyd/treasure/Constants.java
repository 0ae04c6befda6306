/*
 * Shared values for the dynamic password module: a message ID, and the module, base path, module
 * ID and action names passed to the remote request layer.
 */
package module.lyyd.treasure;

/**
 * 数字宝令模块常量<br>
 */
public class Constants {

	/** handler消息标识 */
	public static final int REQUEST_GET_DYNAMIC_PWD_ID = 1;

	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_ID = "dynamicPassword";
	public static final String ACTION_GET_DYNAMIC_PWD = "getPassword";
}
