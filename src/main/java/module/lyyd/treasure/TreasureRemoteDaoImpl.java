/*
 * Remote DAO for the dynamic password. getPassword sets the action name, fetches a response map
 * through the base class's getObject, and copies the map's password entry into a Treasure.
 */
package module.lyyd.treasure;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.Map;

public class TreasureRemoteDaoImpl extends BaseRemoteDaoImpl implements
		ITreasureDao {

	String basePath, moduleId, actionName;

	public TreasureRemoteDaoImpl(Handler handler, Context ctx,
			String moduleName, String basePath, String moduleId) {
		super(handler, ctx, moduleName, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	/**
	 * 获取动态密码
	 * @param paramsMap 需要请求的参数
	 * @return
	 */
	@Override
	public Treasure getPassword(Map<String, Object> paramsMap)
			throws Exception {
		setActionName(Constants.ACTION_GET_DYNAMIC_PWD);
		Treasure treasure = null;
		Map<String, Object> dataMap = getObject(paramsMap);
		// A null map yields null, and a missing password entry becomes an empty string.
		if (null != dataMap) {
			treasure = new Treasure();
			treasure.setPassword(dataMap.get("password")==null?"":dataMap.get("password").toString());
		}
		return treasure;
	}
}
