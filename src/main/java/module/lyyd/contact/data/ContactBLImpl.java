/*
 * Wraps a ContactRemoteDaoImpl so that each contact and department lookup returns null instead of
 * throwing. The constructor builds the DAO and also stores it in the inherited remoteDao field, so
 * this class and its base share one DAO instance. Each of the four methods passes its parameter
 * map on unchanged, prints any exception's stack trace, and returns the DAO result or null.
 */
package module.lyyd.contact.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

public class ContactBLImpl extends BaseBLImpl implements IContactBL {

	private ContactRemoteDaoImpl daoImpl;

	public ContactBLImpl(Handler handler, Context context) {
		// The arguments map to module "mobileapi", basePath "protect" and moduleId "contact" in
		// the DAO constructor.
		daoImpl = new ContactRemoteDaoImpl(handler, context, "mobileapi", "protect", "contact");
		remoteDao = daoImpl;
	}

	@Override
	public Department getRootDepartment(Map<String, Object> param) {
		Department department = null;
		try {
			department = daoImpl.getRootDepartment(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return department;
	}

	@Override
	public List<Department> getDepartmentList(Map<String, Object> param) {
		List<Department> list = null;
		try {
			list = daoImpl.getDepartmentList(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<ContactInfo> getContatListByDepart(Map<String, Object> param) {
		List<ContactInfo> list = null;
		try {
			list = daoImpl.getContatListByDepart(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<ContactInfo> getContatListByName(Map<String, Object> param) {
		List<ContactInfo> list = null;
		try {
			list = daoImpl.getContatListByName(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
