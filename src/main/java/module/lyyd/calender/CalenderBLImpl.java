/*
 * Business layer for the school calendar list: it builds the remote calendar DAO for the public
 * mobile API module and forwards list requests to it.
 */
package module.lyyd.calender;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class CalenderBLImpl extends BaseBLImpl implements ICalenderBL {
	private CalenderRemoteDaoImpl daoImpl;

	public CalenderBLImpl(Handler handler, Context context) {
		daoImpl = new CalenderRemoteDaoImpl(handler, context,
				Constants.MODULE_NORMAL, Constants.BASE_PATH,
				Constants.MODULE_ID);
		// The same DAO instance is also stored in the inherited remoteDao field.
		this.remoteDao = daoImpl;
	}

	@Override
	public List<Calender> getCalenderList(Map<String, Object> params) {
		List<Calender> list = null;
		// Any exception is printed and swallowed, so callers get null on failure and must treat
		// null as an error.
		try {
			list = daoImpl.getCalenderList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
