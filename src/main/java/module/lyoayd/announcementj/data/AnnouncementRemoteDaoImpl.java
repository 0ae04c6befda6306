/*
 * Fetches announcement data from the remote service and turns the generic string-keyed maps it
 * returns into AnnouncementType and Announcement objects. Each method first calls setActionName
 * with its own action, then calls the inherited getList for lists or getObject for single results,
 * passing the caller's params through unchanged. Every mapped field falls back to "" when its key
 * is absent, so the entities never hold null strings. The detail call also parses two JSON
 * attachment arrays into one Attachment list. Exceptions, including count parsing errors, are left
 * to the caller.
 */
package module.lyoayd.announcementj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcementj.entity.AnnouncementType;

/**
 * @ClassName: AnnouncementRemoteDaoImpl
 * @Description: 公告远程数据接口实现类
 */
public class AnnouncementRemoteDaoImpl extends BaseRemoteDaoImpl implements IAnnouncementDao {

    public AnnouncementRemoteDaoImpl(Handler handler, Context context, String moduleName, String basePath, String moduleId) {
        super(handler, context, moduleName, basePath, moduleId);
        // basePath and moduleId are passed to the superclass and also copied into the
        // package-visible fields below.
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    String actionName;
    String basePath;
    String moduleId;

    /**
     * Returns null when getList returns null, and an empty list for an empty result. Each entry
     * copies dm, mc and ms through toString, so a numeric value 3 becomes "3".
     */
    public List<AnnouncementType> getAnnType(Map<String, Object> params) throws Exception {
        setActionName("getTypeList");
        List<Map<String, Object>> dataList = this.getList(params);
        List<AnnouncementType> list = null;
        if (null != dataList) {
            list = new ArrayList<AnnouncementType>();
            for (Map<String, Object> map : dataList) {
                AnnouncementType annType = new AnnouncementType();
                annType.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
                annType.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
                annType.setMs(map.get("ms") == null ? "" : map.get("ms").toString());
                list.add(annType);
            }
        }
        return list;
    }

    /**
     * Maps the nine summary keys only. lxmc, rn, nr and attachments are filled solely by
     * getAnnDetail.
     */
    public List<Announcement> getAnnListByType(Map<String, Object> params) throws Exception {
        setActionName("getListByType");
        List<Map<String, Object>> dataList = this.getList(params);
        List<Announcement> list = null;
        if (null != dataList) {
            list = new ArrayList<Announcement>();
            for (Map<String, Object> map : dataList) {
                Announcement ann = new Announcement();
                ann.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
                ann.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
                ann.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
                ann.setCjsj(map.get("cjsj") == null ? "" : map.get("cjsj").toString());
                ann.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
                ann.setIsreaded(map.get("isreaded") == null ? "" : map.get("isreaded").toString());
                ann.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
                ann.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
                ann.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                list.add(ann);
            }
        }
        return list;
    }

    /**
     * The mapping is identical to getAnnListByType; only the action name differs.
     */
    public List<Announcement> getListByTitle(Map<String, Object> params) throws Exception {
        setActionName("getListByTitle");
        List<Map<String, Object>> dataList = this.getList(params);
        List<Announcement> list = null;
        if (null != dataList) {
            list = new ArrayList<Announcement>();
            for (Map<String, Object> map : dataList) {
                Announcement ann = new Announcement();
                ann.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
                ann.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
                ann.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
                ann.setCjsj(map.get("cjsj") == null ? "" : map.get("cjsj").toString());
                ann.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj").toString());
                ann.setIsreaded(map.get("isreaded") == null ? "" : map.get("isreaded").toString());
                ann.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
                ann.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
                ann.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                list.add(ann);
            }
        }
        return list;
    }

    /**
     * Returns null when getObject returns null. Otherwise the result holds the summary fields plus
     * lxmc, rn and nr, and always a non-null attachment list.
     */
    public Announcement getAnnDetail(Map<String, Object> params) throws Exception {
        setActionName("getDetail");
        Map<String, Object> map = this.getObject(params);
        Announcement announcement = null;
        if (null != map) {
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
            // The list stays empty when neither attachment key carries text, so callers can
            // iterate without a null check.
            List<Attachment> attList = new ArrayList<Attachment>();
            // The value is skipped when it is null or blank after trimming. Otherwise its text is
            // parsed as a JSON array of maps by JsonUtil.jsonArray2List.
            if (null != map.get("bpm_attachment") && !"".equals(map.get("bpm_attachment").toString().trim())) {
                List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("bpm_attachment").toString());
                for (Map<String, Object> data : attachmentMap) {
                    Attachment att = new Attachment();
                    // The name prefers mc, then fileName, then "". For example,
                    // {"mc":"x","fileName":"y"} gives "x" and {"fileName":"y"} gives "y".
                    att.setAttachmentName(data.get("mc") == null ? data.get("fileName") == null ? "" : data.get("fileName").toString() : data.get("mc").toString());
                    // The download URL follows the same fallback order, dz before downloadUrl,
                    // then "".
                    att.setDownloadUrl(data.get("dz") == null ? data.get("downloadUrl") == null ? "" : data.get("downloadUrl").toString() : data.get("dz").toString());
                    att.setIsDownloading(false);
                    attList.add(att);
                }
            }
            // oa_attachment entries are appended after any bpm_attachment entries, so the combined
            // list keeps that order.
            if (null != map.get("oa_attachment") && !"".equals(map.get("oa_attachment").toString().trim())) {
                List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("oa_attachment").toString());
                for (Map<String, Object> data : attachmentMap) {
                    Attachment att = new Attachment();
                    att.setAttachmentName(data.get("mc") == null ? data.get("fileName") == null ? "" : data.get("fileName").toString() : data.get("mc").toString());
                    att.setDownloadUrl(data.get("dz") == null ? data.get("downloadUrl") == null ? "" : data.get("downloadUrl").toString() : data.get("dz").toString());
                    att.setIsDownloading(false);
                    attList.add(att);
                }
            }
            announcement.setAttachment(attList);
        }
        return announcement;
    }

    /**
     * Reads the count key of the single returned object, so "12" becomes 12. A missing key or
     * non-integer text throws to the caller. A null object gives 0.
     */
    public int getCount(Map<String, Object> params) throws Exception {
        setActionName("getCount");
        int count = 0;
        Map<String, Object> map = this.getObject(params);
        if (null != map) {
            count = Integer.parseInt(map.get("count").toString());
        }
        return count;
    }

	@Override
	public int getTitleCount(Map<String, Object> params) throws Exception {
		// Same parsing as getCount; only the action name differs.
		setActionName("getTitleCount");
        int count = 0;
        Map<String, Object> map = this.getObject(params);
        if (null != map) {
            count = Integer.parseInt(map.get("count").toString());
        }
        return count;
	}

}
