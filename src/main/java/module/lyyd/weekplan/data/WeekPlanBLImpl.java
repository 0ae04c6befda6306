/*
 * Business layer that forwards each call to a WeekPlanRemoteDao. It logs any exception and returns
 * null instead, so callers must handle null results.
 */
package module.lyyd.weekplan.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.Term;

/**
 * 
 * 类名：WeekPlanBLImpl
 * 功能：WeekPlanBL接口实现类
 *
 */
public class WeekPlanBLImpl extends BaseBLImpl implements IWeekPlanBL {

	private WeekPlanRemoteDao daoImpl;

	public WeekPlanBLImpl(Handler mainHandler, Context context) {
		// Creates the DAO with fixed service arguments and also stores it as the inherited
		// remoteDao.
		daoImpl = new WeekPlanRemoteDao(mainHandler,
				context, "mobileapi",
				"protect",
				"weekPlan");
		this.remoteDao = daoImpl;
	}
	
	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> param) {
		List<DatePlanInfo> wpList = null;
		try {
			// On failure wpList stays null, so null means either no data or an error.
			wpList = daoImpl.getThisWeekPlan(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wpList;
	}

	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> param) {
		List<DatePlanInfo> wpList = null;
		try {
			wpList = daoImpl.getListByMonth(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wpList;
	}

	@Override
	public Term getTerm(Map<String, Object> param) {
		Term wpList = null;
		try {
			wpList = daoImpl.getTerm(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wpList;
	}

	
}
