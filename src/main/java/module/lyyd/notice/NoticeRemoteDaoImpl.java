/*
 * Maps remote notice data into NoticeType, Notice and Attachment objects. Each INoticeDao method
 * sets its action name, fetches a list or a single map through the inherited getList or getObject,
 * and converts the result. Missing fields become "", counts default to 0, and every converted
 * Notice gets a non-null attachment list parsed from the JSON text in attachmentList.
 */
package module.lyyd.notice;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知远程数据访问：没有的字段为 ""，附件列表不为 null
 */
public class NoticeRemoteDaoImpl extends BaseRemoteDaoImpl implements INoticeDao {

	public NoticeRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
	}

	@Override
	public List<NoticeType> getTypeList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_NOTICE_TYPE_LIST);
		List<Map<String, Object>> dataList = getList(params);
		List<NoticeType> list = null;
		// Null data gives a null list; an empty answer gives an empty list.
		if (dataList != null) {
			list = new ArrayList<NoticeType>();
			for (Map<String, Object> map : dataList) {
				NoticeType type = new NoticeType();
				type.setDm(value(map, "dm"));
				type.setMc(value(map, "mc"));
				type.setXlh(value(map, "xlh"));
				list.add(type);
			}
		}
		return list;
	}

	@Override
	public int getTypeCount(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_COUNT_NOTICE_BY_TYPE);
		return count(getObject(params));
	}

	@Override
	public Notice getDetail(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_NOTICE_DETAIL);
		Map<String, Object> map = getObject(params);
		// A null detail map yields null rather than an empty Notice.
		return map == null ? null : toNotice(map);
	}

	@Override
	public List<Notice> getListByType(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_NOTICE_LIST_BY_TYPE);
		return toNoticeList(getList(params));
	}

	@Override
	public List<Notice> getListByKey(Map<String, Object> params) throws Exception {
		// 按关键字查询的方法名为 getListByName
		setActionName(Constants.ACTION_GET_NOTICE_LIST_BY_NAME);
		return toNoticeList(getList(params));
	}

	@Override
	public int getKeyCount(Map<String, Object> params) throws Exception {
		// Key searches count through the by-name action, matching the action getListByKey uses for
		// its list query.
		setActionName(Constants.ACTION_GET_COUNT_NOTICE_BY_NAME);
		return count(getObject(params));
	}

	/**
	 * Declares Exception because toNotice does; one map that fails to convert aborts the whole
	 * list.
	 */
	private List<Notice> toNoticeList(List<Map<String, Object>> dataList) throws Exception {
		List<Notice> list = null;
		if (dataList != null) {
			list = new ArrayList<Notice>();
			for (Map<String, Object> map : dataList) {
				list.add(toNotice(map));
			}
		}
		return list;
	}

	private Notice toNotice(Map<String, Object> map) throws Exception {
		Notice notice = new Notice();
		notice.setXlh(value(map, "xlh"));
		notice.setLxdm(value(map, "lxdm"));
		notice.setBt(value(map, "bt"));
		notice.setFbr(value(map, "fbr"));
		notice.setFbsj(value(map, "fbsj"));
		notice.setFbbm(value(map, "fbbm"));
		notice.setCjsj(value(map, "cjsj"));
		notice.setSfzd(value(map, "sfzd"));
		notice.setFj(value(map, "fj"));
		notice.setYwlx(value(map, "ywlx"));
		notice.setNr(value(map, "nr"));
		// 附件为 JSON 数组，没有附件时为空列表
		List<Attachment> attList = new ArrayList<Attachment>();
		// Only blank text (empty or spaces) skips parsing. Any other text goes to
		// JsonUtil.jsonArray2List, and anything thrown there propagates out of toNotice to its
		// caller, since nothing here catches it.
		if (!"".equals(value(map, "attachmentList").trim())) {
			for (Map<String, Object> data : JsonUtil.jsonArray2List(value(map, "attachmentList"))) {
				Attachment att = new Attachment();
				// Each element map becomes one Attachment, in array order, with absent fields as
				// "".
				att.setWjm(value(data, "wjm"));
				att.setWjlx(value(data, "wjlx"));
				att.setWjdx(value(data, "wjdx"));
				att.setWjdz(value(data, "wjdz"));
				attList.add(att);
			}
		}
		notice.setAttachmentList(attList);
		return notice;
	}

	/**
	 * 数目：没有返回时为0
	 */
	private int count(Map<String, Object> map) {
		if (map != null && map.get("count") != null) {
			// For a map holding count 12 the text "12" parses to 12; text that is not a whole
			// number makes parseInt throw NumberFormatException.
			return Integer.parseInt(map.get("count").toString());
		}
		return 0;
	}

	private String value(Map<String, Object> map, String key) {
		// Null or absent keys give ""; other values give their toString.
		return map.get(key) == null ? "" : map.get(key).toString();
	}
}
