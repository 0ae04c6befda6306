/*
 * Business layer for CMS messages. Each of its four methods passes its condition map to the
 * CmsRemoteDaoImpl built in the constructor and returns that result. Any exception from the DAO is
 * caught, its stack trace is printed, and null is returned. So callers never see the declared
 * exception and must handle null.
 */
package module.lyyd.cms.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.cms.entity.Cms;
import module.lyyd.cms.entity.CmsType;

public class CmsBLImpl extends BaseBLImpl implements ICmsBL {

	private CmsRemoteDaoImpl daoImpl;
	
	/**
	 * The three strings go to CmsRemoteDaoImpl as module, basePath and moduleId, in that parameter
	 * order.
	 */
	public CmsBLImpl(Handler handler, Context context) {
		daoImpl = new CmsRemoteDaoImpl(handler,context,
				"mobileapi",
				"protect",
				"CMSModule");
		// The same DAO instance is also stored in the inherited remoteDao field, so the base class
		// and this class share one DAO.
		remoteDao = daoImpl;
	}

	@Override
	public List<Cms> getCmsList(Map<String, Object> param) throws Exception {
		// Stays null if the DAO throws, so a failed request and a null list from the DAO look the
		// same to the caller.
		List<Cms> cmsList = null;
		try {
			cmsList = daoImpl.getCmsList(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmsList;
	}

	@Override
	public Cms getCmsDetail(Map<String, Object> param) throws Exception {
		Cms cms = null;
		try {
			cms = daoImpl.getCmsDetail(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cms;
	}

	@Override
	public List<CmsType> getTypeList(Map<String, Object> param) throws Exception {
		List<CmsType> typeList = null;
		try {
			typeList = daoImpl.getTypeList(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeList;
	}

	@Override
	public List<Cms> getCmsListByTitle(Map<String, Object> param)
			throws Exception {
		List<Cms> cmsList = null;
		try {
			cmsList = daoImpl.getCmsListByTitle(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmsList;
	}

}
