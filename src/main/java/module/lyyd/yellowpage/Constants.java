/*
 * Holds the string keys and integer message codes used by the yellow-page screens. The
 * REQUEST_*_ID values are the Handler message codes that PhoneListVC switches on.
 */
package module.lyyd.yellowpage;

public class Constants {
    /**模块名称*/
    public static final String MODULE_ID = "yellowPage";
    public static final String  MODULE_NORMAL= "mobileapi";
    /**基础路径*/
    public static final String BASE_PATH = "public";
    /**获取常用电话*/
    public static final String ACTION_GET_COMMON_PHONE = "getCommonlyPhone";
    /**获取科室类型列表*/
    public static final String ACTION_GET_DEPARTMENT_LIST = "getTypeList";
    /**获取号码列表*/
    public static final String ACTION_GET_PHONE_LIST = "getList";
    /**按名称获取号码列表*/
    public static final String ACTION_GET_PHONE_LIST_BY_NAME = "getListByName";
    /**
     * Unlike the other members, index is a mutable static counter, shared by every class that
     * reads or writes it.
     */
    public static int index = 0;
    
    /**
     * These IDs must stay distinct because each one routes a different task result in
     * PhoneListVC's handler. That handler also uses 1000 as an error code, so new IDs must not
     * reuse that value.
     */
    public static final int REQUEST_GET_COMMON_PHONE_ID = 1;
    public static final int REQUEST_GET_DEPARTMENT_LIST_ID = 2;
    public static final int REQUEST_GET_PHONE_LIST_ID = 3;
    public static final int REQUEST_GET_PHONE_LIST_BY_KEY_ID = 4;
    
    
}
