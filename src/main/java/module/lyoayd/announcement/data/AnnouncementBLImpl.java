/*
 * Wraps the remote DAO for the announcement screens and turns every exception it throws into a
 * plain result: lists and the detail become null, counts become 0, after the stack trace is
 * printed. Callers therefore get the same null for a failed request as for a response the DAO
 * found empty, and cannot tell the two apart.
 */
package module.lyoayd.announcement.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcement.entity.AnnouncementType;

public class AnnouncementBLImpl extends BaseBLImpl implements IAnnouncementBL {

	private AnnouncementRemoteDaoImpl daoImpl;

	public AnnouncementBLImpl(Handler handler,Context ctx) {
		// Builds the DAO with fixed web-service, base-path and module names and stores the same
		// instance in the inherited remoteDao field as well as in daoImpl.
		daoImpl = new AnnouncementRemoteDaoImpl(handler, ctx, "mobileapi" ,
				"protect", "lyoa_announcement");
		this.remoteDao = this.daoImpl;
	}

	@Override
	public List<AnnouncementType> getAnnType(Map<String, Object> param) {
		List<AnnouncementType> typeList;
		try {
			typeList = daoImpl.getAnnType(param);
		} catch (Exception e) {
			typeList = null;
			e.printStackTrace();
		}
		
		return typeList;
	}

	@Override
	public List<Announcement> getAnnListByType(Map<String, Object> param) {
		List<Announcement> annList;
		try {
			annList = daoImpl.getAnnListByType(param);
		} catch (Exception e) {
			annList = null;
			e.printStackTrace();
		}
		return annList;
	}

	@Override
	public List<Announcement> getListByTitle(Map<String, Object> param) {
		List<Announcement> annList;
		try {
			annList = daoImpl.getListByTitle(param);
		} catch (Exception e) {
			annList = null;
			e.printStackTrace();
		}
		return annList;
	}

	@Override
	public Announcement getAnnDetail(Map<String, Object> param) {
		Announcement announcement;
		try {
			announcement = daoImpl.getAnnDetail(param);
		} catch (Exception e) {
			announcement = null;
			e.printStackTrace();
		}
		return announcement;
	}

	@Override
	public int getCount(Map<String, Object> param) {
		int count;
		try {
			// A count of 0 can mean an empty result, a missing response map, or a count value that
			// failed to parse.
			count = daoImpl.getCount(param);
		} catch (Exception e) {
			count = 0;
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public int getTitleCount(Map<String, Object> param) {
		int count;
		try {
			count = daoImpl.getTitleCount(param);
		} catch (Exception e) {
			count = 0;
			e.printStackTrace();
		}
		return count;
	}
}
