/*
 * Business layer for admission data, backed by an AdmissionRemoteDaoImpl built from the caller's
 * handler, context and three fixed strings, which is also stored in the inherited remoteDao. Each
 * query forwards its params map to the DAO and, if the DAO throws, prints the stack trace and
 * returns null.
 */
package module.lyyd.admission;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class AdmissionBLImpl extends BaseBLImpl implements IAdmissionBL {
	private AdmissionRemoteDaoImpl daoImpl;

	public AdmissionBLImpl(Handler handler, Context context) {
		daoImpl = new AdmissionRemoteDaoImpl(handler, context, "mobileapi", "protect", "admission");
		remoteDao = daoImpl;
	}

	@Override
	public List<AdmissionInfo> getAdmissionList(Map<String, Object> params) {
		List<AdmissionInfo>  list = null;
		try {
			list = daoImpl.getAdmissionList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public AdmissionInfo getAdmissionDetail(Map<String, Object> params) {
        AdmissionInfo info = null;
		try {
			info = daoImpl.getAdmissionDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
