/*
 * Declares the support operations the app uses: sending feedback, fetching the latest client
 * version and recording a login, none with checked exceptions.
 */
package com.pelnevel.android.lyyd.app.services.support;

import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.Map;

public interface ISupportBL {
	public PersonalInfoModifyResult addFeedback(Map<String,Object> parameters);
	public ClientVersion getVersion(Map<String,Object> parameters);//获取版本号
	public String addLoginLog(Map<String, Object> parameters);
}
