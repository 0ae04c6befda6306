/*
 * Data-access contract behind it: a news list and one news item's detail, both from parameter
 * maps.
 */
package module.lyyd.dynamic;

import java.util.List;
import java.util.Map;

public interface IDynamicDao {
	/**
	 * 查询学校动态列表
	 */
	List<Dynamic> getDynamicList(Map<String, Object> params) throws Exception;
	
	/**
	 * 查看全校详细信息
	 */
	Dynamic getDynamicDetail(Map<String, Object> params) throws Exception;
}
