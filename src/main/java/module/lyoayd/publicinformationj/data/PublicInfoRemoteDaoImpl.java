/*
 * Fetches public-information data remotely and turns the raw maps into entity objects. Each method
 * calls setActionName just before its getList or getObject call, so the action must be set before
 * the fetch. List rows become PublicInfoType or PublicInfo objects, and any missing or null key is
 * replaced with "" so their string fields are never null. A null response gives a null result, not
 * an empty list. The detail call also reads attachments from two JSON array fields and merges them
 * into one list.
 */
package module.lyoayd.publicinformationj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformationj.entity.PublicInfo;
import module.lyoayd.publicinformationj.entity.PublicInfoType;

public class PublicInfoRemoteDaoImpl extends BaseRemoteDaoImpl implements IPublicInfoDao{

	String actionName;
	String basePath;
	String moduleId;
	
	public PublicInfoRemoteDaoImpl(Handler handler, Context context, String module, String basePath,
			String moduleId) {
		// basePath and moduleId go to the base constructor and are also kept in this class's own
		// fields.
		super(handler, context, module, basePath, moduleId);
		this.basePath=basePath;
		this.moduleId=moduleId;
	}

	@Override
	public List<PublicInfoType> getInfoType(Map<String, Object> condition)
			throws Exception {
		// Each method sets its own action name before fetching and does not rely on the one set by
		// an earlier call.
		setActionName("getTypeList");
		List<PublicInfoType> result =null;
		List<Map<String, Object>> data = this.getList(condition);
		// A null response gives null; an empty response gives an empty list.
		if(data!=null){
			result = new ArrayList<PublicInfoType>();
			for (Map<String, Object> m : data) {
				PublicInfoType item = new PublicInfoType();
				item.setDm(m.get("dm")==null?"":m.get("dm").toString());
				item.setMc(m.get("mc")==null?"":m.get("mc").toString());
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public List<PublicInfo> getInfoListByType(Map<String, Object> condition)
			throws Exception {
		setActionName("getListByType");
		List<PublicInfo> result = null;
		List<Map<String, Object>> data = this.getList(condition);
		if (data != null) {
			result = new ArrayList<PublicInfo>();
			// Maps the same eleven fields as getInfo and getListByTitle, so a change to one
			// mapping belongs in all three. List items get no attachments.
			for (Map<String, Object> m : data) {
				PublicInfo p = new PublicInfo();
				p.setBmdm(m.get("bmdm") == null ? "" : m.get("bmdm").toString());
				p.setBmmc(m.get("bmmc") == null ? "" : m.get("bmmc").toString());
				p.setBt(m.get("bt") == null ? "" : m.get("bt").toString());
				p.setCjsj(m.get("cjsj") == null ? "" : m.get("cjsj").toString());
				p.setFbfw(m.get("fbfw") == null ? "" : m.get("fbfw").toString());
				// InfoAdapter calls length() on this value and equals on sfzd, and relies on the
				// "" default here.
				p.setFbsj(m.get("fbsj") == null ? "" : m.get("fbsj").toString());
				p.setIsreaded(m.get("isreaded") == null ? "" : m.get("isreaded").toString());
				p.setLxdm(m.get("lxdm") == null ? "" : m.get("lxdm").toString());
				p.setNr(m.get("nr") == null ? "" : m.get("nr").toString());
				p.setSfzd(m.get("sfzd") == null ? "" : m.get("sfzd").toString());
				p.setXlh(m.get("xlh") == null ? "" : m.get("xlh").toString());
				result.add(p);
			}
		}
		
		return result;
	}

	@Override
	public PublicInfo getInfo(Map<String, Object> condition) throws Exception {
		setActionName("getDetail");
		PublicInfo p = null;
		// A null single-object response gives a null PublicInfo, and no attachment list is built.
		Map<String, Object> m = getObject(condition);
		if(m != null) {
			p = new PublicInfo();
			p.setBmdm(m.get("bmdm") == null ? "" : m.get("bmdm").toString());
			p.setBmmc(m.get("bmmc") == null ? "" : m.get("bmmc").toString());
			p.setBt(m.get("bt") == null ? "" : m.get("bt").toString());
			p.setCjsj(m.get("cjsj") == null ? "" : m.get("cjsj").toString());
			p.setFbfw(m.get("fbfw") == null ? "" : m.get("fbfw").toString());
			p.setFbsj(m.get("fbsj") == null ? "" : m.get("fbsj").toString());
			p.setIsreaded(m.get("isreaded") == null ? "" : m.get("isreaded").toString());
			p.setLxdm(m.get("lxdm") == null ? "" : m.get("lxdm").toString());
			p.setNr(m.get("nr") == null ? "" : m.get("nr").toString());
			p.setSfzd(m.get("sfzd") == null ? "" : m.get("sfzd").toString());
			p.setXlh(m.get("xlh") == null ? "" : m.get("xlh").toString());

			// Attachments come from two sources with different key names
			List<Attachment> attList = new ArrayList<Attachment>();
			// Parsed only when present and not blank after trimming: "  " is skipped, while a JSON
			// array text gives one map per element.
			if (m.get("oa_attachment") != null&&!"".equals(m.get("oa_attachment")==null?"":m.get("oa_attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(m.get("oa_attachment").toString());
				for (Map<String, Object> data : attachmentMap) {
					Attachment att = new Attachment();
					// The name prefers "mc" and falls back to "fileName"; the URL prefers "dz" and
					// falls back to "downloadUrl". If both keys are missing, the field is "".
					att.setAttachmentName(data.get("mc")==null?(data.get("fileName")==null?"":data.get("fileName").toString()):data.get("mc").toString());
					att.setDownloadUrl(data.get("dz")==null?(data.get("downloadUrl")==null?"":data.get("downloadUrl").toString()):data.get("dz").toString());
					// Each parsed attachment starts in the not-downloading state.
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			if (m.get("bpm_attachment") != null&&!"".equals(m.get("bpm_attachment")==null?"":m.get("bpm_attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(m.get("bpm_attachment").toString());
				for (Map<String, Object> data : attachmentMap) {
					Attachment att = new Attachment();
					// Same preference order as above, but the fallback keys here are all lower
					// case, "filename" and "downloadurl".
					att.setAttachmentName(data.get("mc")==null?(data.get("filename")==null?"":data.get("filename").toString()):data.get("mc").toString());
					att.setDownloadUrl(data.get("dz")==null?(data.get("downloadurl")==null?"":data.get("downloadurl").toString()):data.get("dz").toString());
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			// oa_attachment entries come first, then bpm_attachment entries. The list is set even
			// when empty, so a returned detail never has a null attachment list from this method.
			p.setAttachment(attList);
		}

		return p;
	}

	@Override
	public int getCount(Map<String, Object> condition) throws Exception {
		setActionName("getCount");
		int result =0;
		Map<String, Object> m= getObject(condition);
		if(m!=null){
			// Parses the "count" text, so "42" gives 42. A missing key or non-numeric text throws,
			// and PublicInfoBLImpl turns that into 0.
			Integer count = Integer.parseInt(m.get("count").toString());			
			result = count;
		}
		// A null response also gives 0.
		return result;
	}

	@Override
	public List<PublicInfo> getListByTitle(Map<String, Object> condition)
			throws Exception {
		setActionName("getListByTitle");
		List<PublicInfo> result = null;
		List<Map<String, Object>> data = this.getList(condition);
		if (data != null) {
			result = new ArrayList<PublicInfo>();
			// Same mapping as getInfoListByType; only the action name set above differs.
			for (Map<String, Object> m : data) {
				PublicInfo p = new PublicInfo();
				p.setBmdm(m.get("bmdm") == null ? "" : m.get("bmdm").toString());
				p.setBmmc(m.get("bmmc") == null ? "" : m.get("bmmc").toString());
				p.setBt(m.get("bt") == null ? "" : m.get("bt").toString());
				p.setCjsj(m.get("cjsj") == null ? "" : m.get("cjsj").toString());
				p.setFbfw(m.get("fbfw") == null ? "" : m.get("fbfw").toString());
				p.setFbsj(m.get("fbsj") == null ? "" : m.get("fbsj").toString());
				p.setIsreaded(m.get("isreaded") == null ? "" : m.get("isreaded").toString());
				p.setLxdm(m.get("lxdm") == null ? "" : m.get("lxdm").toString());
				p.setNr(m.get("nr") == null ? "" : m.get("nr").toString());
				p.setSfzd(m.get("sfzd") == null ? "" : m.get("sfzd").toString());
				p.setXlh(m.get("xlh") == null ? "" : m.get("xlh").toString());
				result.add(p);
			}
		}
		return result;
	}

}
