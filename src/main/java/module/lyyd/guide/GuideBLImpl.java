/*
 * Guide business layer that forwards each query to one GuideRemoteDaoImpl, built from the caller's
 * handler and context and the module's path constants. Every method catches any exception, prints
 * its stack trace and returns null, or 0 for the count, so callers must read those values as
 * failure.
 */
package module.lyyd.guide;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class GuideBLImpl extends BaseBLImpl implements IGuideBL {
	private GuideRemoteDaoImpl daoImpl;
	
	public GuideBLImpl(Handler handler, Context context) { 
		daoImpl = new GuideRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		// The same DAO is also stored in the inherited remoteDao field, so base-class code and
		// this class share one instance.
		remoteDao = daoImpl;
	}

	@Override
	public List<GuideType> getGuideTypeList(Map<String, Object> params) {
		try {
			return this.daoImpl.getGuideTypeList(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Guide getGuideDetail(Map<String, Object> params) {
		try {
			return this.daoImpl.getGuideDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Guide> getGuideList(Map<String, Object> params) {
		try {
			return this.daoImpl.getGuideList(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int getCountByType(Map<String, Object> params) {
		try {
			return this.daoImpl.getCountByType(params);
		} catch (Exception e) {
			// A failure returns 0, which cannot be told apart from a real count of zero.
			e.printStackTrace();
			return 0;
		}
	}

}
