/*
 * Fetches office-document data through the inherited getList and getObject calls and turns the
 * returned maps into OfficeDocumentType, OfficeDocument and Attachment objects. Each method first
 * calls setActionName with the server action it wants and only then fetches, so that order must be
 * kept in any new method. Every string field missing from a response becomes an empty string, and
 * attachment lists are never null on a built document. A null fetch gives a null list or document,
 * and a missing count gives 0.
 */
package module.lyyd.officedocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.officedocument.entity.Attachment;
import module.lyyd.officedocument.entity.OfficeDocument;
import module.lyyd.officedocument.entity.OfficeDocumentType;

public class OfficeDocumentDaoImpl extends BaseRemoteDaoImpl implements IOfficeDocumentDao {
	/**
	 * moduleId and basePath keep copies of the constructor's moduleId and apiName, besides what is
	 * handed to the superclass.
	 */
	String moduleId;
	String basePath;
	String actionName;

	public OfficeDocumentDaoImpl(Handler handler, Context context, String moduleName, String apiName,
			String moduleId) {
		super(handler, context, moduleName, apiName, moduleId);
		this.basePath = apiName;
		this.moduleId = moduleId;
	}

	// 获取文件类型列表
	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> map) throws Exception {
		// Selects the server action for the getList call that follows.
		setActionName("getTypeList");

		List<Map<String, Object>> dataList = this.getList(map);
		OfficeDocumentType newsType;
		List<OfficeDocumentType> list = null;
		// A null fetch result yields null, while an empty result yields an empty list.
		if(dataList != null) {
			list = new ArrayList<OfficeDocumentType>();
			for(Map<String, Object> mapitem : dataList) {
				newsType = new OfficeDocumentType();

//不为空就使用，否则为 ""
				newsType.setXlh(mapitem.get("xlh") == null ? "" : mapitem.get("xlh").toString());
				newsType.setDm(mapitem.get("dm") == null ? "" : mapitem.get("dm").toString());
				newsType.setMc(mapitem.get("mc") == null ? "" : mapitem.get("mc").toString());

				list.add(newsType);
			}
		}
		return list;
	}

	@Override
	public int getTypeCount(Map<String, Object> map) throws Exception {
		setActionName("getTypeCount");
		// Counts come back as a single object rather than a list.
		Map<String, Object> dataMap = this.getObject(map);
		int result = 0;
		if(dataMap != null && dataMap.get("count") != null) {
			// Going through toString then parseInt accepts both the number 12 and the text "12";
			// text such as "12.0" makes parseInt throw NumberFormatException, which reaches the
			// caller, where OfficeDocumentBLImpl prints it and returns 0.
			result = Integer.parseInt(dataMap.get("count").toString());
		}
		return result;
	}

	// 获取文件详情
	@Override
	public OfficeDocument getDetail(Map<String, Object> map) throws Exception {
		setActionName("getDetail");

		Map<String, Object> mapitem = this.getObject(map);
		OfficeDocument news = null;
		// No object in the response means no document, so the caller receives null.
		if(mapitem != null) {
			news = new OfficeDocument();

//不为空就使用，否则为 ""
			news.setBt(mapitem.get("bt") == null ? "" : mapitem.get("bt").toString());
			news.setFbbm(mapitem.get("fbbm") == null ? "" : mapitem.get("fbbm").toString());
			news.setFbr(mapitem.get("fbr") == null ? "" : mapitem.get("fbr").toString());
			news.setFbsj(mapitem.get("fbsj") == null ? "" : mapitem.get("fbsj").toString());
			news.setFj(mapitem.get("fj") == null ? "" : mapitem.get("fj").toString());
			news.setFwzh(mapitem.get("fwzh") == null ? "" : mapitem.get("fwzh").toString());
			news.setGwlx(mapitem.get("gwlx") == null ? "" : mapitem.get("gwlx").toString());
			news.setNr(mapitem.get("nr") == null ? "" : mapitem.get("nr").toString());
			news.setQfr(mapitem.get("qfr") == null ? "" : mapitem.get("qfr").toString());
			news.setXlh(mapitem.get("xlh") == null ? "" : mapitem.get("xlh").toString());

			// Created before the check so a document without attachments still gets an empty list,
			// not null.
			List<Attachment> attList = new ArrayList<Attachment>();
			// attachmentList holds JSON array text; it is parsed only when present and not blank
			// after trimming, so "  " leaves the list empty.
			if(mapitem.get("attachmentList") != null
					&& !"".equals(mapitem.get("attachmentList").toString().trim())) {
				// Each parsed array element becomes one Attachment, kept in array order.
				List<Map<String, Object>> attachmentMap = JsonUtil
						.jsonArray2List(mapitem.get("attachmentList").toString());
				Attachment att = null;
				for(Map<String, Object> data : attachmentMap) {
					att = new Attachment();
					// Same rule as the document fields: a missing key becomes an empty string,
					// anything else its toString.
					att.setCjr(data.get("cjr") == null ? "" : data.get("cjr").toString());
					att.setCjsj(data.get("cjsj") == null ? "" : data.get("cjsj").toString());
					att.setFjzid(data.get("fjzid") == null ? "" : data.get("fjzid").toString());
					att.setWjdx(data.get("wjdx") == null ? "" : data.get("wjdx").toString());
					att.setWjdz(data.get("wjdz") == null ? "" : data.get("wjdz").toString());
					att.setWjlx(data.get("wjlx") == null ? "" : data.get("wjlx").toString());
					att.setWjm(data.get("wjm") == null ? "" : data.get("wjm").toString());
					att.setXlh(data.get("xlh") == null ? "" : data.get("xlh").toString());
					attList.add(att);
				}
			}
			news.setAttachmentList(attList);
		}
		return news;
	}

	// 根据类型获取文件列表
	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> map) throws Exception {
		// Same mapping as getDetail, applied to each element of a list response.
		setActionName("getListByType");
		List<Map<String, Object>> dataList = this.getList(map);
		OfficeDocument news;
		List<OfficeDocument> list = null;
		if(dataList != null) {
			list = new ArrayList<OfficeDocument>();
			// Each response element becomes one document, kept in response order.
			for(Map<String, Object> mapitem : dataList) {
				news = new OfficeDocument();
//不为空就使用，否则为 ""
				news.setBt(mapitem.get("bt") == null ? "" : mapitem.get("bt").toString());
				news.setFbbm(mapitem.get("fbbm") == null ? "" : mapitem.get("fbbm").toString());
				news.setFbr(mapitem.get("fbr") == null ? "" : mapitem.get("fbr").toString());
				news.setFbsj(mapitem.get("fbsj") == null ? "" : mapitem.get("fbsj").toString());
				news.setFj(mapitem.get("fj") == null ? "" : mapitem.get("fj").toString());
				news.setFwzh(mapitem.get("fwzh") == null ? "" : mapitem.get("fwzh").toString());
				news.setGwlx(mapitem.get("gwlx") == null ? "" : mapitem.get("gwlx").toString());
				news.setNr(mapitem.get("nr") == null ? "" : mapitem.get("nr").toString());
				news.setQfr(mapitem.get("qfr") == null ? "" : mapitem.get("qfr").toString());
				news.setXlh(mapitem.get("xlh") == null ? "" : mapitem.get("xlh").toString());

				// Each document gets its own attachment list, empty when attachmentList is missing
				// or blank.
				List<Attachment> attList = new ArrayList<Attachment>();
				if(mapitem.get("attachmentList") != null
						&& !"".equals(mapitem.get("attachmentList").toString().trim())) {
					List<Map<String, Object>> attachmentMap = JsonUtil
							.jsonArray2List(mapitem.get("attachmentList").toString());
					Attachment att;
					for(Map<String, Object> data : attachmentMap) {
						att = new Attachment();
						att.setCjr(data.get("cjr") == null ? "" : data.get("cjr").toString());
						att.setCjsj(data.get("cjsj") == null ? "" : data.get("cjsj").toString());
						att.setFjzid(data.get("fjzid") == null ? "" : data.get("fjzid").toString());
						att.setWjdx(data.get("wjdx") == null ? "" : data.get("wjdx").toString());
						att.setWjdz(data.get("wjdz") == null ? "" : data.get("wjdz").toString());
						att.setWjlx(data.get("wjlx") == null ? "" : data.get("wjlx").toString());
						att.setWjm(data.get("wjm") == null ? "" : data.get("wjm").toString());
						att.setXlh(data.get("xlh") == null ? "" : data.get("xlh").toString());
						attList.add(att);
					}
				}
				news.setAttachmentList(attList);
				// Added only after its attachments are attached, so every listed document is
				// complete.
				list.add(news);
			}
		}
		return list;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> map) throws Exception {
		// The server action is named getListByName, not getListByKey; the mapping below repeats
		// getListByType.
		setActionName("getListByName");
		List<Map<String, Object>> dataList = this.getList(map);
		OfficeDocument news;
		List<OfficeDocument> list = null;
		if(dataList != null) {
			list = new ArrayList<OfficeDocument>();
			for(Map<String, Object> mapitem : dataList) {
				news = new OfficeDocument();
//不为空就使用，否则为 ""
				news.setBt(mapitem.get("bt") == null ? "" : mapitem.get("bt").toString());
				news.setFbbm(mapitem.get("fbbm") == null ? "" : mapitem.get("fbbm").toString());
				news.setFbr(mapitem.get("fbr") == null ? "" : mapitem.get("fbr").toString());
				news.setFbsj(mapitem.get("fbsj") == null ? "" : mapitem.get("fbsj").toString());
				news.setFj(mapitem.get("fj") == null ? "" : mapitem.get("fj").toString());
				news.setFwzh(mapitem.get("fwzh") == null ? "" : mapitem.get("fwzh").toString());
				news.setGwlx(mapitem.get("gwlx") == null ? "" : mapitem.get("gwlx").toString());
				news.setNr(mapitem.get("nr") == null ? "" : mapitem.get("nr").toString());
				news.setQfr(mapitem.get("qfr") == null ? "" : mapitem.get("qfr").toString());
				news.setXlh(mapitem.get("xlh") == null ? "" : mapitem.get("xlh").toString());
				// Each document gets its own attachment list, empty when attachmentList is missing
				// or blank.
				List<Attachment> attList = new ArrayList<Attachment>();
				if(mapitem.get("attachmentList") != null
						&& !"".equals(mapitem.get("attachmentList").toString().trim())) {
					// Parses the JSON array text; each element becomes one Attachment in array
					// order.
					List<Map<String, Object>> attachmentMap = JsonUtil
							.jsonArray2List(mapitem.get("attachmentList").toString());
					Attachment att;
					for(Map<String, Object> data : attachmentMap) {
						att = new Attachment();
						att.setCjr(data.get("cjr") == null ? "" : data.get("cjr").toString());
						att.setCjsj(data.get("cjsj") == null ? "" : data.get("cjsj").toString());
						att.setFjzid(data.get("fjzid") == null ? "" : data.get("fjzid").toString());
						att.setWjdx(data.get("wjdx") == null ? "" : data.get("wjdx").toString());
						att.setWjdz(data.get("wjdz") == null ? "" : data.get("wjdz").toString());
						att.setWjlx(data.get("wjlx") == null ? "" : data.get("wjlx").toString());
						att.setWjm(data.get("wjm") == null ? "" : data.get("wjm").toString());
						att.setXlh(data.get("xlh") == null ? "" : data.get("xlh").toString());
						attList.add(att);
					}
				}
				news.setAttachmentList(attList);
				list.add(news);
			}
		}
		return list;
	}

	@Override
	public int getKeyCount(Map<String, Object> map) throws Exception {
		// The server action is named getNameCount; parsing matches getTypeCount, so a missing
		// object or count gives 0.
		setActionName("getNameCount");
		Map<String, Object> dataMap = this.getObject(map);
		int result = 0;
		if(dataMap != null && dataMap.get("count") != null) {
			// An unparsable count text throws NumberFormatException to the caller, as in
			// getTypeCount.
			result = Integer.parseInt(dataMap.get("count").toString());
		}
		return result;
	}
}
