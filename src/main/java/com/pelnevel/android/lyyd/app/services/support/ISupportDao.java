/*
 * Declares the remote support calls, each taking a parameter map and possibly throwing Exception.
 * Feedback and login logging return a status, and the version lookup returns a parsed bean.
 */
package com.pelnevel.android.lyyd.app.services.support;

import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.Map;

public interface ISupportDao {
	public PersonalInfoModifyResult addFeedback(Map<String,Object> parameters) throws Exception;
	public ClientVersion getVersion(Map<String,Object> parameters) throws Exception;//获取版本号
	public String addLoginLog(Map<String, Object> parameters) throws Exception;
}
