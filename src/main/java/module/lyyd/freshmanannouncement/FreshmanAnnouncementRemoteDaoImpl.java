/*
 * Turns remote replies into announcement objects. Each public method sets the action name, calls
 * the inherited getList or getObject with the caller's params, then maps every reply map through
 * toAnnouncement. The detail call also parses an attachment array into Attachment objects and
 * always gives the announcement a list, possibly empty.
 */
package module.lyyd.freshmanannouncement;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新生公告数据访问：先设置动作名再请求；缺少的键取""，返回null表示请求失败
 */
public class FreshmanAnnouncementRemoteDaoImpl extends BaseRemoteDaoImpl {

	/**
	 * Copies of the constructor arguments; the same values also go to the base class.
	 */
	String basePath;
	String moduleId;

	public FreshmanAnnouncementRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	public List<FreshmanAnnouncement> getAnnouncementList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_POST_LIST);
		List<Map<String, Object>> dataList = getList(params);
		// null means the inherited call returned null; a reply with no rows gives an empty list,
		// not null.
		List<FreshmanAnnouncement> list = null;
		if (dataList != null) {
			list = new ArrayList<FreshmanAnnouncement>();
			for (Map<String, Object> map : dataList) {
				list.add(toAnnouncement(map));
			}
		}
		return list;
	}

	public FreshmanAnnouncement getAnnouncementDetail(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_POST_DETAIL);
		Map<String, Object> map = getObject(params);
		FreshmanAnnouncement news = null;
		if (map != null) {
			news = toAnnouncement(map);
			List<Attachment> attachments = new ArrayList<Attachment>();
			// 附件列表是 {fileName, url} 的 JSON 数组（或其文本）
			if (map.get("attachmentList") != null && !map.get("attachmentList").toString().equals("")) {
				for (Map<String, Object> m : JsonUtil.jsonArray2List(map.get("attachmentList").toString())) {
					Attachment att = new Attachment();
					// Missing names and URLs become "", so the detail screen's file path never
					// contains the text "null".
					att.setFileName(m.get("fileName") == null ? "" : m.get("fileName").toString());
					att.setUrl(m.get("url") == null ? "" : m.get("url").toString());
					attachments.add(att);
				}
			}
			news.setAttachmentList(attachments);
		}
		return news;
	}

	/**
	 * Shared by the list and detail calls; each missing key becomes "". For example, a map with
	 * only xwbt gives an announcement with that title and "" everywhere else.
	 */
	private FreshmanAnnouncement toAnnouncement(Map<String, Object> map) {
		FreshmanAnnouncement news = new FreshmanAnnouncement();
		news.setXwid(map.get("xwid") == null ? "" : map.get("xwid").toString());
		news.setXwbt(map.get("xwbt") == null ? "" : map.get("xwbt").toString());
		news.setXwfbsj(map.get("xwfbsj") == null ? "" : map.get("xwfbsj").toString());
		news.setXwnr(map.get("xwnr") == null ? "" : map.get("xwnr").toString());
		news.setXwzt(map.get("xwzt") == null ? "" : map.get("xwzt").toString());
		news.setXwfbrmc(map.get("xwfbrmc") == null ? "" : map.get("xwfbrmc").toString());
		news.setFjlj(map.get("fjlj") == null ? "" : map.get("fjlj").toString());
		return news;
	}
}
