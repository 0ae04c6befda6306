/*
 * Fetches campus news items from the remote service and turns each raw key/value map into a
 * Dynamic object. Each public method first sets the action name on the inherited base, then calls
 * the base's getList or getObject with the caller's parameters and copies the known keys across.
 * Missing values become empty strings. A null response gives a null result rather than an empty
 * list.
 */
package module.lyyd.dynamic;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicRemoteDaoImpl extends BaseRemoteDaoImpl implements IDynamicDao {

	String actionName;
	String basePath;
	String moduleId;
	
	public DynamicRemoteDaoImpl(Handler mHandler,
			android.content.Context context, String moduleNormal,
			String basePath, String moduleId) {
		super(mHandler, context, moduleNormal, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<Dynamic> getDynamicList(
			Map<String, Object> params)
			throws Exception {
		// Each method sets its own action before fetching, because both methods share this one
		// instance.
		this.setActionName("getList");
		List<Dynamic> list;
		List<Map<String, Object>> dataList = getList(params);
		// A null response yields null, while an empty response yields an empty list, so callers
		// can tell the two apart.
		if (dataList != null) {
			list = new ArrayList<Dynamic>();
			Dynamic dynamic;
			// Each row maps to one Dynamic in server order, and every absent or null key becomes
			// "".
			for (Map<String, Object> map:dataList) {
				dynamic = new Dynamic();
				dynamic.setBt(map.get("bt")==null ? "" : map.get("bt").toString());
				dynamic.setFbr(map.get("fbr")==null ? "" : map.get("fbr").toString());
				dynamic.setFbsj(map.get("fbsj")==null ? "" : map.get("fbsj").toString());
				dynamic.setNr(map.get("nr")==null ? "" : map.get("nr").toString());
				dynamic.setXlh(map.get("xlh")==null ? "" : map.get("xlh").toString());
				dynamic.setFj(map.get("fj")==null ? "" : map.get("fj").toString());
				dynamic.setLmid(map.get("lmid")==null ? "" : map.get("lmid").toString());
				dynamic.setLy(map.get("ly")==null ? "" : map.get("ly").toString());
				list.add(dynamic);
			}
		} else {
			list = null;
		}
		
		return list;
	}

	@Override
	public Dynamic getDynamicDetail(
			Map<String, Object> params) throws Exception {
		// The detail call uses the "getDetail" action and expects one map, not a list.
		this.setActionName("getDetail");
		Map<String, Object> map = getObject(params);
		Dynamic dynamic;
		if (map != null) {
			dynamic = new Dynamic();
			dynamic.setBt(map.get("bt")==null ? "" : map.get("bt").toString());
			dynamic.setFbr(map.get("fbr")==null ? "" : map.get("fbr").toString());
			dynamic.setFbsj(map.get("fbsj")==null ? "" : map.get("fbsj").toString());
			dynamic.setNr(map.get("nr")==null ? "" : map.get("nr").toString());
			dynamic.setXlh(map.get("xlh")==null ? "" : map.get("xlh").toString());
			dynamic.setFj(map.get("fj")==null ? "" : map.get("fj").toString());
			dynamic.setLmid(map.get("lmid")==null ? "" : map.get("lmid").toString());
			dynamic.setLy(map.get("ly")==null ? "" : map.get("ly").toString());
			
			Attachment att;
			List<Attachment> attList = new ArrayList<Attachment>();
			// attachmentList holds JSON array text and is parsed only when it is present and not
			// blank; for example, "  " is skipped.
			if (map.get("attachmentList") != null && !"".equals(map.get("attachmentList").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachmentList").toString());
				for (Map<String, Object> data : attachmentMap) {
					att = new Attachment();
					// Each array element gives a fileName and a url, each defaulting to "".
					att.setFileName(data.get("fileName")==null ? "" : data.get("fileName").toString());
					att.setUrl(data.get("url")==null ? "" : data.get("url").toString());
					attList.add(att);
				}
			}
			// The list is always set, and it is empty when no attachments came back, so readers
			// never get null here.
			dynamic.setAttachmentList(attList);
		} else {
			dynamic = null;
		}
		return dynamic;
	}

}
