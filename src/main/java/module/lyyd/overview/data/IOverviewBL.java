package module.lyyd.overview.data;

import java.util.List;
import java.util.Map;

import module.lyyd.overview.entity.Overview;

/**
 * <p/>
 * 获取学校概览的业务逻辑处理接口
 */
public interface IOverviewBL {

    /**
     * 获取学校概览列表
     *
     * @param condition 查询条件
     * @return
     * @throws Exception
     */
    List<Overview> getOverviewList(Map<String, Object> condition)
            throws Exception;

    /**
     * 获取学校概览详情
     *
     * @param map
     * @return
     * @throws Exception
     */
    Overview getOverviewDetail(Map<String, Object> map) throws Exception;

}
