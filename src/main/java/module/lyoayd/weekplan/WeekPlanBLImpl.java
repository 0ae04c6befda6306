/*
 * Business layer over WeekPlanRemoteDao for fetching week and month plans. Each method passes the
 * params map straight to the DAO and swallows any exception after printing it. A null return
 * therefore means either failure or no data, and WeekPlanVC treats null as failure.
 */
package module.lyoayd.weekplan;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * @Description: 周会议业务逻辑层实现类
 */
public class  WeekPlanBLImpl extends BaseBLImpl implements IWeekPlanBL{
	
	private WeekPlanRemoteDao daoImpl;

	/**
	 * @Description: 构造方法
	 * @param handler
	 * @param context
	 */
	public WeekPlanBLImpl(Handler handler, Context context) {
		super();
		// The three strings are the base path, the interface name and the module path that the
		// remote DAO is built with. The same instance is also stored in the inherited remoteDao.
		daoImpl = new WeekPlanRemoteDao(handler, context, "mobileapi", "protect", "lyoa/weekPlan");
		this.remoteDao = daoImpl;
	}

	/* (non-Javadoc)
	 * @see module.lyoayd.weekplan.IWeekPlanBL#getThisWeekPlan(java.util.Map)
	 */
	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> params) {
		// Stays null if the DAO throws, and callers check for that null.
		List<DatePlanInfo> list = null;
		try {
			list = daoImpl.getThisWeekPlan(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see module.lyoayd.weekplan.IWeekPlanBL#getListByMonth(java.util.Map)
	 */
	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> params) {
		List<DatePlanInfo> list = null;
		try {
			list = daoImpl.getListByMonth(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
