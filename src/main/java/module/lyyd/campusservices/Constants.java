/*
 * Holds the path parts, module id, action names and numeric request ids for school services; the
 * detail screen matches handler messages against REQUEST_GET_SCHOOL_SERVICES_DETAIL_ID.
 */
package module.lyyd.campusservices;

public class Constants {
    public static final String BASE_PATH ="protect";
    public static final String MODULE_NORMAL ="mobileapi";
    public static final String MODULE_ID ="schoolService";

    public static final String ACTION_GET_SCHOOL_SERVICES_TYPE_LIST = "getTypeList";
    public static final String ACTION_GET_SCHOOL_SERVICES_LIST = "getList";
    public static final String ACTION_GET_SCHOOL_SERVICES_DETAIL = "getDetail";

    public static final int REQUEST_GET_SCHOOL_SERVICES_TYPE_LIST_ID = 0;
    public static final int REQUEST_GET_SCHOOL_SERVICES_LIST_ID = 1;
    public static final int REQUEST_GET_SCHOOL_SERVICES_DETAIL_ID = 2;

}
