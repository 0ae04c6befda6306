/*
 * Wraps the remote news DAO for the news screens: each method forwards its parameter map unchanged
 * to SchoolNewsRemoteDaoImpl and absorbs any exception. On failure, the list and detail methods
 * return null and the count methods return 0 after printing the stack trace. Callers therefore
 * never see an exception, but they must check for null.
 */
package module.lyyd.news;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * 校园新闻
 */
public class SchoolNewsBLImpl extends BaseBLImpl implements ISchoolNewsBL
{
    
    /**
     * Typed as the concrete class so the news-specific calls can be made on it directly; the same
     * instance is also stored in the inherited remoteDao.
     */
    private SchoolNewsRemoteDaoImpl daoImpl;
    
    /**
     * The handler goes through to the DAO, and the three constants "mobileapi", "public" and
     * "news" are handed over as they are; how they shape a request is left to the DAO.
     */
    public SchoolNewsBLImpl(Handler handler, Context context)
    {
        // 设置数据访问实例
        daoImpl =
            new SchoolNewsRemoteDaoImpl(handler,
                context,
                Constants.MODULE_NORMAL,
                Constants.BASE_PATH,
                Constants.MODULE_ID);
        remoteDao = daoImpl;
    }
    
    /**
     * 获取新闻类型列表
     * @return 类型列表
     */
    public List<SchoolNewsType> getTypeList(Map<String, Object> paramsMap)
    {
        List<SchoolNewsType> list;
        try
        {
            list = daoImpl.getTypeList(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    
    /**
     * 返回指定类型新闻的总数目
     * @return 新闻总数目
     */
    public int getTypeCount(Map<String, Object> paramsMap)
    {
        int ret;
        try
        {
            // A failed call and a real count of zero both yield 0 here, so a caller cannot tell
            // them apart.
            ret = daoImpl.getTypeCount(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }
    
    /**
     * 返回指定的新闻详细信息
     * @return SchoolNews
     */
    public SchoolNews getDetail(Map<String, Object> paramsMap)
    {
        SchoolNews ret;
        try
        {
            // A null result means the request threw; SchoolNewsDetailVC then only closes its
            // loading dialog.
            ret = daoImpl.getDetail(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    /**
     * 返回指定类型的新闻列表
     *
     * @return 新闻列表
     */
    public List<SchoolNews> getListByType(Map<String, Object> paramsMap)
    {
        List<SchoolNews> list;
        try
        {
            list = daoImpl.getListByType(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    
    /**
     * 根据keyword获取符合条件的新闻列表
     *
     * @return 新闻列表
     */
    public List<SchoolNews> getListByKey(Map<String, Object> paramsMap)
    {
        List<SchoolNews> list;
        try
        {
            list = daoImpl.getListByKey(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    
    /**
     * 根据keyword获取符合条件的新闻数目
     *
     * @return int
     */
    public int getKeyCount(Map<String, Object> paramsMap)
    {
        int ret;
        try
        {
            ret = daoImpl.getKeyCount(paramsMap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }
}
