/*
 * Requests office document data from the remote service and turns each returned map into entity
 * objects. Each method first sets an action name on the inherited base ("getList", "getTypeList",
 * "getDetail" or "getListByTitle"), then calls the inherited getList or getObject with the
 * caller's params. A null response passes through as null. Missing or null fields become "" rather
 * than null, and detail responses also parse a JSON attachment list.
 */
package module.lyoayd.officedocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.officedocument.entity.OfficeDocument;
import module.lyoayd.officedocument.entity.OfficeDocumentType;

public class OfficeDocumentDaoImpl extends BaseRemoteDaoImpl implements
		IOfficeDocumentDao {
	String basePath;
	String moduleId;
	String actionName;

	/**
	 * Passes module, base path and module ID to BaseRemoteDaoImpl in that order, and keeps the
	 * last two in local fields.
	 */
	public OfficeDocumentDaoImpl(Handler handler, Context context,
			String module, String BASE_PATH, String MODULE_ID) {
		super(handler, context, module, BASE_PATH, MODULE_ID);
		this.basePath = BASE_PATH;
		this.moduleId = MODULE_ID;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> params)
			throws Exception {
		// The action must be set before getList, because the same inherited getList call serves
		// the type, list and search methods and only the action name tells them apart.
		setActionName("getList");
		List<Map<String, Object>> result = this.getList(params);
		List<OfficeDocument> dataList = null;
		// A null response stays null, while an empty response gives an empty list, so callers can
		// tell the two apart.
		if (result != null) {
			dataList = new ArrayList<OfficeDocument>();
			for (Map<String, Object> map : result) {
				OfficeDocument news = new OfficeDocument();
				// Each field is read by key and converted with toString, with absent or null
				// values stored as "". For example, a map lacking "fwzh" yields fwzh "".
				news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj")
						.toString());
				news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh")
						.toString());
				news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh")
						.toString());
				news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm")
						.toString());
				dataList.add(news);
			}
		}
		return dataList;
	}

	public List<OfficeDocumentType> getTypeList(Map<String, Object> params)
			throws Exception {
		// Each entry's dm and mc are copied into an OfficeDocumentType, with the same null and ""
		// handling as the document lists.
		setActionName("getTypeList");
		List<Map<String, Object>> result = this.getList(params);
		List<OfficeDocumentType> dataList = null;
		if (result != null) {
			dataList = new ArrayList<OfficeDocumentType>();
			for (Map<String, Object> map : result) {
				OfficeDocumentType newsType = new OfficeDocumentType();
				newsType
						.setDm(map.get("dm") == null ? "" : map.get("dm")
								.toString());
				newsType
						.setMc(map.get("mc") == null ? "" : map.get("mc")
								.toString());
				dataList.add(newsType);
			}
		}
		return dataList;
	}

	public OfficeDocument getDetail(Map<String, Object> params)
			throws Exception {
		setActionName("getDetail");
		// getObject returns a single map, and a null map leaves the result null.
		Map<String, Object> map = this.getObject(params);
		OfficeDocument news = null;
		if (map != null) {
			news = new OfficeDocument();
			news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
			news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj")
					.toString());
			news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh")
					.toString());
			news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
			news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
			news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm")
					.toString());
			// When the map is non-null the attachment list is always set, so a parsed detail
			// carries an empty list rather than null when it has no attachments.
			List<Attachment> attList = new ArrayList<Attachment>();
			// The attachment entry is skipped if it is absent or blank after trimming. Otherwise
			// its string is parsed as a JSON array of objects.
			if (!(map.get("attachment") == null || "".equals(map.get(
					"attachment").toString().trim()))) {
				List<Map<String, Object>> attachmentMap = JsonUtil
						.jsonArray2List(map.get("attachment").toString());
				for (Map<String, Object> data : attachmentMap) {
					Attachment att = new Attachment();
					// dz becomes the download URL and mc the attachment name, each "" when
					// missing. Every attachment starts with isDownloading false.
					att.setDownloadUrl(data.get("dz") == null ? "" : data.get(
							"dz").toString());
					att.setAttachmentName(data.get("mc") == null ? "" : data
							.get("mc").toString());
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			news.setAttachment(attList);
		}
		return news;
	}

	public List<OfficeDocument> getListByKey(Map<String, Object> params)
			throws Exception {
		// The mapping is the same as in getListByType; only the action name differs.
		setActionName("getListByTitle");
		List<Map<String, Object>> result = this.getList(params);
		List<OfficeDocument> dataList = null;
		if (result != null) {
			dataList = new ArrayList<OfficeDocument>();
			for (Map<String, Object> map : result) {
				OfficeDocument news = new OfficeDocument();
				news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj")
						.toString());
				news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh")
						.toString());
				news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh")
						.toString());
				news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm")
						.toString());
				dataList.add(news);
			}
		}
		return dataList;
	}

}
