/*
 * Data-access contract behind the business layer: it takes the same parameter maps but lets
 * request exceptions propagate to the caller, which catches them.
 */
package module.lyyd.professionintroduction;

import java.util.List;
import java.util.Map;

public interface IProfessionIntroductionDao
{
    /**
     * 描述：获取专业列表信息
     *
     * @return List<ProfessionIntroduction>
     */
    public List<ProfessionIntroduction> getProfessionIntroductionList(Map<String, Object> params) throws Exception;

    /**
     * 描述：获取专业详情信息
     *
     * @return ProfessionIntroduction
     */
    public ProfessionIntroduction getProfessionIntroductionDetail(Map<String, Object> params) throws Exception;
}
