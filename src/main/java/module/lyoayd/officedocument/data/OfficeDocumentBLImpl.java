/*
 * Wraps OfficeDocumentDaoImpl so callers get results without checked exceptions. Each of the four
 * methods forwards params to the DAO method of the same name. Any exception is printed and turned
 * into a null return, so a null result may mean failure as well as no data.
 */
package module.lyoayd.officedocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.officedocument.entity.OfficeDocument;
import module.lyoayd.officedocument.entity.OfficeDocumentType;

public class OfficeDocumentBLImpl extends BaseBLImpl implements IOfficeDocumentBL {
	private OfficeDocumentDaoImpl daoImpl;

	public OfficeDocumentBLImpl(Handler handler, Context context) {
		// The DAO is built with module "mobileapi", base path "protect" and module ID
		// "lyoa_document". It is also stored in the inherited remoteDao field, so both fields
		// refer to one instance.
		daoImpl = new OfficeDocumentDaoImpl(handler, context,
				"mobileapi", "protect",
				"lyoa_document");
		this.remoteDao = daoImpl;
	}

	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> params) {
		List<OfficeDocumentType> list = null;
		try {
			list = daoImpl.getTypeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public OfficeDocument getDetail(Map<String, Object> params) {
		OfficeDocument news = null;
		try {
			news = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> params) {
		List<OfficeDocument> list = null;
		try {
			list = daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> params) {
		List<OfficeDocument> list = null;
		try {
			list = daoImpl.getListByKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
