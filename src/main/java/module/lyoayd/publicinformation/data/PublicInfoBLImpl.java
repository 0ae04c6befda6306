/*
 * Implements IPublicInfoBL by passing each call straight to a PublicInfoRemoteDaoImpl and catching
 * any exception it throws. After a stack trace is printed, lists and the single item come back
 * null and the count comes back 0. A caller therefore gets the same null from a failure as from a
 * DAO that found no data.
 */
package module.lyoayd.publicinformation.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

public class PublicInfoBLImpl extends BaseBLImpl implements IPublicInfoBL{

	private PublicInfoRemoteDaoImpl daoImpl;
	/**
	 * Builds the DAO with module "mobileapi", base path "protect" and module id
	 * "lyoa_publicInformation". It also stores the DAO in the inherited remoteDao field.
	 */
	public PublicInfoBLImpl(Handler handler, Context context) {
		daoImpl = new PublicInfoRemoteDaoImpl(handler, context,
				"mobileapi", "protect",
				"lyoa_publicInformation");
		remoteDao = daoImpl;
	}
	
	@Override
	public List<PublicInfoType> getInfoType(Map<String, Object> params) {
		List<PublicInfoType> publicInfoTypes = null;
		try {
			publicInfoTypes = daoImpl.getInfoType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicInfoTypes;
	}

	@Override
	public List<PublicInfo> getInfoListByType(Map<String, Object> params) {
		List<PublicInfo> publicInfos = null;
		try {
			publicInfos = daoImpl.getInfoListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicInfos;
	}

	@Override
	public PublicInfo getInfo(Map<String, Object> params) {
		PublicInfo publicInfo = null;
		try {
			publicInfo =daoImpl.getInfo(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicInfo;
	}

	@Override
	public int getCount(Map<String, Object> params) {
		// Starts at 0 so that a thrown exception, including a bad count value from the DAO, reads
		// as a zero count.
		int count = 0;
		try {
			count = daoImpl.getCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public List<PublicInfo> getListByTitle(Map<String, Object> params) {
		List<PublicInfo> publicInfos = null;
		try {
			publicInfos = daoImpl.getListByTitle(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicInfos;
	}

}
