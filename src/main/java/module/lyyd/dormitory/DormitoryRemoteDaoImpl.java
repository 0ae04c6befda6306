/*
 * Fetches a dormitory record through the inherited getObject call and copies its five keys into a
 * Dormitory.
 */
package module.lyyd.dormitory;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.Map;

/**
 * 宿舍查询数据逻辑实现类
 */
public class DormitoryRemoteDaoImpl extends BaseRemoteDaoImpl implements IDormitoryDao
{
	String actionName, basePath, moduleId;

	public DormitoryRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId)
	{
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dormitory getDormitory(Map<String, Object> params) throws Exception
	{
		Dormitory dormitory;
		// Set before getObject, which runs with whatever action name is current on this DAO
		// instance.
		setActionName(Constants.ACTION_GET_DORMITORY_LIST);
		Map<String, Object> returnMap = getObject(params);
		// A null response gives null; otherwise each absent key becomes "", so the returned fields
		// are never null and DormitoryVC can compare them with "" directly.
		if (returnMap != null)
		{
			dormitory = new Dormitory();
			dormitory.setDwmc(returnMap.get("dwmc")==null?"":returnMap.get("dwmc").toString());
			dormitory.setZsbz(returnMap.get("zsbz")==null?"":returnMap.get("zsbz").toString());
			dormitory.setLdmc(returnMap.get("ldmc")==null?"":returnMap.get("ldmc").toString());
			dormitory.setSsbh(returnMap.get("ssbh")==null?"":returnMap.get("ssbh").toString());
			dormitory.setCwh(returnMap.get("cwh")==null?"":returnMap.get("cwh").toString());
		} else
		{
			dormitory = null;
		}
		return dormitory;
	}
}
