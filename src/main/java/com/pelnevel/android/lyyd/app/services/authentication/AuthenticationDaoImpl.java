/*
 * Remote dao that runs the login, loginCk and logout actions through the inherited getObject call.
 * Each method sets the action name on this instance and then requests the response map. On a
 * non-null map, the two login variants store the request URL and params in UrlManager's static
 * fields and build a UserInfo from the map.
 */
package com.pelnevel.android.lyyd.app.services.authentication;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.UserInfo;
import com.pelnevel.android.lyyd.app.util.UserImpl;

import common.core.BaseRemoteDaoImpl;
import common.net.UrlManager;

import java.util.Map;

/**
 * <pre>
 * 文件名:AuthenticationDaoImpl.java
 * 说明:远程调用身份认证模块具体实现
 * </pre>
 */
public class AuthenticationDaoImpl extends BaseRemoteDaoImpl implements
        IAuthenticationDao {
    public AuthenticationDaoImpl(Handler handler, Context context,
                                 String moduleName,
                                 String controlName, String moduleId) {
        super(handler, context, moduleName, controlName, moduleId);
    }

    @Override
    public UserInfo login(Map<String, Object> params) {
        UserInfo info = null;
        // The action name is instance state, so it is set again at the start of every call, before
        // getObject and getUrl run.
        this.setActionName("login");
        try {
            Map<String, Object> map = this.getObject(params);
            if (map != null) {
                // Only a non-null response overwrites the stored URL and params, so UrlManager
                // keeps the values of the last login or loginck call that got an answer.
                UrlManager.login_url = this.getUrl();
                UrlManager.login_params = params;
                info = UserImpl.getUserInfo(map);
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed here, so a null return covers both failure and
            // an empty response.
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public UserInfo loginck(Map<String, Object> params) {
        UserInfo info = null;
        this.setActionName("loginCk");
        try {
            Map<String, Object> map = this.getObject(params);
            if (map != null) {
                UrlManager.login_url = this.getUrl();
                UrlManager.login_params = params;
                info = UserImpl.getUserInfo(map);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public Boolean logout(Map<String, Object> params) throws Exception {
        Boolean result = false;
        this.setActionName("logout");

        // Unlike the two login methods, this method lets exceptions propagate, and the business
        // layer maps them to false.
        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = true;
        }

        return result;
    }
}
