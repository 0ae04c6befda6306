/*
 * Contract for the remote calls behind app management. Every method declares throws Exception, so
 * failures travel up to the business layer, which catches them. List calls return ApplicationInfo
 * beans. Add, delete and sort return PersonalInfoModifyResult, and URL lookups return a string or
 * IndependentInfo.
 */
package com.pelnevel.android.lyyd.app.services.appmanger;

import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.List;
import java.util.Map;

/**
 * 应用管理远程访问层接口
 */
public interface IAppServiceDao {

	public List<ApplicationInfo> getItemList(Map<String, Object> where) throws Exception;
	
	public List<ApplicationInfo> getUserCustomItemList(Map<String, Object> where) throws Exception;
	
	/**
	 * AppServiceDaoImpl returns null here when the server sent no object, and "" for a missing
	 * subCode or subString.
	 */
	public PersonalInfoModifyResult addApp(Map<String, Object> where) throws Exception;
	
	public PersonalInfoModifyResult delApp(Map<String, Object> where) throws Exception;
	
	public List<ApplicationInfo> getCommonItemList(Map<String, Object> where) throws Exception;
	
	public String getLightUrl(Map<String, Object> where) throws Exception;

	public String getLoginUrl(Map<String, Object> where) throws Exception;
	
	public IndependentInfo getIndependentUrl(Map<String, Object> where) throws Exception;
	
	public PersonalInfoModifyResult sort(Map<String, Object> where) throws Exception;

}
