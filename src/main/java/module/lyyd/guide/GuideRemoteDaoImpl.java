/*
 * Turns remote replies into guide types, guide lists, a per-type count and one guide. Each method
 * first sets its action name, then calls the inherited getList or getObject with the caller's
 * params. toGuide is shared by the list and detail calls, and null from the inherited call is
 * passed on as null.
 */
package module.lyyd.guide;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 办事指南数据访问：先设置动作名再请求；缺少的键取""，不会有null字符串
 */
public class GuideRemoteDaoImpl extends BaseRemoteDaoImpl {

	String basePath;
	String moduleId;

	public GuideRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	public List<GuideType> getGuideTypeList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_GUIDE_TYPE_LIST);
		List<Map<String, Object>> dataList = getList(params);
		// null means the request returned nothing; a reply with no rows gives an empty list.
		List<GuideType> list = null;
		if (dataList != null) {
			list = new ArrayList<GuideType>();
			for (Map<String, Object> map : dataList) {
				GuideType type = new GuideType();
				type.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				type.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
				type.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
				list.add(type);
			}
		}
		return list;
	}

	public List<Guide> getGuideList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_GUIDE_LIST_BY_TYPE);
		List<Map<String, Object>> dataList = getList(params);
		List<Guide> list = null;
		if (dataList != null) {
			list = new ArrayList<Guide>();
			for (Map<String, Object> map : dataList) {
				list.add(toGuide(map));
			}
		}
		return list;
	}

	/**
	 * A missing reply or a missing count gives 0, and a count of "12" gives 12. A count that is
	 * not an integer makes parseInt throw, and the exception reaches the caller.
	 */
	public int getCountByType(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_GUIDE_COUNT_BY_TYPE);
		Map<String, Object> dataMap = getObject(params);
		int count = 0;
		if (dataMap != null && dataMap.get("count") != null) {
			count = Integer.parseInt(dataMap.get("count").toString());
		}
		return count;
	}

	public Guide getGuideDetail(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_GUIDE_DETAIL);
		Map<String, Object> map = getObject(params);
		// A null reply gives null, not an empty Guide.
		return map == null ? null : toGuide(map);
	}

	/**
	 * Each missing key becomes "", so a guide from this mapping never holds a null field.
	 */
	private Guide toGuide(Map<String, Object> map) {
		Guide guide = new Guide();
		guide.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
		guide.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
		guide.setGxsj(map.get("gxsj") == null ? "" : map.get("gxsj").toString());
		guide.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
		return guide;
	}
}
