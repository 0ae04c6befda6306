/*
 * Remote access layer for app management. Each method first sets an action name, then fetches
 * through BaseRemoteDaoImpl: getList for list calls and getObject for single results. It converts
 * the returned maps into beans. The action name and basePath are instance state that each call
 * overwrites, so calls sharing an instance depend on that order. A null response yields null,
 * while a missing or null key becomes an empty string.
 */
package com.pelnevel.android.lyyd.app.services.appmanger;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用管理远程访问层
 */
public class AppServiceDaoImpl extends BaseRemoteDaoImpl implements IAppServiceDao{

	/**
	 * Arguments go straight to BaseRemoteDaoImpl. AppServiceBLImpl passes "mobileapi", "protect"
	 * and "function".
	 */
	public AppServiceDaoImpl(Handler handler, Context context,String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
	}

	@Override
	public List<ApplicationInfo> getItemList(Map<String, Object> where) throws Exception {
		// Action names do not always match method names: this one uses "getItemList", but others
		// use "getUserCustomList", "add", "delete" and "getVisitorList".
		setActionName("getItemList");
		List<Map<String, Object>> result = getList(where);
		List<ApplicationInfo> list = null;
		// A null response gives a null list. An empty response gives an empty list, one bean per
		// returned map.
		if (result != null) {
			list = new ArrayList<ApplicationInfo>();
		    for (Map<String,Object> map : result){
		    	list.add(getApplication(map));
		    }
		}
		return list;
	}
	
	
	@Override
	public List<ApplicationInfo> getUserCustomItemList(Map<String, Object> where) throws Exception {
		setActionName("getUserCustomList");
		List<Map<String, Object>> result = getList(where);
		List<ApplicationInfo> list = null;
		if (result != null) {
			list = new ArrayList<ApplicationInfo>();
		    for (Map<String,Object> map : result){
		       list.add(getApplication(map));
		    }
		}
		return list;
	}

		
	@Override
	public PersonalInfoModifyResult addApp(Map<String, Object> where) throws Exception {
		// add, delete and sort all produce the same result shape: subCode and subString, each ""
		// when absent.
		setActionName("add");
		Map<String, Object> result = getObject(where);
		PersonalInfoModifyResult info = null;
		if (result != null) {
			info = new PersonalInfoModifyResult();
			info.setSubCode(result.get("subCode") == null ? "":result.get("subCode").toString());
			info.setSubString(result.get("subString") == null ? "":result.get("subString").toString());
		}
		return info;
	}
	
	
	@Override
	public PersonalInfoModifyResult delApp(Map<String, Object> where) throws Exception {
		setActionName("delete");
		Map<String, Object> result = getObject(where);
		PersonalInfoModifyResult info = null;
		if (result != null) {
			info = new PersonalInfoModifyResult();
			info.setSubCode(result.get("subCode") == null ? "":result.get("subCode").toString());
			info.setSubString(result.get("subString") == null ? "":result.get("subString").toString());
		}
		return info;
	}
	
	@Override
	public List<ApplicationInfo> getCommonItemList(Map<String, Object> where) throws Exception {
		setActionName("getVisitorList");
		// basePath is assigned and never restored. Any later call on this instance, such as
		// getItemList, keeps using "public" instead of the "protect" path set at construction.
		basePath = "public";
		List<Map<String, Object>> result = getList(where);
		List<ApplicationInfo> list = null;
		if (result != null) {
			list = new ArrayList<ApplicationInfo>();
		    for (Map<String,Object> map : result){
		    	list.add(getApplication(map));
		    }
		}
		return list;
	}

