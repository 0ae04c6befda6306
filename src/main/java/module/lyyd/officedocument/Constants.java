/*
 * Holds the path segments and action names from which the office-document module builds its
 * request URLs, plus integer request ids 0 to 5. REQUEST_GET_DOC_DETAIL_ID also serves as the
 * Message.what that the detail screen posts and handles.
 */
package module.lyyd.officedocument;

public class Constants {

    /**
     * The segments are joined as BASE_URL/mobileapi/protect/officeDocument/<action>.do, e.g. the
     * download action gives ".../officeDocument/download.do?".
     */
    public static final String MODULE_NORMAL = "mobileapi";

    public static final String BASE_PATH = "protect";

    public static final String MODULE_ID = "officeDocument";

    public static final int REQUEST_GET_DOC_TYPE_ID = 0;

    public static final String ACTION_GET_DOC_TYPE_LIST = "getTypeList";

    public static final int REQUEST_GET_COUNT_DOC_BY_TYPE_ID = 1;

    public static final String ACTION_GET_COUNT_DOC_BY_TYPE = "getTypeCount";

    public static final int REQUEST_GET_DOC_LIST_BY_TYPE_ID = 2;

    public static final String ACTION_GET_DOC_LIST_BY_TYPE = "getListByType";

    public static final int REQUEST_GET_DOC_DETAIL_ID = 3;

    public static final String ACTION_GET_DOC_DETAIL = "getDetail";

	public static final int REQUEST_GET_DOC_LIST_BY_KEY_ID = 4;

    public static final String ACTION_GET_DOC_LIST_BY_KEY = "getListByName";

	public static final int REQUEST_GET_COUNT_BY_KEY_ID = 5;

    public static final String ACTION_GET_COUNT_DOC_BY_KEY = "getNameCount";

    public static final String ACTION_LOADDOWM_ATTMENT = "download"; // 附件下载请求

    public static final String ACTION_OPEN_NEWS_DETAIL = "action_news_detail";

}
