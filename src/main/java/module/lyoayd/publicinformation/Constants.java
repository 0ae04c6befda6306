/*
 * Names the server actions, path values and handler message codes of the public-information
 * module. The REQUEST ids are used as Message.what values, so each must be distinct;
 * PublicInfoDetailVC dispatches on REQUEST_INFO_DETAIL_ID.
 */
package module.lyoayd.publicinformation;

public class Constants {
    public static final String ACTION_GET_INFO_COUNT = "getCount";
    public static final String ACTION_GET_INFO_DETAIL = "getDetail";
    public static final String ACTION_GET_INFO_LIST = "getList";
    public static final String ACTION_GET_INFO_LIST_BY_TITILE = "getListByTitle";
    public static final String ACTION_GET_INFO_TYPE = "getTypeList";
    public static final String ATT_MODULE = "/SDU_PUBLISHINFO/";
    public static final String BASE_PATH = "protect";
    public static final String MODULE_ID = "lyoa_publicInformation";
    public static final String MODULE_NORMAL = "mobileapi";
    public static final int REQUEST_INFO_COUNT_ID = 3;
    public static final int REQUEST_INFO_DETAIL_ID = 2;
    public static final int REQUEST_INFO_LIST_BY_TITILE = 4;
    public static final int REQUEST_INFO_LIST_ID = 0;
    public static final int REQUEST_INFO_TYPE_ID = 1;
}
