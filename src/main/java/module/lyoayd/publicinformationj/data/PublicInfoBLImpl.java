/*
 * Puts the remote DAO behind IPublicInfoBL. Each method passes the condition map to the matching
 * PublicInfoRemoteDaoImpl method, catches any exception, prints its stack trace and returns the
 * default it started with. A caller therefore gets a null list, a null PublicInfo or a count of 0
 * when a call fails, the same values it gets when the server sends no data.
 */
package module.lyoayd.publicinformationj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformationj.entity.PublicInfo;
import module.lyoayd.publicinformationj.entity.PublicInfoType;

public class PublicInfoBLImpl extends BaseBLImpl implements IPublicInfoBL {
	private PublicInfoRemoteDaoImpl daoImpl;
	
	public PublicInfoBLImpl(Handler handler, Context context) {
		// One DAO instance serves every call; it is kept here for the typed methods and also
		// stored as the base class's remoteDao.
		daoImpl = new PublicInfoRemoteDaoImpl(handler, context, "mobileapi", "protect", "jlyoa_publicInformation");
		super.remoteDao = daoImpl;
	}
	
	@Override
	public List<PublicInfoType> getInfoType(Map<String, Object> condition) {
		// Stays null if the DAO throws or returns null; only a non-null response gives a list,
		// which may be empty.
		List<PublicInfoType> list = null;
		try {
			list= daoImpl.getInfoType(condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<PublicInfo> getInfoListByType(Map<String, Object> condition) {
		List<PublicInfo> result = null;
		try {
			result= daoImpl.getInfoListByType(condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public PublicInfo getInfo(Map<String, Object> condition) {
		PublicInfo info=null;
		try {
			info= daoImpl.getInfo(condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public int getCount(Map<String, Object> condition) {
		// A failed call and a server count of zero both come back as 0.
		int result=0;
		try {
			result = daoImpl.getCount(condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<PublicInfo> getListByTitle(Map<String, Object> condition) {
		List<PublicInfo> result = null;
		try {
			result= daoImpl.getListByTitle(condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
