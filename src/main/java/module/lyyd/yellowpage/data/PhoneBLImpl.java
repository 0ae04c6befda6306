/*
 * Wraps a PhoneDaoImpl so callers can get the four yellow-page lists without handling exceptions.
 * Each method passes its parameter map to the matching DAO method and returns that list unchanged.
 * If the DAO throws, the stack trace is printed and null is returned instead.
 */
package module.lyyd.yellowpage.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.yellowpage.entity.CommonPhone;
import module.lyyd.yellowpage.entity.Department;
import module.lyyd.yellowpage.entity.Phone;

public class PhoneBLImpl extends BaseBLImpl implements IPhoneBL {

	private PhoneDaoImpl daoImpl;


	public PhoneBLImpl(Handler handler, Context context)
	{
		// The three strings go to the DAO's filename, basePath and moduleId parameters.
		daoImpl = new PhoneDaoImpl(handler,context,"mobileapi","public","yellowPage");
		// The same DAO instance is also stored in the inherited remoteDao field, so the base class
		// works with it too.
		remoteDao = daoImpl;
	}

	@Override
	public List<CommonPhone> getCommonList(Map<String, Object> parameters) {
		// The result stays null both when the DAO throws and when the DAO itself returns null, so
		// callers must check for null.
		List<CommonPhone> list = null;
		try {
			list =daoImpl.getCommonList(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	@Override
	public List<Department> getDepartList(Map<String, Object> parameters) {

		List<Department> list = null;
		try {
			list = daoImpl.getDepartList(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<Phone> getPhoneList(Map<String, Object> parameters) {

		List<Phone> list = null;
		try {
			list = daoImpl.getPhoneList(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<Phone> getListByName(Map<String, Object> parameters) {

		List<Phone> list = null;
		try {
			list = daoImpl.getListByName(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


}
