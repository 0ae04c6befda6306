/*
 * Turns remote responses into entity objects. Each method first sets its action name on the base
 * class, then fetches raw maps with the inherited getList or getObject using the caller's params.
 * It copies known keys into OfficeDocument or OfficeDocumentType, writing "" for any key that is
 * absent or null. A null raw result gives a null return, while an empty raw list gives an empty
 * list.
 */
package module.lyoayd.officesenddocument.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocument.entity.OfficeDocument;
import module.lyoayd.officesenddocument.entity.OfficeDocumentType;

/**
 * 发文文号
 */
public class OfficeDocumentDaoImpl extends BaseRemoteDaoImpl implements
		IOfficeDocumentDao {

	/**
	 * Copies of the constructor arguments; the same values are also handed to the base
	 * constructor.
	 */
	String moduleId;
	String basePath;
	String actionName;

	public OfficeDocumentDaoImpl(Handler handler, Context context,
			String moduleName, String basePath, String modelId) {
		super(handler, context, moduleName, basePath, modelId);
		this.basePath = basePath;
		this.moduleId = modelId;
	}

	@Override
	public List<OfficeDocument> getListByType(Map<String, Object> params)
			throws Exception {
		// The action name must be set before getList, since the fetch runs against whatever action
		// is set on this instance.
		setActionName("getListByType");
		List<Map<String, Object>> dataList = getList(params);
		List<OfficeDocument> result = null;
		// Only a null response yields null; an empty response list yields an empty result list.
		if (dataList != null) {
			result = new ArrayList<OfficeDocument>();
			for (Map<String, Object> data : dataList) {
				OfficeDocument info = new OfficeDocument();
				// Every string field falls back to "", so a document built here never has a null
				// draft time, which the list adapter calls length() on.
				info.setCheckTime(data.get("hgsj") == null ? "" : data.get(
						"hgsj").toString());
				info.setContent(data.get("nr") == null ? "" : data.get("nr")
						.toString());
				info.setDocumentNum(data.get("wh") == null ? "" : data.get("wh")
						.toString());
				info.setDraftTime(data.get("ngsj") == null ? "" : data
						.get("ngsj").toString());
				info.setSerialNum(data.get("xlh") == null ? "" : data
						.get("xlh").toString());
				info.setTitle(data.get("bt") == null ? "" : data.get("bt")
						.toString());
				result.add(info);
			}
		}
		return result;
	}

	@Override
	public List<OfficeDocumentType> getTypeList(Map<String, Object> params)
			throws Exception {
		// Same fetch-then-map pattern, reading only the keys "dm" and "mc".
		setActionName("getTypeList");
		List<Map<String, Object>> dataList = getList(params);
		List<OfficeDocumentType> result = null;
		if (dataList != null) {
			result = new ArrayList<OfficeDocumentType>();
			for (Map<String, Object> data : dataList) {
				OfficeDocumentType info = new OfficeDocumentType();
				info.setDm(data.get("dm") == null ? "" : data.get("dm")
						.toString());
				info.setMc(data.get("mc") == null ? "" : data.get("mc")
						.toString());
				result.add(info);
			}
		}
		return result;
	}

	@Override
	public OfficeDocument getDetail(Map<String, Object> params)
			throws Exception {
		setActionName("getDetail");
		// The detail call returns one map rather than a list, so a single OfficeDocument is built.
		Map<String, Object> dataMap = getObject(params);
		OfficeDocument result = null;
		if (dataMap != null) {
			result = new OfficeDocument();
			result.setCheckTime(dataMap.get("hgsj") == null ? "" : dataMap
					.get("hgsj").toString());
			result.setContent(dataMap.get("nr") == null ? ""
					: dataMap.get("nr").toString());
			result.setDocumentNum(dataMap.get("wh") == null ? "" : dataMap
					.get("wh").toString());
			result.setDraftTime(dataMap.get("ngsj") == null ? "" : dataMap
					.get("ngsj").toString());
			result.setSerialNum(dataMap.get("xlh") == null ? "" : dataMap
					.get("xlh").toString());
			result.setTitle(dataMap.get("bt") == null ? "" : dataMap.get("bt")
					.toString());
			// Whenever a document is returned its attachment list is non-null, and it is empty
			// when there are no attachments.
			List<Attachment> attList = new ArrayList<Attachment>();
			// The "attachment" value is parsed as a JSON array string only when it is present and
			// not blank; for example, a value of "  " trims to empty and leaves the list empty.
			if (dataMap.get("attachment") != null
					&& !"".equals(dataMap.get("attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil
						.jsonArray2List(dataMap.get("attachment").toString());
				Attachment att;
				for (Map<String, Object> data : attachmentMap) {
					att = new Attachment();
					att.setDownloadUrl(data.get("dz") == null ? "" : data.get(
							"dz").toString());
					att.setAttachmentName(data.get("mc") == null ? "" : data
							.get("mc").toString());
					// Each attachment starts with its downloading flag cleared.
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			result.setAttachmentList(attList);
		}
		return result;
	}

	@Override
	public List<OfficeDocument> getListByKey(Map<String, Object> params)
			throws Exception {
		// The server action is "getListByTitle" even though the method is getListByKey; the field
		// mapping is the same as in getListByType.
		setActionName("getListByTitle");
		List<Map<String, Object>> dataList = getList(params);
		List<OfficeDocument> result = null;
		if (dataList != null) {
			result = new ArrayList<OfficeDocument>();
			for (Map<String, Object> data : dataList) {
				OfficeDocument info = new OfficeDocument();
				info.setCheckTime(data.get("hgsj") == null ? "" : data.get(
						"hgsj").toString());
				info.setContent(data.get("nr") == null ? "" : data.get("nr")
						.toString());
				info.setDocumentNum(data.get("wh") == null ? "" : data.get("wh")
						.toString());
				info.setDraftTime(data.get("ngsj") == null ? "" : data
						.get("ngsj").toString());
				info.setSerialNum(data.get("xlh") == null ? "" : data
						.get("xlh").toString());
				info.setTitle(data.get("bt") == null ? "" : data.get("bt")
						.toString());
				result.add(info);
			}
		}
		return result;
	}

}
