/*
 * Fetches announcement data from a remote service and maps each returned map into Announcement,
 * AnnouncementType or Attachment objects. Each method first sets the action name for its request
 * and then calls the inherited getList or getObject with the caller's param, keeping that order
 * for every fetch. The two list methods share one field mapping, and the detail method adds more
 * fields and attachments. Every missing field becomes an empty string, and a null response yields
 * null for lists and the detail or 0 for counts. Exceptions are not caught here;
 * AnnouncementBLImpl catches them.
 */
package module.lyoayd.announcement.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcement.entity.AnnouncementType;

public class AnnouncementRemoteDaoImpl extends BaseRemoteDaoImpl implements IAnnouncementDao {

	String basePath;
	String moduleId;
	String actionName;

	public AnnouncementRemoteDaoImpl(Handler handler, Context context, String webServiceName , String basePath, String moduleId) {
		// Passes all names to the base class and keeps its own copies of basePath and moduleId.
		super(handler, context, webServiceName , basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	/**
	 * 获取公告类型信息
	 * 
	 * @param param
	 * @return List<AnnouncementType>
	 * @throws Exception
	 */
	public List<AnnouncementType> getAnnType(Map<String, Object> param) throws Exception {
		setActionName("getTypeList");
		List<Map<String, Object>> jsonArray = this.getList(param);
		// Stays null when the response list is null, while an empty response gives an empty list;
		// missing dm, mc or ms values become empty strings.
		List<AnnouncementType> typeList = null;
		if (jsonArray != null) {
			typeList = new ArrayList<AnnouncementType>();
			for (Map<String, Object> o : jsonArray) {
				AnnouncementType type = new AnnouncementType();
				type.setDm(o.get("dm") == null ? "" : o.get("dm").toString());
				type.setMc(o.get("mc") == null ? "" : o.get("mc").toString());
				type.setMs(o.get("ms") == null ? "" : o.get("ms").toString());
				typeList.add(type);
			}
		}
		return typeList;
	}

	/**
	 * 根据 公告类型获取公告列表（分页的）
	 * @param param
	 * @return List<Announcement>
	 * @throws Exception
	 */
	@Override
	public List<Announcement> getAnnListByType(Map<String, Object> param) throws Exception {
		// Maps the same nine fields as getListByTitle; only the action name differs. lxmc, rn, nr
		// and the attachments are left unset here and filled only by getAnnDetail.
		setActionName("getList");
		List<Map<String, Object>> jsonArray = this.getList(param);
		List<Announcement> annList = null;
		if (jsonArray != null) {
			annList = new ArrayList<Announcement>();
			for (Map<String, Object> o : jsonArray) {
				Announcement ann = new Announcement();
				ann.setBmdm(o.get("bmdm") == null ? "" : o.get("bmdm").toString());
				ann.setBmmc(o.get("bmmc") == null ? "" : o.get("bmmc").toString());
				ann.setBt(o.get("bt") == null ? "" : o.get("bt").toString());
				ann.setCjsj(o.get("cjsj") == null ? "" : o.get("cjsj").toString());
				ann.setFbsj(o.get("fbsj") == null ? "" : o.get("fbsj").toString());
				ann.setIsreaded(o.get("isreaded") == null ? "" : o.get("isreaded").toString());
				ann.setLxdm(o.get("lxdm") == null ? "" : o.get("lxdm").toString());
				ann.setSfzd(o.get("sfzd") == null ? "" : o.get("sfzd").toString());
				ann.setXlh(o.get("xlh") == null ? "" : o.get("xlh").toString());
				annList.add(ann);
			}
		}
		return annList;
	}

	/**
	 * 根据标题查询公告列表（分页的）
	 * @param param
	 * @return List<Announcement>
	 * @throws Exception
	 */
	@Override
	public List<Announcement> getListByTitle(Map<String, Object> param) throws Exception {
		// Same mapping as getAnnListByType; every value passed to a setter is a string, never
		// null, because an absent key is replaced by an empty string.
		setActionName("getListByTitle");
		List<Map<String, Object>> jsonArray = this.getList(param);
		List<Announcement> annList = null;
		if (jsonArray != null) {
			annList = new ArrayList<Announcement>();
			for (Map<String, Object> o : jsonArray) {
				Announcement ann = new Announcement();
				ann.setBmdm(o.get("bmdm") == null ? "" : o.get("bmdm").toString());
				ann.setBmmc(o.get("bmmc") == null ? "" : o.get("bmmc").toString());
				ann.setBt(o.get("bt") == null ? "" : o.get("bt").toString());
				ann.setCjsj(o.get("cjsj") == null ? "" : o.get("cjsj").toString());
				ann.setFbsj(o.get("fbsj") == null ? "" : o.get("fbsj").toString());
				ann.setIsreaded(o.get("isreaded") == null ? "" : o.get("isreaded").toString());
				ann.setLxdm(o.get("lxdm") == null ? "" : o.get("lxdm").toString());
				ann.setSfzd(o.get("sfzd") == null ? "" : o.get("sfzd").toString());
				ann.setXlh(o.get("xlh") == null ? "" : o.get("xlh").toString());
				annList.add(ann);
			}
		}
		return annList;
	}

	@Override
	public Announcement getAnnDetail(Map<String, Object> param) throws Exception {
		setActionName("getDetail");
		// Unlike the list methods, this reads a single map and also fills lxmc, rn and nr.
		Map<String, Object> map = this.getObject(param);
		Announcement announcement = null;
		if (map != null) {
			announcement = new Announcement();
			announcement.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
			announcement.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
			announcement.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
			announcement.setCjsj(map.get("cjsj") == null ? "" : map.get("cjsj").toString());
			announcement.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
			announcement.setIsreaded(map.get("isreaded") == null ? "" : map.get("isreaded").toString());
			announcement.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
			announcement.setLxmc(map.get("lxmc") == null ? "" : map.get("lxmc").toString());
			announcement.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
			announcement.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
			announcement.setRn(map.get("rn") == null ? "" : map.get("rn").toString());
			announcement.setNr(map.get("nr") == null ? "" : map.get("nr").toString());         
			
			// A list is always passed to setAttachment for a found announcement, empty when
			// neither attachment key holds a non-blank value.
			List<Attachment> attList = new ArrayList<Attachment>();
			// attachment1 holds a JSON array string whose entries are added first. The name
			// prefers mc and falls back to fileName, and the URL prefers dz and falls back to
			// downloadUrl: an entry with only fileName "a.pdf" gets the name "a.pdf".
			if (map.get("attachment1") != null && !"".equals(map.get("attachment1").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment1").toString());
				for (Map<String, Object> data : attachmentMap) {
					Attachment att = new Attachment();
					att.setAttachmentName(data.get("mc") == null ? (data.get("fileName") == null ? "" : data.get("fileName").toString()) : data.get("mc").toString());
					att.setDownloadUrl(data.get("dz") == null ? (data.get("downloadUrl") == null ? "" : data.get("downloadUrl").toString()) : data.get("dz").toString());
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			
			// Entries from attachment are appended after those of attachment1 and use only mc and
			// dz, each empty when absent; a missing or whitespace-only value of either key adds
			// nothing.
			if (map.get("attachment") != null && !"".equals(map.get("attachment").toString().trim())) {
				List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment").toString());
				for (Map<String, Object> data : attachmentMap) {
					Attachment att = new Attachment();
					att.setAttachmentName(data.get("mc") == null ? (data.get("mc") == null ? "" : data.get("mc").toString()) : data.get("mc").toString());
					att.setDownloadUrl(data.get("dz") == null ? (data.get("dz") == null ? "" : data.get("dz").toString()) : data.get("dz").toString());
					att.setIsDownloading(false);
					attList.add(att);
				}
			}
			announcement.setAttachment(attList);
		}
		return announcement;
	}

	@Override
	public int getCount(Map<String, Object> param) throws Exception {
		setActionName("getCount");
		Map<String, Object> map = this.getObject(param);
		int count = 0;
		if (map != null) {
			// The value under "count" is parsed as a decimal int, so "25" gives 25. A missing key
			// throws NullPointerException and a non-numeric value throws NumberFormatException,
			// both left for the caller.
			count = Integer.parseInt(map.get("count").toString());
		}
		return count;
	}

	@Override
	public int getTitleCount(Map<String, Object> param) throws Exception {
		// Same parsing as getCount, so a title search gets its total from a separate request from
		// its list.
		setActionName("getTitleCount");
		Map<String, Object> map = this.getObject(param);
		int count = 0;
		if (map != null) {
			count = Integer.parseInt(map.get("count").toString());
		}
		return count;
	}

}
