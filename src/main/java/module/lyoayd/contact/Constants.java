/*
 * Holds the fixed strings and numbers the contact module uses to address the server and to name
 * its operations. ContactBLImpl passes MODULE_NORMAL, BASE_PATH and MODULE_ID to the remote DAO
 * constructor. The DAO then picks each operation by setting one of the ACTION_ names before it
 * requests data. The REQUEST_ ids number the same eight operations from 0 to 7, in the same order
 * as the actions and each distinct, for code that needs an int tag rather than a string.
 */
package module.lyoayd.contact;

public class Constants {
    /**
     * Passed as the module argument of the DAO constructor; together with BASE_PATH and MODULE_ID
     * it addresses the contact service.
     */
    public static final String MODULE_NORMAL = "mobileapi";// 常规请求类型
    public static final String BASE_PATH = "protect";
    public static final String MODULE_ID = "lyoa/contact";

    /**
     * 联系人获取根部门
     */
    public static final String ACTION_GET_ROOT_DEPARTMENT = "getRootDepartment";

    /**
     * 联系人获取院级部门
     */
    public static final String ACTION_GET_SENIOR_DEPARTMENT = "getSeniorDepartment";

    /**
     * 联系人获子级部门
     */
    public static final String ACTION_GET_JUNIOR_DEPARTMENT = "getJuniorDepartment";

    /**
     * 联系人获取联系人信息(指定部门)
     */
    public static final String ACTION_GET_CONTACT_LIST = "getList";

    // 获取全部联系人
    public static final String ACTION_GET_ALL_CONTACT = "getAllList";

    // 根据姓名获取联系人
    public static final String ACTION_GET_CONTACT_LIST_BY_KEY = "getListByName";

    // 获取电话
    public static final String ACTION_GET_OFFICE_PHONE = "getOfficePhone";

    // 根据部门获取电话
    public static final String ACTION_GET_OFFICE_PHONE_BY_DEPARTMENT = "getOfficePhoneByDepartment";

    /**
     * 联系人获取根部门
     */
    public static final int REQUEST_GET_ROOT_DEPARTMENT_ID = 0;

    /**
     * 联系人获取院级部门
     */
    public static final int REQUEST_GET_SENIOR_DEPARTMENT_ID = 1;

    /**
     * 联系人获取子部门
     */
    public static final int REQUEST_GET_JUNIOR_DEPARTMENT_ID = 2;

    /**
     * 联系人获取联系人信息
     */
    public static final int REQUEST_GET_CONTACT_LIST_ID = 3;

    /**
     * 获取全部联系人
     */
    public static final int REQUEST_GET_ALL_CONTACT_ID = 4;

    /**
     * 根据姓名获取联系人信息
     */
    public static final int REQUEST_GET_CONTACT_LIST_BY_KEY_ID = 5;

    /**
     * 获取电话
     */
    public static final int REQUEST_GET_OFFICE_PHONE_ID = 6;

    /**
     * 根据部门获取电话
     */
    public static final int REQUEST_GET_OFFICE_PHONE_BY_DEPARTMENT_ID = 7;

}
