/*
 * Fetches office document lists, type lists and single details from the remote service and turns
 * each response map into entity objects. Each method first sets the action name on the inherited
 * DAO, then calls getList or getObject with the caller's parameters, so the action and its request
 * must run in that order on this one shared instance. Absent fields become empty strings, and a
 * null response yields null rather than an empty list.
 */
package module.lyoayd.officedocumentj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.officedocumentj.entity.Attachment;
import module.lyoayd.officedocumentj.entity.OfficeDocument;
import module.lyoayd.officedocumentj.entity.OfficeDocumentType;

/**
 * 文字信息DaoImpl层
 * 
 */
public class OfficeDocumentDaoImpl extends BaseRemoteDaoImpl implements IOfficeDocumentDao {
	/**
	 * Copies of constructor arguments that are also handed to the base class.
	 */
	String basePath;
	String moduleId;
	String actionName;

	public OfficeDocumentDaoImpl(Handler handler, Context context, String moduleName, String basePath, String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> param) throws Exception {
		// The action is set right before the request that follows, so the list call goes to the
		// "getList" operation.
		setActionName("getList");
		List<Map<String, Object>> list = getList(param);
		if (list != null) {
			List<OfficeDocument> newsList = new ArrayList<OfficeDocument>();
			for (Map<String, Object> map : list) {
				OfficeDocument news = new OfficeDocument();
				// Each of the six fields falls back to "" when its key is missing, so the built
				// entities hold no null strings for them.
				news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
				news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh").toString());
				news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
				newsList.add(news);
			}
			return newsList;
		}
		// No response list gives null, not an empty list, and the business layer passes that
		// through.
		return null;
	}

	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> param) throws Exception {
		// Each type entry yields a code (dm) and a name (mc), both defaulting to "".
		setActionName("getTypeList");
		List<Map<String, Object>> list = getList(param);
		if (list != null) {
			List<OfficeDocumentType> newsTypeList = new ArrayList<OfficeDocumentType>();
			for (Map<String, Object> map : list) {
				OfficeDocumentType newsType = new OfficeDocumentType();
				newsType.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
				newsType.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
				newsTypeList.add(newsType);
			}
			return newsTypeList;
		}
		return null;
	}
	
	@Override
	public OfficeDocument getDetail(Map<String, Object> param) throws Exception {
		setActionName("getDetail");
		// A detail request returns one map instead of a list.
		Map<String, Object> map = getObject(param);
		OfficeDocument news = null;
		if (map != null) {
			news = new OfficeDocument();
			news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
			news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
			news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh").toString());
			news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
			news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
			news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
			List<Attachment> attList = new ArrayList<Attachment>();
			// The attachment value is a JSON array in string form; it is parsed only when it is
			// present and not blank, otherwise the document gets an empty attachment list, never
			// null.
			if (map.get("attachment") != null && !"".equals(map.get("attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment").toString());
				// Each array element becomes an Attachment carrying dz and mc, with "" for missing
				// keys.
				for (Map<String, Object> aMap : attachmentMap) {
					Attachment  att = new Attachment();
					att.setDz(aMap.get("dz") == null ? "" : aMap.get("dz").toString());
					att.setMc(aMap.get("mc") == null ? "" : aMap.get("mc").toString());
					attList.add(att);
				}
			}
			news.setAttachment(attList);
		}
		// Null when the service returned no map.
		return news;
	}
	
	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> param) throws Exception {
		// Search by title uses the "getListByTitle" action, with the same field mapping as
		// getListByType.
		setActionName("getListByTitle");
		List<Map<String, Object>> list = getList(param);
		if (list != null) {
			List<OfficeDocument> mainNewsList = new ArrayList<OfficeDocument>();
			for (Map<String, Object> map : list) {
				OfficeDocument news = new OfficeDocument();
				news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
				news.setFwzh(map.get("fwzh") == null ? "" : map.get("fwzh").toString());
				news.setNr(map.get("nr") == null ? "" : map.get("nr").toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
				mainNewsList.add(news);
			}
			return mainNewsList;
		}
		return null;
	}

}