	/**
	 * Copies every known key as a string, using "" for a missing or null value, and toString
	 * otherwise. For example, {"mc":"Mail","yxj":2} yields mc "Mail", yxj "2", and "" for every
	 * other field. xlh is set twice from the same key, so the second assignment leaves it
	 * unchanged.
	 */
	private ApplicationInfo getApplication(Map<String, Object> map) {
		ApplicationInfo appInfo = new ApplicationInfo();
		appInfo.setXlh(map.get("xlh") == null ? "":map.get("xlh").toString());
		appInfo.setAndroidWjm(map.get("androidWjm") == null ? "":map.get("androidWjm").toString());
		appInfo.setGndm(map.get("gndm") == null ? "":map.get("gndm").toString());
		appInfo.setIndependentIpadAppkey(map.get("independentIpadAppkey") == null ? "":map.get("independentIpadAppkey").toString());
		appInfo.setIndependentIphoneAppkey(map.get("independentIphoneAppkey") == null ? "":map.get("independentIphoneAppkey").toString());
		appInfo.setIndependentPackage(map.get("independentPackage") == null ? "":map.get("independentPackage").toString());
		appInfo.setIpadUrl(map.get("ipadUrl") == null ? "":map.get("ipadUrl").toString());
		appInfo.setIphoneUrl(map.get("iphoneUrl") == null ? "":map.get("iphoneUrl").toString());
		appInfo.setLightUrl(map.get("lightUrl") == null ? "":map.get("lightUrl").toString());
		appInfo.setMc(map.get("mc") == null ? "":map.get("mc").toString());
		appInfo.setSfrm(map.get("sfrm") == null ? "":map.get("sfrm").toString());
		appInfo.setSftj(map.get("sftj") == null ? "":map.get("sftj").toString());
		appInfo.setSfzcAndroid(map.get("sfzcAndroid") == null ? "":map.get("sfzcAndroid").toString());
		appInfo.setSfzcdddl(map.get("sfzcdddl") == null ? "":map.get("sfzcdddl").toString());
		appInfo.setSfzcIpad(map.get("sfzcIpad") == null ? "":map.get("sfzcIpad").toString());
		appInfo.setSfzcIphone(map.get("sfzcIphone") == null ? "":map.get("sfzcIphone").toString());
		appInfo.setSfzx(map.get("sfzx") == null ? "":map.get("sfzx").toString());
		appInfo.setTb(map.get("tb") == null ? "":map.get("tb").toString());
		appInfo.setUrl(map.get("url") == null ? "":map.get("url").toString());
		appInfo.setXlh(map.get("xlh") == null ? "":map.get("xlh").toString());
		appInfo.setYhm(map.get("yhm") == null ? "":map.get("yhm").toString());
		appInfo.setYxj(map.get("yxj") == null ? "":map.get("yxj").toString());
		appInfo.setYylx(map.get("yylx") == null ? "":map.get("yylx").toString());
		appInfo.setYyms(map.get("yyms") == null ? "":map.get("yyms").toString());
		appInfo.setYzfs(map.get("yzfs") == null ? "":map.get("yzfs").toString());
		appInfo.setZt(map.get("zt") == null ? "":map.get("zt").toString());
		appInfo.setBb(map.get("bb") == null ? "":map.get("bb").toString());
		appInfo.setCs(map.get("cs") == null ? "":map.get("cs").toString());
		
		return appInfo;
	}

	/**
	 * Three outcomes: null when getObject returned nothing, "" when the object has no url,
	 * otherwise the url's text.
	 */
	@Override
	public String getLightUrl(Map<String, Object> where) throws Exception {
		setActionName("getLightUrl");
		Map<String, Object> result = getObject(where);
	
		if (result != null) {
			return result.get("url") == null ? "":result.get("url").toString();
		}
		return null;

	}

	/**
	 * Same three outcomes as getLightUrl, with action "getLoginUrl".
	 */
	@Override
	public String getLoginUrl(Map<String, Object> where) throws Exception {
		setActionName("getLoginUrl");
		Map<String, Object> result = getObject(where);
	
		if (result != null) {
			return result.get("url") == null ? "":result.get("url").toString();
		}
		return null;
	}

	@Override
	public IndependentInfo getIndependentUrl(Map<String, Object> where) throws Exception {
		// Fills eleven fields of IndependentInfo. Unlike getApplication, it does not read
		// independentIphoneAppkey.
		setActionName("getIndependentUrl");
		Map<String, Object> result = getObject(where);
		IndependentInfo info =null;
		if (result != null) {
			info = new IndependentInfo();
			info.setAndroidWjm(result.get("androidWjm") == null ? "":result.get("androidWjm").toString());
			info.setGndm(result.get("gndm") == null ? "":result.get("gndm").toString());
			info.setIndependentIpadAppkey(result.get("independentIpadAppkey") == null ? "":result.get("independentIpadAppkey").toString());
			info.setIndependentPackage(result.get("independentPackage") == null ? "":result.get("independentPackage").toString());
			info.setIpadUrl(result.get("ipadUrl") == null ? "":result.get("ipadUrl").toString());
			info.setIphoneUrl(result.get("iphoneUrl") == null ? "":result.get("iphoneUrl").toString());
			info.setMc(result.get("mc") == null ? "":result.get("mc").toString());
			info.setSfzcAndroid(result.get("sfzcAndroid") == null ? "":result.get("sfzcAndroid").toString());
			info.setSfzcIpad(result.get("sfzcIpad") == null ? "":result.get("sfzcIpad").toString());
			info.setSfzcIphone(result.get("sfzcIphone") == null ? "":result.get("sfzcIphone").toString());
			info.setBb(result.get("bb") == null ? "":result.get("bb").toString());
		}
		return info;

	}

	@Override
	public PersonalInfoModifyResult sort(Map<String, Object> where) throws Exception {
		// The server reply for a sort request carries only subCode and subString. The order itself
		// travels in the where map.
		setActionName("sort");
		Map<String, Object> result = getObject(where);
		PersonalInfoModifyResult info = null;
		if (result != null) {
			info = new PersonalInfoModifyResult();
			info.setSubCode(result.get("subCode") == null ? "":result.get("subCode").toString());
			info.setSubString(result.get("subString") == null ? "":result.get("subString").toString());
		}
		return info;
	}



}
