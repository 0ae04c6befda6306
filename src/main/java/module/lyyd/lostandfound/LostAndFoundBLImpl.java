/*
 * Business layer that delegates every lost-and-found query to a remote DAO built in the
 * constructor. Each method wraps its DAO call, prints any exception and falls back to null for
 * objects and lists or 0 for counts. Callers therefore see failure only as those values.
 */
package module.lyyd.lostandfound;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class LostAndFoundBLImpl extends BaseBLImpl implements ILostAndFoundBL {

	private LostAndFoundRemoteDaoImpl daoImpl;
	
	public LostAndFoundBLImpl(Handler handler, Context context) {
		daoImpl = new LostAndFoundRemoteDaoImpl(handler, context,	Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		// The same DAO instance is also stored in the inherited remoteDao field of the base class.
		remoteDao = daoImpl;
	}

	@Override
	public List<LostAndFoundType> getTypeList(Map<String, Object> map) {
		List<LostAndFoundType> typeList = null;
		try {
			typeList = daoImpl.getTypeList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeList;
	}

	@Override
	public int getTypeCount(Map<String, Object> map) {
		// A failed count reads as 0, the same as an empty result.
		int count = 0;
		try {
			count = daoImpl.getTypeCount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	@Override
	public LostAndFoundInfo getDetail(Map<String, Object> map) {
		LostAndFoundInfo news = null;
		try {
			news = daoImpl.getDetail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	@Override
	public List<LostAndFoundInfo> getListByType(Map<String, Object> map) {
		List<LostAndFoundInfo> newsList = null;
		try {
			newsList = daoImpl.getListByType(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}
	
	@Override
	public List<LostAndFoundInfo> getListByKey(Map<String, Object> map) {
		List<LostAndFoundInfo> newsList = null;
		try {
			newsList = daoImpl.getListByKey(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}

	@Override
	public int getKeyCount(Map<String, Object> map) {
		int count = 0;
		try {
			count = daoImpl.getKeyCount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

}
