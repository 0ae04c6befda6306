package module.lyoayd.publicinformationj;

/**
 * Shared keys and request ids for the public information screens; the string values are sent as
 * is, so renaming one changes what is requested.
 */
public class Constants {
    // base data path
    public static final String BASE_PATH = "protect";
    /** get information list by title (module.operation) **/
    public static final String ACTION_GET_INFO_LIST_BY_TITILE = "getListByTitle";
    /** get information type **/
    public static final String ACTION_GET_INFO_TYPE = "getTypeList";
    /** get information list by type **/
    public static final String ACTION_GET_INFO_LIST = "getListByType";

    /** get information details (module.operation) **/
    public static final String ACTION_GET_INFO_DETAIL = "getDetail";
    /** get information count **/
    public static final String ACTION_GET_INFO_COUNT = "getCount";
    // module id
    public static final String MODULE_ID = "jlyoa_publicInformation";
    // module or normal
    public static final String MODULE_NORMAL = "mobileapi";
    /** attachment module **/
    public static final String ATT_MODULE = "/SDU_PUBLISHINFO/";

    // get information list
    public static final int REQUEST_INFO_LIST_ID = 0;
    // get information type
    public static final int REQUEST_INFO_TYPE_ID = 1;
    // get information details
    public static final int REQUEST_INFO_DETAIL_ID = 2;
    // get information count
    public static final int REQUEST_INFO_COUNT_ID = 3;
    // get information list by title
    public static final int REQUEST_INFO_LIST_BY_TITILE = 4;
}
