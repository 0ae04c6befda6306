/*
 * Business layer that forwards each plan query to a WeekPlanRemoteDao. Any exception is caught,
 * its stack trace printed, and null returned in place of a list.
 */
package module.lyoayd.weekplanj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.entity.DatePlanInfo;

public class WeekPlanBLImpl  extends BaseBLImpl implements IWeekPlanBL{
	
	private WeekPlanRemoteDao daoImpl;
	
	public WeekPlanBLImpl(Handler handler, Context context) {
		daoImpl = new WeekPlanRemoteDao(handler, context, "mobileapi", "protect",  "jlyoa_weekPlan");
		// The same instance is also assigned to the inherited remoteDao field.
		this.remoteDao = daoImpl;
	}

	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> map) {
		// Callers get null both when the dao throws and when it returns null.
		List<DatePlanInfo> result = null;
		try {
			result = daoImpl.getThisWeekPlan(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> map) {
		List<DatePlanInfo> result = null;
		try {
			result = daoImpl.getListByMonth(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
