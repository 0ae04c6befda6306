/*
 * Business-layer contract that the list and detail screens call, each method taking a request
 * parameter map; the implementation here returns null when the underlying request fails.
 */
package module.lyyd.professionintroduction;

import java.util.List;
import java.util.Map;

public interface IProfessionIntroductionBL
{
    /**
     * 描述：获取专业列表信息
     *
     * @return List<ProfessionIntroduction>
     */
    public List<ProfessionIntroduction> getProfessionIntroductionList(Map<String, Object> params);

    /**
     * 描述：获取专业详情信息
     *
     * @return ProfessionIntroduction
     */
    public ProfessionIntroduction getProfessionIntroductionDetail(Map<String, Object> params);
}
