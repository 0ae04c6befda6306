/*
 * Business layer that creates one OfficeDocumentDaoImpl for module "mobileapi", base path
 * "protect" and module id "lyoa_send_document", and forwards each of the four lookups to it. Any
 * exception from the DAO is printed and swallowed. As a result, callers get null both when a call
 * fails and when the DAO itself returns null, so they must null-check every result.
 */
package module.lyoayd.officesenddocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocument.entity.OfficeDocument;
import module.lyoayd.officesenddocument.entity.OfficeDocumentType;

/**
 * 发文文号
 */
public class OfficeDocumentBLImpl extends BaseBLImpl implements IOfficeDocumentBL {

	/**
	 * Typed reference so the four methods can call the DAO's own methods; the inherited remoteDao
	 * field points at the same instance.
	 */
	private OfficeDocumentDaoImpl daoImpl;

	public OfficeDocumentBLImpl(Handler handler, Context context) {
		daoImpl = new OfficeDocumentDaoImpl(handler, context, "mobileapi",
				"protect", "lyoa_send_document");
		// Shares the same DAO instance through the inherited remoteDao field.
		remoteDao = daoImpl;
	}

	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> params) {
		// Stays null if the DAO throws, so null here means either a failure or no data.
		List<OfficeDocumentType> result = null;
		try {
			result = daoImpl.getTypeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public OfficeDocument getDetail(Map<String, Object> params) {
		OfficeDocument result = null;
		try {
			result = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> params) {
		List<OfficeDocument> result = null;
		try {
			result = daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> params) {
		List<OfficeDocument> result = null;
		try {
			result = daoImpl.getListByKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
