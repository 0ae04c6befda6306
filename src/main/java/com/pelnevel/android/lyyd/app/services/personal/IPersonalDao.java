package com.pelnevel.android.lyyd.app.services.personal;

import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.Map;

/**
 * <pre>
 * 文件名:IPersonalDao.java
 * 说明:
 * 个人模块远程调用操作接口
 * public interface IPersonalDao
 * 说明：个人信息模块远程调用操作接口定义
 *
 * </pre>
 */
public interface IPersonalDao {
    /**
     * 密码修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult passwordModify(Map<String, Object> params) throws Exception;

    /**
     * 邮箱修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult emailModify(Map<String, Object> params) throws Exception;

    /**
     * 手机号码修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult mobileModify(Map<String, Object> params) throws Exception;

    /**
     * 办公号码修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult phoneModify(Map<String, Object> params) throws Exception;

    /**
     * 通信地址修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult addressModify(Map<String, Object> params) throws Exception;

    /**
     * 校内昵称修改
     *
     * @param params
     * @return
     * @throws Exception
     */
    public PersonalInfoModifyResult aliasModify(Map<String, Object> params) throws Exception;
}
