/*
 * Declares the two overview lookups: a list by condition map and one record by parameter map, both
 * allowed to throw any Exception.
 */
package module.lyyd.overview.data;

import java.util.List;
import java.util.Map;

import module.lyyd.overview.entity.Overview;

/**
 * <p/>
 * 学校概览的数据获取接口
 */
public interface IOverviewDao {
    /**
     * 获取学校概览列表
     *
     * @param condition
     * @return
     * @throws Exception
     */
    List<Overview> getOverviewList(Map<String, Object> condition)
            throws Exception;

    Overview getDetail(Map<String, Object> params) throws Exception;
}
