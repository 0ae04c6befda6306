/*
 * Authentication business layer that forwards login, session reload and logout to one remote dao
 * bound to mobileapi/public/security. Login and reload return the dao's UserInfo, which is null
 * when no response came back, and logout turns any dao exception into false.
 */
package com.pelnevel.android.lyyd.app.services.authentication;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.UserInfo;

import common.core.BaseBLImpl;

import java.util.Map;

/**
 * <pre>
 * 文件名:AuthenticationBLImpl.java
 * 说明:身份认证模块业务逻辑实现，实现IAuthenticationBL接口
 * </pre>
 */
public class AuthenticationBLImpl extends BaseBLImpl implements
        IAuthenticationBL {

    private AuthenticationDaoImpl daoImpl;

    public AuthenticationBLImpl(Handler handler, Context context) {
        // The same dao instance is kept as daoImpl for the typed calls below and also in the
        // inherited remoteDao field.
        daoImpl = new AuthenticationDaoImpl(handler, context, "mobileapi", "public", "security");
        remoteDao = daoImpl;
    }

    /**
     * 查询登陆
     *
     * @param params
     * @return
     */
    @Override
    public UserInfo login(Map<String, Object> params) {
        return daoImpl.login(params);
    }

    @Override
    public Boolean logout(Map<String, Object> params) {
        Boolean result = false;
        try {
            // The result is false when the response map was null or the call threw.
            result = daoImpl.logout(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 重新加载用户信息
     *
     * @param params
     * @return
     */
    @Override
    public UserInfo loginck(Map<String, Object> params) {
        return daoImpl.loginck(params);
    }

}
