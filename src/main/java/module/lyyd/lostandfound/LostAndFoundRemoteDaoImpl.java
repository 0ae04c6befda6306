/*
 * Maps lost-and-found server responses into type and item objects. Each public method first sets
 * the action name and then calls the inherited getList or getObject with the caller's map, so the
 * action must be set before every request. Missing fields become empty strings, a null list
 * response gives a null result, and counts fall back to 0.
 */
package module.lyyd.lostandfound;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 失物招领数据访问：先设置动作名再请求；缺少的键取""，图片列表缺少时为空列表（列表行直接取其大小）
 */
public class LostAndFoundRemoteDaoImpl extends BaseRemoteDaoImpl implements ILostAndFoundDao {

	String basePath;
	String moduleId;

	public LostAndFoundRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<LostAndFoundType> getTypeList(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_LOSTANDFOUND_TYPE_LIST);
		List<Map<String, Object>> dataList = getList(map);
		List<LostAndFoundType> list = null;
		// A null response stays null, so callers can tell it apart from an empty list.
		if (dataList != null) {
			list = new ArrayList<LostAndFoundType>();
			for (Map<String, Object> m : dataList) {
				LostAndFoundType type = new LostAndFoundType();
				type.setXlh(m.get("xlh") == null ? "" : m.get("xlh").toString());
				type.setDm(m.get("dm") == null ? "" : m.get("dm").toString());
				type.setMc(m.get("mc") == null ? "" : m.get("mc").toString());
				list.add(type);
			}
		}
		return list;
	}

	@Override
	public int getTypeCount(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_COUNT_LOSTANDFOUND_BY_TYPE);
		return count(getObject(map));
	}

	@Override
	public LostAndFoundInfo getDetail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_LOSTANDFOUND_DETAIL);
		Map<String, Object> m = getObject(map);
		// A missing object gives null rather than an empty info object.
		return m == null ? null : toInfo(m);
	}

	@Override
	public List<LostAndFoundInfo> getListByType(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_LOSTANDFOUND_LIST_BY_TYPE);
		// Type and keyword lists share toList, so both produce identically filled items.
		return toList(getList(map));
	}

	@Override
	public List<LostAndFoundInfo> getListByKey(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_LOSTANDFOUND_LIST_BY_NAME);
		return toList(getList(map));
	}

	@Override
	public int getKeyCount(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_COUNT_LOSTANDFOUND_BY_NAME);
		return count(getObject(map));
	}

	/**
	 * Reads "count" from the response object. A null object or a missing key gives 0; for example,
	 * a count of "12" gives 12. Text that is not a number makes parseInt throw.
	 */
	private int count(Map<String, Object> dataMap) {
		int count = 0;
		if (dataMap != null && dataMap.get("count") != null) {
			count = Integer.parseInt(dataMap.get("count").toString());
		}
		return count;
	}

	private List<LostAndFoundInfo> toList(List<Map<String, Object>> dataList) throws Exception {
		List<LostAndFoundInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<LostAndFoundInfo>();
			for (Map<String, Object> m : dataList) {
				list.add(toInfo(m));
			}
		}
		return list;
	}

	/**
	 * Shared by detail and list results, so both fill the same fields; every missing field becomes
	 * "" rather than null.
	 */
	private LostAndFoundInfo toInfo(Map<String, Object> m) throws Exception {
		LostAndFoundInfo info = new LostAndFoundInfo();
		info.setXlh(m.get("xlh") == null ? "" : m.get("xlh").toString());
		info.setBt(m.get("bt") == null ? "" : m.get("bt").toString());
		info.setFbsj(m.get("fbsj") == null ? "" : m.get("fbsj").toString());
		info.setFbr(m.get("fbr") == null ? "" : m.get("fbr").toString());
		info.setTplb(m.get("tplb") == null ? "" : m.get("tplb").toString());
		info.setDssj(m.get("dssj") == null ? "" : m.get("dssj").toString());
		info.setDsdd(m.get("dsdd") == null ? "" : m.get("dsdd").toString());
		info.setYx(m.get("yx") == null ? "" : m.get("yx").toString());
		info.setQq(m.get("qq") == null ? "" : m.get("qq").toString());
		info.setQtlxfs(m.get("qtlxfs") == null ? "" : m.get("qtlxfs").toString());
		info.setSwzllx(m.get("swzllx") == null ? "" : m.get("swzllx").toString());
		info.setMs(m.get("ms") == null ? "" : m.get("ms").toString());
		info.setDhhm(m.get("dhhm") == null ? "" : m.get("dhhm").toString());
		info.setGxsj(m.get("gxsj") == null ? "" : m.get("gxsj").toString());
		info.setWp(m.get("wp") == null ? "" : m.get("wp").toString());
		info.setTpzid(m.get("tpzid") == null ? "" : m.get("tpzid").toString());
		List<ImageItem> images = new ArrayList<ImageItem>();
		// 图片列表是 JSON 数组（或其文本）
		if (m.get("imageList") != null && !m.get("imageList").toString().equals("")) {
			images = JsonUtil.jsonArray2Beans(m.get("imageList").toString(), ImageItem.class);
		}
		info.setImageList(images);
		return info;
	}
}
