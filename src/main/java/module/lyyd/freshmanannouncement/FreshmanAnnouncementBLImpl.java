/*
 * Wraps the announcement data access for the screens. Every failure thrown below becomes a null
 * return, which the screens show as a service error.
 */
package module.lyyd.freshmanannouncement;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * 新生公告业务：出错时打印异常并返回null
 */
public class FreshmanAnnouncementBLImpl extends BaseBLImpl {

	private FreshmanAnnouncementRemoteDaoImpl daoImpl;

	public FreshmanAnnouncementBLImpl(Handler handler, Context context) {
		// The handler from the calling screen goes into the data layer, and remoteDao is set so
		// that inherited base behaviour uses this same object.
		daoImpl = new FreshmanAnnouncementRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	public List<FreshmanAnnouncement> getList(Map<String, Object> params) {
		try {
			// A null from the DAO, which means the request failed, passes through unchanged, just
			// like the null from the catch.
			return daoImpl.getAnnouncementList(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public FreshmanAnnouncement getDetail(Map<String, Object> params) {
		try {
			return daoImpl.getAnnouncementDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
