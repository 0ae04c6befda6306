/*
 * Turns raw map results from the inherited remote calls into school-news objects. Each public
 * method picks its remote action with setActionName, fetches a list or a single map through
 * getList or getObject, and converts the result. Lists become SchoolNewsType or SchoolNews lists,
 * and single maps become a detail object or an integer count. Conversion never leaves a field
 * null: missing or null keys become empty strings through value, and a missing count becomes 0.
 */
package module.lyyd.news;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 校园新闻远程数据访问：没有的字段为 ""，不为 null
 */
public class SchoolNewsRemoteDaoImpl extends BaseRemoteDaoImpl implements ISchoolNewsDao
{
    
    public SchoolNewsRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId)
    {
        // All five arguments go straight to the base class; this class keeps no state of its own.
        super(handler, context, module, basePath, moduleId);
    }
    
    public List<SchoolNewsType> getTypeList(Map<String, Object> paramsMap)
        throws Exception
    {
        // The action is chosen before getList runs; every public method here follows this
        // set-then-fetch order.
        setActionName(Constants.ACTION_GET_NEWS_TYPE_LIST);
        List<Map<String, Object>> dataList = getList(paramsMap);
        List<SchoolNewsType> list = null;
        // A null result gives null rather than an empty list, so callers can tell no answer (null)
        // from no types (empty).
        if (dataList != null)
        {
            list = new ArrayList<SchoolNewsType>();
            for (Map<String, Object> map : dataList)
            {
                SchoolNewsType type = new SchoolNewsType();
                type.setDm(value(map, "dm"));
                type.setMc(value(map, "mc"));
                type.setXlh(value(map, "xlh"));
                list.add(type);
            }
        }
        return list;
    }
    
    public int getTypeCount(Map<String, Object> paramsMap)
        throws Exception
    {
        setActionName(Constants.ACTION_GET_COUNT_NEWS_BY_TYPE);
        // getObject returning null, or a map without count, yields 0 through count.
        return count(getObject(paramsMap));
    }
    
    public SchoolNews getDetail(Map<String, Object> paramsMap)
        throws Exception
    {
        setActionName(Constants.ACTION_GET_NEWS_DETAIL);
        Map<String, Object> map = getObject(paramsMap);
        // A null detail map is passed back as null instead of an empty SchoolNews.
        return map == null ? null : toNews(map);
    }
    
    public List<SchoolNews> getListByType(Map<String, Object> paramsMap)
        throws Exception
    {
        setActionName(Constants.ACTION_GET_NEWS_LIST_BY_TYPE);
        return toNewsList(getList(paramsMap));
    }
    
    public List<SchoolNews> getListByKey(Map<String, Object> paramsMap)
        throws Exception
    {
        setActionName(Constants.ACTION_GET_NEWS_LIST_BY_KEY);
        return toNewsList(getList(paramsMap));
    }
    
    public int getKeyCount(Map<String, Object> paramsMap)
        throws Exception
    {
        setActionName(Constants.ACTION_GET_COUNT_NEWS_BY_KEY);
        return count(getObject(paramsMap));
    }
    
    private List<SchoolNews> toNewsList(List<Map<String, Object>> dataList)
    {
        List<SchoolNews> list = null;
        // Null input stays null; otherwise each map becomes one SchoolNews, in the same order.
        if (dataList != null)
        {
            list = new ArrayList<SchoolNews>();
            for (Map<String, Object> map : dataList)
            {
                list.add(toNews(map));
            }
        }
        return list;
    }
    
    private SchoolNews toNews(Map<String, Object> map)
    {
        SchoolNews news = new SchoolNews();
        news.setXlh(value(map, "xlh"));
        news.setBt(value(map, "bt"));
        news.setNr(value(map, "nr"));
        news.setGy(value(map, "gy"));
        news.setZz(value(map, "zz"));
        news.setFbr(value(map, "fbr"));
        news.setLy(value(map, "ly"));
        news.setYwlx(value(map, "ywlx"));
        news.setSfzd(value(map, "sfzd"));
        news.setZycd(value(map, "zycd"));
        news.setFbsj(value(map, "fbsj"));
        news.setGxsj(value(map, "gxsj"));
        news.setTpdz(value(map, "tpdz"));
        news.setUrl(value(map, "url"));
        return news;
    }
    
    /**
     * 数目：没有返回时为0
     */
    private int count(Map<String, Object> map)
    {
        // For a map holding count 7 the value's text "7" parses to 7; text that is not a whole
        // number, such as "7.5", makes parseInt throw NumberFormatException out to the caller.
        if (map != null && map.get("count") != null)
        {
            return Integer.parseInt(map.get("count").toString());
        }
        return 0;
    }
    
    private String value(Map<String, Object> map, String key)
    {
        // A null or absent entry gives ""; anything else gives its toString, so a numeric 3
        // becomes "3".
        return map.get(key) == null ? "" : map.get(key).toString();
    }
}
