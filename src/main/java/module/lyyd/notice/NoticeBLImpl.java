/*
 * Implements the notice business queries by delegating each one to a `NoticeRemoteDaoImpl` bound
 * to the notice module's path. Every method catches any exception and prints it. Failed list and
 * detail calls therefore return null, and failed count calls return 0.
 */
package module.lyyd.notice;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class NoticeBLImpl extends BaseBLImpl implements INoticeBL {
	private NoticeRemoteDaoImpl daoImpl;

	/**
	 * The same DAO instance is also stored in the inherited `remoteDao` field. The handler and
	 * context are passed to the DAO, not kept here.
	 */
	public NoticeBLImpl(Handler handler, Context context) {
		daoImpl = new NoticeRemoteDaoImpl(handler, context,
				Constants.MODULE_NORMAL, Constants.BASE_PATH,
				Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	/**
	 * On any exception the result stays null, so callers must treat null as failure rather than as
	 * an empty list.
	 */
	@Override
	public List<NoticeType> getTypeList(Map<String, Object> params) {
		List<NoticeType> list = null;
		try {
			list = daoImpl.getTypeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * A failure returns 0, which callers cannot tell apart from a real count of zero.
	 */
	@Override
	public int getTypeCount(Map<String, Object> params) {
		int count = 0;
		try {
			count = daoImpl.getTypeCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public Notice getDetail(Map<String, Object> params) {
		Notice news = null;
		try {
			news = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	@Override
	public List<Notice> getListByType(Map<String, Object> params) {
		List<Notice> list = null;
		try {
			list = daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<Notice> getListByKey(Map<String, Object> params) {
		List<Notice> list = null;
		try {
			list = daoImpl.getListByKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public int getKeyCount(Map<String, Object> params) {
		int count = 0;
		try {
			count = daoImpl.getKeyCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

}
