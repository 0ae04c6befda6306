/*
 * Remote-call contract for the same three authentication actions, each taking a parameter map and
 * allowed to throw.
 */
package com.pelnevel.android.lyyd.app.services.authentication;

import com.pelnevel.android.lyyd.app.bean.UserInfo;

import java.util.Map;

/**
 * <pre>
 * 文件名:IAuthenticationDao.java
 * 说明:远程调用身份认证模块接口
 * </pre>
 */
public interface IAuthenticationDao {
    UserInfo login(Map<String, Object> params) throws Exception;

    UserInfo loginck(Map<String, Object> params) throws Exception;

    // 负责退出相应操作
    Boolean logout(Map<String, Object> params) throws Exception;
}
