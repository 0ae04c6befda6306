/*
 * Declares the data access side of the news module: the same six queries as ISchoolNewsBL, each
 * taking a parameter map, but any of them may throw Exception, which SchoolNewsBLImpl catches and
 * turns into null or 0.
 */
package module.lyyd.news;

import java.util.List;
import java.util.Map;

/**
 * This interface does not fix the keys in paramsMap; SchoolNewsDetailVC, for one, passes only
 * "xlh" for getDetail.
 */
public interface ISchoolNewsDao
{
    /**
     * 获取新闻类型列表
     *
     * @return 类型列表
     */
    List<SchoolNewsType> getTypeList(Map<String, Object> paramsMap)
        throws Exception;
    
    /**
     * 返回指定类型新闻的总数目
     *
     * @return 新闻总数目
     */
    public int getTypeCount(Map<String, Object> paramsMap)
        throws Exception;
    
    /**
     * 返回指定的新闻详细信息
     *
     * @return SchoolNews
     */
    public SchoolNews getDetail(Map<String, Object> paramsMap)
        throws Exception;
    
    /**
     * 返回指定类型的新闻列表
     *
     * @return 新闻列表
     */
    public List<SchoolNews> getListByType(Map<String, Object> paramsMap)
        throws Exception;
    
    /**
     * 根据keyword获取符合条件的新闻列表
     *
     * @return 新闻列表
     */
    public List<SchoolNews> getListByKey(Map<String, Object> paramsMap)
        throws Exception;
    
    /**
     * 根据keyword获取符合条件的新闻数目
     *
     * @return int
     */
    public int getKeyCount(Map<String, Object> paramsMap)
        throws Exception;
    
}
