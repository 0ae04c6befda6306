/*
 * Builds request URLs from one fixed template and the parameter map shared by every request.
 * generateTargetUrl fills the template's three positional slots. getGeneralParams collects device
 * facts from PhoneStateUtil and adds the session key only when the login mode is 1.
 */
package common.net;

import common.core.SessionManager;
import common.util.PhoneStateUtil;

import java.util.HashMap;
import java.util.Map;

public class UrlManager {

	public static String login_url;
	public static Map<String,Object> login_params;
	private static  String urlTemplate = "http://192.168.2.197:209/mobileapi/%1$s/%2$s/%3$s";

	/**拼接接口地址
	 * @param basePath 接口类型 
	 * @param moduleId 模块
	 * @param actionName 接口方法名
	 * @return 接口地址
	 */
	public static String generateTargetUrl(String basePath ,String moduleId ,String actionName){
		// The arguments fill %1$s, %2$s and %3$s in order, so (a, b, c) yields the template's base
		// followed by /a/b/c.
		return String.format(urlTemplate, basePath, moduleId, actionName);
	}
	
	/**得到所有接口公用参数
	 * @return map实例
	 */
	public static Map<String,Object> getGeneralParams(){
		// A new map is built on each call, so callers can add request-specific entries without
		// touching other requests.
		Map<String,Object> params= new HashMap<String,Object>();
		params.put("model", PhoneStateUtil.getPhoneModel().replace(" ", "_"));
		params.put("equipmentSystem", PhoneStateUtil.getOsVersion());
		params.put("version", PhoneStateUtil.getAppVersion());
		params.put("imei", PhoneStateUtil.IMEI);
		params.put("ip",PhoneStateUtil.getLocalIpAddress());
		params.put("sblx", "android");
		
		if(SessionManager.newInstance().getLoginMode()==1){
			params.put("session_key", SessionManager.newInstance().getSessionKey());
		}
		return params;
	}
}
