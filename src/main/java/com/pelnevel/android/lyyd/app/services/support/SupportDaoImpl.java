/*
 * Sends support requests and turns the raw response maps into beans or codes. The two
 * operation-center calls set isOperationCenter to true only around getObject and reset it right
 * after, so later calls on the same instance run with it false again. A null response map gives a
 * null result. A missing subCode defaults to "0", while other missing keys become "".
 */
package com.pelnevel.android.lyyd.app.services.support;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseRemoteDaoImpl;

import java.util.Map;

public class SupportDaoImpl extends BaseRemoteDaoImpl implements ISupportDao {

	public SupportDaoImpl(Handler handler, Context context,String app,String type,String subApp) {
		super(handler, context, app,type,subApp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ClientVersion getVersion(Map<String, Object> parameters)throws Exception {
		setActionName("getVersion");
		Map<String,Object> map = getObject(parameters);
		ClientVersion version = null;
		if(map != null){
			version = new ClientVersion();
			// Each version field is copied as a string under its short key, such as bbh or wjm,
			// and a missing key becomes "".
			version.setBbh(map.get("bbh")==null?"":map.get("bbh").toString());
			version.setGxnr(map.get("gxnr")==null?"":map.get("gxnr").toString());
			version.setGxsj(map.get("gxsj")==null?"":map.get("gxsj").toString());
			version.setLx(map.get("lx")==null?"":map.get("lx").toString());
			version.setWjm(map.get("wjm")==null?"":map.get("wjm").toString());
			version.setDx(map.get("dx")==null?"":map.get("dx").toString());
		}
		return version;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PersonalInfoModifyResult addFeedback(
			Map<String, Object> parameters)throws Exception  {
		setActionName("add");
		isOperationCenter = true;
		Map<String,Object> map = getObject(parameters);
		isOperationCenter = false;
		PersonalInfoModifyResult modifyResult = null;
		
		if(map != null){
			modifyResult = new PersonalInfoModifyResult();
			modifyResult.setSubCode(map.get("subCode")==null?"0":map.get("subCode").toString());
			modifyResult.setSubString(map.get("subString")==null?"":map.get("subString").toString());
		}
		
		return modifyResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String addLoginLog(Map<String, Object> parameters) throws Exception {
		setActionName("add");
		isOperationCenter = true;
		Map<String,Object> map = getObject(parameters);
		isOperationCenter = false;
		String code = null;
		if(map != null){
			// Only the code is kept: any subString in the response is ignored, and a missing code
			// reads as "0".
			code = map.get("subCode")==null?"0":map.get("subCode").toString();
		}
		
		return code;
	}
}
