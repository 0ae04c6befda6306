/*
 * Business layer that forwards each query unchanged to one OfficeDocumentDaoImpl, built for the
 * "jlyoa_document" module under "mobileapi" and "protect". Any exception is caught, its stack
 * trace printed, and null returned. Callers therefore see null both on failure and when the DAO
 * itself returns null.
 */
package module.lyoayd.officedocumentj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.officedocumentj.entity.OfficeDocument;
import module.lyoayd.officedocumentj.entity.OfficeDocumentType;

/**
 * 公文发送BL层
 * 
 */
public class OfficeDocumentBLImpl extends BaseBLImpl implements IOfficeDocumentBL {

	private OfficeDocumentDaoImpl daoImpl;

	public OfficeDocumentBLImpl(Handler handler, Context context) {
		super();
		daoImpl = new OfficeDocumentDaoImpl(handler, context, "mobileapi", "protect", "jlyoa_document");
		// The same DAO is also stored as the base class's remoteDao, so base-class logic and these
		// methods share one instance.
		this.remoteDao = daoImpl;
	}
	
	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> param) {
		try {
			return daoImpl.getTypeList(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, making null the failure signal.
		return null;
	}

	@Override
	public OfficeDocument getDetail(Map<String, Object> param) {
		try {
			return daoImpl.getDetail(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> param) {
		try {
			return daoImpl.getListByType(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> param) {
		try {
			return daoImpl.getListByKey(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
