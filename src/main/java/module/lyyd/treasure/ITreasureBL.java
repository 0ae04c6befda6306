/*
 * Business-layer contract for fetching a dynamic password from request parameters.
 */
package module.lyyd.treasure;

import java.util.Map;

public interface ITreasureBL {
	
	/**
	 * 获取动态密码
	 * @param paramsMap 需要请求的参数
	 * @return 密码信息
	 */
	public Treasure getPassword(Map<String, Object> paramsMap) throws Exception;
}
