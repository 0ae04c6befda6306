/*
 * Holds the charge module's id, type and base path, which go to the remote DAO, plus the two
 * action names and two request ids.
 */
package module.lyyd.charge;

public class Constants {
	/**模块编码*/
	public static final String MODULE_ID = "charge";
	
	/**模块类型*/
	public static final String MODULE_NORMAL = "mobileapi";

	/**模块请求路径*/
	public static final String BASE_PATH = "protect";
	/**已缴费用列表*/
	public static final String ACTION_GET_CHARGE_LIST = "getChargeList";
	/**欠费列表*/
	public static final String ACTION_GET_ARREAR_LIST = "getArrearsList";
	
	public static final int REQUEST_GET_CHARGE_LIST_ID = 0;

	public static final int REQUEST_GET_ARREAR_LIST_ID = 1;	
}
