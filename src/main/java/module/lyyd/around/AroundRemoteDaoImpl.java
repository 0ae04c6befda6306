/*
 * Remote data access for nearby places. Each method sets a server action name, fetches through the
 * base class's getList or getObject, and turns each returned map into an AroundType or Around.
 * Each method sets the action name immediately before fetching, so keep the two calls in that
 * order. A null fetch result is passed on as null, while any missing or null key becomes an empty
 * string.
 */
package module.lyyd.around;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 校园周边远程数据接口。缺少的字段一律记为""，列表适配器直接对 dh、jj 调用 equals。
 */
public class AroundRemoteDaoImpl extends BaseRemoteDaoImpl {

	/**
	 * Kept in this class as well as being passed to the base constructor.
	 */
	String basePath;
	String moduleId;

	public AroundRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	/**
	 * 获取周边类别列表
	 */
	public List<AroundType> getTypeList(Map<String, Object> params) throws Exception {
		setActionName("getTypeList");
		List<Map<String, Object>> dataList = getList(params);
		// Stays null when the fetch returns null, so callers can tell a failure from an empty
		// list.
		List<AroundType> list = null;
		if (dataList != null) {
			list = new ArrayList<AroundType>();
			for (Map<String, Object> map : dataList) {
				AroundType type = new AroundType();
				// toString turns a non-string value such as a number into its text form, so xlh is
				// always a string.
				type.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				type.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
				list.add(type);
			}
		}
		return list;
	}

	/**
	 * 按类别获取周边列表
	 */
	public List<Around> getListByType(Map<String, Object> params) throws Exception {
		setActionName("getListByType");
		List<Map<String, Object>> dataList = getList(params);
		List<Around> list = null;
		if (dataList != null) {
			list = new ArrayList<Around>();
			for (Map<String, Object> map : dataList) {
				list.add(toAround(map));
			}
		}
		return list;
	}

	/**
	 * 获取周边详情
	 */
	public Around getDetail(Map<String, Object> params) throws Exception {
		setActionName("getDetail");
		Map<String, Object> map = getObject(params);
		// A null map becomes null rather than an empty Around.
		return map == null ? null : toAround(map);
	}

	/**
	 * Every field follows the same null-to-empty rule, so no Around built here holds a null
	 * string.
	 */
	private Around toAround(Map<String, Object> map) {
		Around around = new Around();
		around.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
		around.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
		around.setDh(map.get("dh") == null ? "" : map.get("dh").toString());
		around.setJj(map.get("jj") == null ? "" : map.get("jj").toString());
		around.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
		around.setTp(map.get("tp") == null ? "" : map.get("tp").toString());
		around.setFxlh(map.get("fxlh") == null ? "" : map.get("fxlh").toString());
		around.setCjsj(map.get("cjsj") == null ? "" : map.get("cjsj").toString());
		around.setGxsj(map.get("gxsj") == null ? "" : map.get("gxsj").toString());
		around.setGxr(map.get("gxr") == null ? "" : map.get("gxr").toString());
		around.setYxj(map.get("yxj") == null ? "" : map.get("yxj").toString());
		return around;
	}
}
