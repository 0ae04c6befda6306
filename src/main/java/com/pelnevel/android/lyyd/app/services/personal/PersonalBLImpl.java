/*
 * Personal-information business layer whose six change operations each forward the parameter map
 * to a remote dao bound to mobileapi/protect/personal. Every method catches any exception from the
 * dao, prints it and returns null. Callers therefore see null both when the request threw and when
 * the server sent no response map, and otherwise they get the dao's subCode/subString result.
 */
package com.pelnevel.android.lyyd.app.services.personal;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseBLImpl;

import java.util.Map;

/**
 * <pre>
 * 文件名:PersonalBLImpl.java
 * 说明:个人信息模块业务逻辑实现
 * public class PersonalBLImpl
 * 说明：个人信息模块业务逻辑实现
 *
 * </pre>
 */
public class PersonalBLImpl extends BaseBLImpl implements IPersonalBL {
    private PersonalDaoImpl daoImpl;

    public PersonalBLImpl(Handler handler, Context context) {
        daoImpl = new PersonalDaoImpl(handler, context, "mobileapi", "protect", "personal");
        // The dao is held both as daoImpl for the typed calls and in the inherited remoteDao
        // field.
        remoteDao = daoImpl;
    }

    @Override
    public PersonalInfoModifyResult passwordModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            // Any exception, including one from a failed request, ends up as a null result here,
            // and the five methods below follow the same pattern.
            result = daoImpl.passwordModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public PersonalInfoModifyResult emailModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            result = daoImpl.emailModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public PersonalInfoModifyResult mobileModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            // The dao sends this request under the phoneModify action name.
            result = daoImpl.mobileModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public PersonalInfoModifyResult phoneModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            // The dao sends this request under the officePhoneModify action name.
            result = daoImpl.phoneModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public PersonalInfoModifyResult addressModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            result = daoImpl.addressModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public PersonalInfoModifyResult aliasModify(Map<String, Object> params) {
        PersonalInfoModifyResult result = null;
        try {
            // The dao sends this request under the nickNameModify action name.
            result = daoImpl.aliasModify(params);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
