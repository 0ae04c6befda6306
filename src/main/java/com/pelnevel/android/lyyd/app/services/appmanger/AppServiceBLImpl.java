/*
 * Business layer for app management. Each method passes its where map to the same-named method of
 * AppServiceDaoImpl. Any exception is caught and printed, and the method returns null. A null
 * return therefore means either a failed call or a DAO that returned nothing, and callers cannot
 * tell which.
 */
package com.pelnevel.android.lyyd.app.services.appmanger;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * 应用管理业务实现层
 */
public class AppServiceBLImpl extends BaseBLImpl implements IAppServiceBL{

	/**
	 * Built once per BLImpl, so every call on this instance shares one DAO and its mutable action
	 * name and base path.
	 */
	private AppServiceDaoImpl daoImpl ;
	
	/**
	 * The DAO is created with module "mobileapi", base path "protect" and id "function". It is
	 * also stored in the inherited remoteDao field, so the base class works on the same instance.
	 */
	public AppServiceBLImpl(Handler handler, Context context) {
		super();
		daoImpl = new AppServiceDaoImpl(handler,context,"mobileapi","protect","function");
		remoteDao = daoImpl;
	}

	/**
	 * IAppServiceBL declares throws Exception for this method, yet the exception is swallowed here
	 * like all the others.
	 */
	@Override
	public List<ApplicationInfo> getItemList(Map<String, Object> where) {
		List<ApplicationInfo> result = null;
		try {
			result = daoImpl.getItemList(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public List<ApplicationInfo> getUserCustomItemList(Map<String, Object> where) {
		List<ApplicationInfo> result = null;
		try {
			result = daoImpl.getUserCustomItemList(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public PersonalInfoModifyResult addApp(Map<String, Object> where) {
		PersonalInfoModifyResult result = null;
		try {
			result = daoImpl.addApp(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public PersonalInfoModifyResult delApp(Map<String, Object> where) {
		PersonalInfoModifyResult result = null;
		try {
			result = daoImpl.delApp(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * After this call the shared DAO keeps basePath "public", so later calls through this same
	 * instance use that path.
	 */
	@Override
	public List<ApplicationInfo> getCommonItemList(Map<String, Object> where) {
		List<ApplicationInfo> result = null;
		try {
			result = daoImpl.getCommonItemList(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null on failure or when the server sent no object. Returns "" when the object has no
	 * url.
	 */
	@Override
	public String getLightUrl(Map<String, Object> where) {
		String result = null;
		try {
			result = daoImpl.getLightUrl(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getLoginUrl(Map<String, Object> where) {
		String result = null;
		try {
			result = daoImpl.getLoginUrl(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public IndependentInfo getIndependentUrl(Map<String, Object> where) {
		IndependentInfo result = null;
		try {
			result = daoImpl.getIndependentUrl(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public PersonalInfoModifyResult sort(Map<String, Object> where) {
		PersonalInfoModifyResult result = null;
		try {
			result = daoImpl.sort(where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
