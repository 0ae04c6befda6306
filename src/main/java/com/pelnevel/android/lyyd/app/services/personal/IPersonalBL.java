package com.pelnevel.android.lyyd.app.services.personal;

import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.Map;

/**
 * <pre>
 * 文件名:IPersonalBL.java
 * 说明:
 * 个人信息模块接口
 * public interface IPersonalBL
 * 说明：个人信息模块业务类接口定义
 *
 * </pre>
 */
public interface IPersonalBL {
    /**
     * 密码修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult passwordModify(Map<String, Object> params);

    /**
     * 邮箱修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult emailModify(Map<String, Object> params);

    /**
     * 手机号码修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult mobileModify(Map<String, Object> params);

    /**
     * 办公号码修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult phoneModify(Map<String, Object> params);

    /**
     * 通信地址修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult addressModify(Map<String, Object> params);

    /**
     * 校内昵称修改
     *
     * @param params
     * @return
     */
    public PersonalInfoModifyResult aliasModify(Map<String, Object> params);
}
