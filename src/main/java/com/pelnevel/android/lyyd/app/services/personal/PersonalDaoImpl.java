/*
 * Remote dao for six personal-information change requests that all share one shape. Each sets the
 * action name, sends the parameter map through the inherited getObject, and copies subCode and
 * subString from the response map into a new PersonalInfoModifyResult. A null response map gives a
 * null result, and exceptions from getObject are not caught here, so they reach the caller.
 */
package com.pelnevel.android.lyyd.app.services.personal;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseRemoteDaoImpl;

import java.util.Map;

/**
 * <pre>
 * 文件名:PersonalDaoImpl.java
 * 说明:
 * 个人模块远程调用操作实现类
 * public class PersonalDaoImpl
 * 说明：个人信息模块远程调用操作实现
 *
 * </pre>
 */
public class PersonalDaoImpl extends BaseRemoteDaoImpl implements IPersonalDao {
    public PersonalDaoImpl(Handler handler, Context context,
                           String moduleName, String controlName,
                           String moduleId) {
        super(handler, context, moduleName, controlName, moduleId);
    }

    @Override
    public PersonalInfoModifyResult passwordModify(Map<String, Object> params) throws Exception {
        // The action name is set before getObject on every call because it is instance state left
        // over from the previous request.
        this.setActionName("passwordModify");
        PersonalInfoModifyResult result = null;

        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            // Missing or null keys become empty strings and other values go through toString; for
            // example, a map holding subCode 0 and no subString gives subCode "0" and subString
            // "".
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        // Null when getObject returned no map.
        return result;
    }

    @Override
    public PersonalInfoModifyResult emailModify(Map<String, Object> params) throws Exception {
        this.setActionName("emailModify");
        PersonalInfoModifyResult result = null;

        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        return result;
    }

    @Override
    public PersonalInfoModifyResult mobileModify(Map<String, Object> params) throws Exception {
        // mobileModify goes out under the action name phoneModify, while phoneModify below uses
        // officePhoneModify, so these action names must not be matched to the method names.
        this.setActionName("phoneModify");
        PersonalInfoModifyResult result = null;

        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        return result;
    }

    @Override
    public PersonalInfoModifyResult phoneModify(Map<String, Object> params) throws Exception {
        this.setActionName("officePhoneModify");
        PersonalInfoModifyResult result = null;

        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        return result;
    }

    @Override
    public PersonalInfoModifyResult addressModify(Map<String, Object> params) throws Exception {
        this.setActionName("addressModify");
        PersonalInfoModifyResult result = null;

        // Same request-and-copy steps as passwordModify, with the addressModify action name.
        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        return result;
    }

    @Override
    public PersonalInfoModifyResult aliasModify(Map<String, Object> params) throws Exception {
        this.setActionName("nickNameModify");
        PersonalInfoModifyResult result = null;

        Map<String, Object> map = this.getObject(params);
        if (map != null) {
            result = new PersonalInfoModifyResult();
            result.setSubCode(map.get("subCode") == null ? "" : map.get("subCode").toString());
            result.setSubString(map.get("subString") == null ? "" : map.get("subString").toString());
        }

        return result;
    }

}
