/*
 * Data-access contract for fetching a dynamic password from request parameters.
 */
package module.lyyd.treasure;

import java.util.Map;

public interface ITreasureDao {
	
	/**
	 * 获取动态密码
	 * @param paramsMap 需要请求的参数
	 * @return
	 */
	public Treasure getPassword(Map<String, Object> paramsMap) throws Exception;
}
