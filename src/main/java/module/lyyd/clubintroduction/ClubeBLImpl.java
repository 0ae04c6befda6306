/*
 * Wraps ClubRemoteDaoImpl so its callers get either the result or null: any exception from the DAO
 * is printed and swallowed. The constructor builds the DAO with the club module's server constants
 * and the caller's handler.
 */
package module.lyyd.clubintroduction;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * 社团介绍业务层，出错时返回null
 */
public class ClubeBLImpl extends BaseBLImpl {
	private ClubRemoteDaoImpl daoImpl;

	public ClubeBLImpl(Handler handler, Context context) {
		daoImpl = new ClubRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
				Constants.MODULE_ID);
		// The same DAO instance is also assigned to the inherited remoteDao field.
		remoteDao = daoImpl;
	}

	public List<ClubInfo> getClubList(Map<String, Object> params) {
		List<ClubInfo> list = null;
		try {
			list = daoImpl.getClubList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public ClubInfo getClubDetail(Map<String, Object> params) {
		ClubInfo info = null;
		try {
			info = daoImpl.getClubDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
