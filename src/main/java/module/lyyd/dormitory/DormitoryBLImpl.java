/*
 * Service layer for the dormitory query; it builds its DAO from the Constants settings and passes
 * the parameter map to it.
 */
package module.lyyd.dormitory;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

/**
 * 宿舍查询服务实现类
 */
public class DormitoryBLImpl extends BaseBLImpl implements IDormitoryBL
{
	private DormitoryRemoteDaoImpl daoImpl;

	public DormitoryBLImpl(Handler handler, Context context)
	{
		daoImpl = new DormitoryRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	@Override
	public Dormitory getDormitory(Map<String, Object> params)
	{
		// Starts as null, so a thrown exception (which is only printed) and a null DAO result both
		// reach DormitoryVC as null.
		Dormitory dormitory = null;
		try
		{
			dormitory = daoImpl.getDormitory(params);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return dormitory;
	}
}
