/*
 * Fetches info data through the inherited remote request helpers and converts the returned maps
 * into PublicInfoType, PublicInfo and Attachment entities. Each method first calls setActionName
 * with its own action and then fetches with getList for lists or getObject for a single map. A
 * missing or null key becomes "", and any other value is stored as its toString. A null reply from
 * the fetch makes the method return null, or 0 for the count, while an empty list reply gives an
 * empty list.
 */
package module.lyoayd.publicinformation.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

public class PublicInfoRemoteDaoImpl extends BaseRemoteDaoImpl implements IPublicInfoDao {

	String basePath;
	String moduleId;
	String actionName;
	public PublicInfoRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		// The base class receives the same module, base path and module id. The two fields below
		// keep copies of the last two.
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}
	
	public List<PublicInfoType> getInfoType(Map<String, Object> params)throws Exception{
		// The fetch receives only params, so this preceding call is what separates one request
		// from another. It must stay before getList.
		setActionName("getTypeList");
		List<Map<String, Object>> maps = getList(params);
		Map<String, Object> map;
		PublicInfoType publicInfoType;
		List<PublicInfoType> publicInfoTypes = null;
		// A null reply yields null rather than an empty list, and callers must handle both.
		if (maps != null) {
			publicInfoTypes = new ArrayList<PublicInfoType>();
			for (int i = 0; i < maps.size(); i++) {
				map = maps.get(i);
				publicInfoType = new PublicInfoType();
				publicInfoType.setDm(
						map.get("dm") == null ? "" : map.get("dm").toString());
				publicInfoType.setMc(
						map.get("mc") == null ? "" : map.get("mc").toString());
				publicInfoTypes.add(publicInfoType);
			}
		}
		return publicInfoTypes;
	}
	
	/**
	 * Copies the same 11 fields as getInfo and getListByTitle. A field added in one place must be
	 * added in the other two.
	 */
	public List<PublicInfo> getInfoListByType(Map<String, Object> params)throws Exception{
		setActionName("getList");
		List<Map<String, Object>> maps = getList(params);
		Map<String, Object> map;
		PublicInfo publicInfo;
		List<PublicInfo> publicInfos = null;
		if (maps != null) {
			publicInfos = new ArrayList<PublicInfo>();
			for (int i = 0; i < maps.size(); i++) {
				map = maps.get(i);
				publicInfo = new PublicInfo();
				publicInfo.setBmdm(
						map.get("bmdm") == null ? "" : map.get("bmdm").toString());
				publicInfo.setBmmc(
						map.get("bmmc") == null ? "" : map.get("bmmc").toString());
				publicInfo.setBt(
						map.get("bt") == null ? "" : map.get("bt").toString());
				publicInfo.setCjsj(
						map.get("cjsj") == null ? "" : map.get("cjsj").toString());
				publicInfo.setFbfw(
						map.get("fbfw") == null ? "" : map.get("fbfw").toString());
				publicInfo.setFbsj(
						map.get("fbsj") == null ? "" : map.get("fbsj").toString());
				publicInfo.setIsreaded(
						map.get("isreaded") == null ? "" : map.get("isreaded").toString());
				publicInfo.setLxdm(
						map.get("lxdm") == null ? "" : map.get("lxdm").toString());
				publicInfo.setNr(
						map.get("nr") == null ? "" : map.get("nr").toString());
				publicInfo.setSfzd(
						map.get("sfzd") == null ? "" : map.get("sfzd").toString());
				publicInfo.setXlh(
						map.get("xlh") == null ? "" : map.get("xlh").toString());
				publicInfos.add(publicInfo);
			}
		}
		return publicInfos;
	}
	
	public PublicInfo getInfo(Map<String, Object> params)throws Exception{
		setActionName("getDetail");
		// Expects a single map, unlike the list methods.
		Map<String,Object> map = getObject(params);
		PublicInfo info = null;
		if (map != null) {
			info = new PublicInfo();
			info.setBmdm(
					map.get("bmdm") == null ? "" : map.get("bmdm").toString());
			info.setBmmc(
					map.get("bmmc") == null ? "" : map.get("bmmc").toString());
			info.setBt(
					map.get("bt") == null ? "" : map.get("bt").toString());
			info.setCjsj(
					map.get("cjsj") == null ? "" : map.get("cjsj").toString());
			info.setFbfw(
					map.get("fbfw") == null ? "" : map.get("fbfw").toString());
			info.setFbsj(
					map.get("fbsj") == null ? "" : map.get("fbsj").toString());
			info.setIsreaded(
					map.get("isreaded") == null ? "" : map.get("isreaded").toString());
			info.setLxdm(
					map.get("lxdm") == null ? "" : map.get("lxdm").toString());
			info.setNr(
					map.get("nr") == null ? "" : map.get("nr").toString());
			info.setSfzd(
					map.get("sfzd") == null ? "" : map.get("sfzd").toString());
			info.setXlh(
					map.get("xlh") == null ? "" : map.get("xlh").toString());
			// Whenever the reply map is non-null, the attachment list is set, empty if neither
			// attachment key holds data.
			List<Attachment> infoAttachments = new ArrayList<Attachment>();
			// This key is parsed only when its text is non-blank after trimming. It is read as a
			// JSON array of maps with the keys fileName and downloadUrl, and a missing key gives
			// "".
			if (map.get("attachment1") != null && !"".equals(map.get("attachment1").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment1").toString());
				for (Map<String, Object> attachment : attachmentMap) {
					Attachment infoAttachment = new Attachment();
					infoAttachment.setAttachmentName(
							attachment.get("fileName") == null ? (attachment.get("fileName") == null ? ""
									: attachment.get("fileName").toString()) : attachment.get("fileName").toString());
					infoAttachment.setDownloadUrl(
							attachment.get("downloadUrl") == null ? (attachment.get("downloadUrl") == null ? ""
									: attachment.get("downloadUrl").toString()) : attachment.get("downloadUrl").toString());
					// Every parsed attachment starts as not downloading.
					infoAttachment.setIsDownloading(false);
					infoAttachments.add(infoAttachment);
				}
			}
			// Entries from this key are added after those from attachment1. The name comes from
			// "mc", or "filename" when "mc" is null, else "". The URL comes from "dz", else
			// "downloadurl", else "". For example, {"filename":"a.pdf"} gives the name "a.pdf" and
			// an empty URL.
			if (map.get("attachment") != null && !"".equals(map.get("attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment").toString());
				for (Map<String, Object> attachment : attachmentMap) {
					Attachment infoAttachment = new Attachment();
					infoAttachment.setAttachmentName(
							attachment.get("mc") == null ? (attachment.get("filename") == null ? ""
									: attachment.get("filename").toString()) : attachment.get("mc").toString());
					infoAttachment.setDownloadUrl(
							attachment.get("dz") == null ? (attachment.get("downloadurl") == null ? ""
									: attachment.get("downloadurl").toString()) : attachment.get("dz").toString());
					infoAttachment.setIsDownloading(false);
					infoAttachments.add(infoAttachment);
				}
			}
			info.setAttachment(infoAttachments);
		}
		return info;
	}
	
	/**
	 * A reply map must hold a "count" key whose text parses as an int, so "12" returns 12. A
	 * missing key throws NullPointerException and non-numeric text throws NumberFormatException.
	 * PublicInfoBLImpl turns either one into 0.
	 */
	public int getCount(Map<String, Object> params)throws Exception{
		setActionName("getCount");
		Map<String,Object> map = getObject(params);
		// A null reply gives 0, the same as a real zero count.
		int count = 0 ;
		if (map != null) {
			count = Integer.parseInt(map.get("count").toString());
		}
		return count;
	}

	@Override
	public List<PublicInfo> getListByTitle(Map<String, Object> params)
			throws Exception {
		// Only the action differs from getInfoListByType, and the field mapping is identical.
		setActionName("getListByTitle");
		List<Map<String, Object>> maps = getList(params);
		Map<String, Object> map;
		PublicInfo publicInfo;
		List<PublicInfo> publicInfos = null;
		if (maps != null) {
			publicInfos = new ArrayList<PublicInfo>();
			for (int i = 0; i < maps.size(); i++) {
				map = maps.get(i);
				publicInfo = new PublicInfo();
				publicInfo.setBmdm(
						map.get("bmdm") == null ? "" : map.get("bmdm").toString());
				publicInfo.setBmmc(
						map.get("bmmc") == null ? "" : map.get("bmmc").toString());
				publicInfo.setBt(
						map.get("bt") == null ? "" : map.get("bt").toString());
				publicInfo.setCjsj(
						map.get("cjsj") == null ? "" : map.get("cjsj").toString());
				publicInfo.setFbfw(
						map.get("fbfw") == null ? "" : map.get("fbfw").toString());
				publicInfo.setFbsj(
						map.get("fbsj") == null ? "" : map.get("fbsj").toString());
				publicInfo.setIsreaded(
						map.get("isreaded") == null ? "" : map.get("isreaded").toString());
				publicInfo.setLxdm(
						map.get("lxdm") == null ? "" : map.get("lxdm").toString());
				publicInfo.setNr(
						map.get("nr") == null ? "" : map.get("nr").toString());
				publicInfo.setSfzd(
						map.get("sfzd") == null ? "" : map.get("sfzd").toString());
				publicInfo.setXlh(
						map.get("xlh") == null ? "" : map.get("xlh").toString());
				publicInfos.add(publicInfo);
			}
		}
		return publicInfos;
	}
}
