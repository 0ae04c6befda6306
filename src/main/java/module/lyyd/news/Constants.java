/*
 * Groups the news module's fixed values: the three strings that SchoolNewsBLImpl passes when it
 * builds its remote DAO, integer codes used as Message.what values, and the names of the remote
 * methods.
 */
package module.lyyd.news;

public class Constants
{
    public static final String MODULE_ID = "news";
    
    public static final String MODULE_NORMAL = "mobileapi";
    
    public static final String BASE_PATH = "public";
    
    /**
     * The six request codes 0 to 5 serve as Message.what values; SchoolNewsDetailVC switches on
     * REQUEST_GET_NEWS_DETAIL_ID and also on 1000, so a new code must not reuse either.
     */
    public static final int REQUEST_GET_NEWS_TYPE_ID = 0;
    
    public static final int REQUEST_GET_COUNT_NEWS_BY_TYPE_ID = 1;
    
    public static final int REQUEST_GET_NEWS_LIST_BY_TYPE_ID = 2;
    
    public static final int REQUEST_GET_NEWS_DETAIL_ID = 3;
    
    public static final int REQUEST_GET_NEWS_LIST_BY_KEY_ID = 4;
    
    public static final int REQUEST_GET_COUNT_BY_KEY_ID = 5;
    
    /** 打开新闻 **/
    public static final String ACTION_OPEN_NEWS_DETAIL = "action_news_detail";
    
    /** 远程接口方法：获取新闻类别列表 **/
    public static final String ACTION_GET_NEWS_TYPE_LIST = "getTypeList";
    
    /** 远程接口方法：获取分类新闻数目 **/
    public static final String ACTION_GET_COUNT_NEWS_BY_TYPE = "getTypeCount";
    
    /** 远程接口方法：获取指定新闻 **/
    public static final String ACTION_GET_NEWS_DETAIL = "getDetail";
    
    /** 远程接口方法：获取分类新闻列表 **/
    public static final String ACTION_GET_NEWS_LIST_BY_TYPE = "getListByType";
    
    /** 远程接口方法：通过关键字获取新闻列表 **/
    public static final String ACTION_GET_NEWS_LIST_BY_KEY = "getListByKey";
    
    /** 远程接口方法：通过关键字获取新闻数目 **/
    public static final String ACTION_GET_COUNT_NEWS_BY_KEY = "getKeyCount";
    
}
