package module.lyyd.guide;

import java.util.List;
import java.util.Map;

/**
 * 办事指南业务接口；请求失败时返回null，数量返回0
 */
public interface IGuideBL {

	/** 获取指南类型列表 */
	public List<GuideType> getGuideTypeList(Map<String, Object> params);

	/** 获取指南详情，参数 xlh */
	public Guide getGuideDetail(Map<String, Object> params);

	/** 按类型获取指南列表，参数 type */
	public List<Guide> getGuideList(Map<String, Object> params);

	/** 按类型获取指南数量，参数 type */
	public int getCountByType(Map<String, Object> params);
}
