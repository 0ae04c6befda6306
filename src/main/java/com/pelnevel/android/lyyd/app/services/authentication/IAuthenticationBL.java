/*
 * Business-layer contract for login, logout and loginck, each taking a request parameter map and
 * allowed to throw.
 */
package com.pelnevel.android.lyyd.app.services.authentication;

import com.pelnevel.android.lyyd.app.bean.UserInfo;

import java.util.Map;

/**
 * <pre>
 * 文件名:IAuthenticationBL.java
 * 说明:身份认证-身份认证模块接口
 * </pre>
 */
public interface IAuthenticationBL {
    UserInfo login(Map<String, Object> params) throws Exception;

    Boolean logout(Map<String, Object> params) throws Exception;

    UserInfo loginck(Map<String, Object> params) throws Exception;
}
