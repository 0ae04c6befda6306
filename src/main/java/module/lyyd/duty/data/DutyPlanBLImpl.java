/*
 * Business layer for the monthly duty plan: it builds a DutyPlanRemoteDao, shares it with the base
 * class through the inherited remoteDao field, and forwards each lookup to it.
 */
package module.lyyd.duty.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

import module.lyyd.duty.entity.DatePlanInfo;

public class DutyPlanBLImpl extends BaseBLImpl implements IDutyPlanBL {
	
	private DutyPlanRemoteDao daoImpl;
	
	public DutyPlanBLImpl(Handler mUIHandler, Context context) {
		daoImpl = new DutyPlanRemoteDao(mUIHandler, context, "mobileapi", "protect", "lyoa_duty");
		this.remoteDao = daoImpl;
	}

	@Override
	public DatePlanInfo getListByMonth(Map<String, Object> map) {
		DatePlanInfo dateInfo = null;
		try {
			dateInfo = daoImpl.getListByMonth(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateInfo;
	}

}
