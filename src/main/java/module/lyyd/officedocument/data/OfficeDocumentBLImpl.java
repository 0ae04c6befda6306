/*
 * Forwards each query map to the matching OfficeDocumentDaoImpl method and absorbs failures: any
 * exception is printed and swallowed, so callers get null for lists and detail and 0 for counts. A
 * null or 0 result therefore cannot tell a failed call from an empty answer.
 */
package module.lyyd.officedocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.officedocument.entity.OfficeDocument;
import module.lyyd.officedocument.entity.OfficeDocumentType;

public class OfficeDocumentBLImpl extends BaseBLImpl implements IOfficeDocumentBL {
	private OfficeDocumentDaoImpl daoImpl = null;

	public OfficeDocumentBLImpl(Handler handler, Context context) {
		// The three strings go to the DAO as moduleName, apiName and moduleId, in that order.
		daoImpl = new OfficeDocumentDaoImpl(handler, context, "mobileapi", "protect", "officeDocument");
		// The same DAO instance is also published through the remoteDao field inherited from
		// BaseBLImpl.
		remoteDao = daoImpl;
	}

	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> map) {
		List<OfficeDocumentType> list = null;
		try {
			list = daoImpl.getTypeList(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public int getTypeCount(Map<String, Object> map) {
		// Stays 0 when the DAO throws, including when its count text fails to parse.
		int result = 0;
		try {
			result = daoImpl.getTypeCount(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public OfficeDocument getDetail(Map<String, Object> map) {
		OfficeDocument document = null;
		try {
			document = daoImpl.getDetail(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> map) {
		List<OfficeDocument> list = null;
		try {
			list = daoImpl.getListByType(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> map) {
		List<OfficeDocument> list = null;
		try {
			list = daoImpl.getListByKey(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public int getKeyCount(Map<String, Object> map) {
		int result = 0;
		try {
			result = daoImpl.getKeyCount(map);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
