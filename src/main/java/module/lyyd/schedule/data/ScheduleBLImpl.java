/*
 * Business layer for course data that hands each request to a ScheduleRemoteDaoImpl built for the
 * "mobileapi", "protect" and "schedule" path parts.
 */
package module.lyyd.schedule.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.schedule.entity.Schedule;

/**
 * @description：课程接口实现
 */
public class ScheduleBLImpl extends BaseBLImpl implements IScheduleBL {
	private ScheduleRemoteDaoImpl daoImpl;

	public ScheduleBLImpl(Handler handler,Context context) {
		daoImpl = new ScheduleRemoteDaoImpl(handler,context,"mobileapi", "protect", "schedule");
		// The same DAO is also stored in the inherited remoteDao field.
		remoteDao = daoImpl;
	}

	/**
	 *@see module.lyyd.schedule.data.IScheduleBL#getScheduleList(java.util.Map)
	 */
	@Override
	public List<Schedule> getScheduleList(Map<String, Object> params) {
		List<Schedule> list = null;
		try {
			list = daoImpl.getScheduleList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
