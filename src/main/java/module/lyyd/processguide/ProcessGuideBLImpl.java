/*
 * Wraps the remote DAO for the guide request and turns any exception it throws into a null result,
 * which the activity treats as a failed service call.
 */
package module.lyyd.processguide;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ProcessGuideBLImpl extends BaseBLImpl implements IProcessGuideBL {
	
	private ProcessGuideRemoteDaoImpl daoImpl;
	
	public ProcessGuideBLImpl(Handler handler, Context context) {
		daoImpl = new ProcessGuideRemoteDaoImpl(handler, context,
				Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		// Stores the same DAO in the inherited remoteDao field as well as in the typed field used
		// below.
		remoteDao = daoImpl;
	}

	@Override
	public Map<Integer, List<ProcessGuideInfo>> getProcessGuide(Map<String, Object> params) {
		Map<Integer, List<ProcessGuideInfo>> result = null;
		// Returns null on an exception, and also when the DAO itself returned null because no list
		// came back.
		try {
			result = daoImpl.getProcessGuide(params);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
