/*
 * Each method takes its request parameters in a map keyed as the remote calls expect, such as
 * userName and typeId.
 */
package module.lyyd.around;

import java.util.List;
import java.util.Map;

/**
 * 校园周边业务接口：失败时返回null
 */
public interface IAroundBL {
	public List<AroundType> getTypeList(Map<String, Object> map);
	public List<Around> getListByType(Map<String, Object> map);
	public Around getDetail(Map<String, Object> map);
}
