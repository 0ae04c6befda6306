/*
 * Contract for the app-management business layer. Each operation takes its request parameters as a
 * where map. AppServiceBLImpl implements it by delegating to the DAO and returning null instead of
 * throwing.
 */
package com.pelnevel.android.lyyd.app.services.appmanger;

import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.List;
import java.util.Map;

/**
 * 应用管理业务实现层接口
 */
public interface  IAppServiceBL {

	/**
	 * Only this method declares throws Exception. AppServiceBLImpl still catches and returns null,
	 * so callers never see the exception.
	 */
	public List<ApplicationInfo> getItemList(Map<String, Object> where) throws Exception;
	
	public List<ApplicationInfo> getUserCustomItemList(Map<String, Object> where);
	
	public PersonalInfoModifyResult addApp(Map<String, Object> where);
	
	public PersonalInfoModifyResult delApp(Map<String, Object> where);
	
	public List<ApplicationInfo> getCommonItemList(Map<String, Object> where);

	public String getLightUrl(Map<String, Object> where);

	public String getLoginUrl(Map<String, Object> where);

	public IndependentInfo getIndependentUrl(Map<String, Object> where);
	
	public PersonalInfoModifyResult sort(Map<String, Object> where);

}
