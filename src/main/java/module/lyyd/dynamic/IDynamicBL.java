/*
 * Business-layer contract for loading the campus news list and one item's detail from request
 * parameters.
 */
package module.lyyd.dynamic;

import java.util.List;
import java.util.Map;

public interface IDynamicBL {
	/**
	 * 查询全校动态列表
	 */
	List<Dynamic> getDynamicList(Map<String, Object> params) throws Exception;
	
	/**
	 * 查看全校动态详细信息
	 */
	Dynamic getDynamicDetail(Map<String, Object> params) throws Exception;
}
