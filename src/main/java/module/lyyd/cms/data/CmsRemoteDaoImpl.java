/*
 * Fetches CMS messages and categories through the inherited getList and getObject calls. Each
 * returned map is converted into Cms, CmsType and Attachment objects. Each public fetch method
 * first calls setActionName to pick the server action, then fetches, then converts. Every absent
 * or null key becomes an empty string, never a null field. A null fetch result is returned as null
 * rather than as an empty list.
 */
package module.lyyd.cms.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.cms.entity.Attachment;
import module.lyyd.cms.entity.Cms;
import module.lyyd.cms.entity.CmsType;

/**
 * 消息远程实现
 */
public class CmsRemoteDaoImpl extends BaseRemoteDaoImpl implements ICmsDao {

	/**
	 * basePath and moduleId keep copies of the constructor arguments, which are also handed to the
	 * base class. actionName is never assigned here, because the action is set through
	 * setActionName instead.
	 */
	@SuppressWarnings("unused")
	String basePath, moduleId, actionName;

	/**
	 * Arguments are forwarded to the base constructor in the same order. CmsBLImpl passes
	 * "mobileapi", "protect" and "CMSModule".
	 */
	public CmsRemoteDaoImpl(Handler handler, Context context, String module,
			String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	/**
	 * 获得消息列表
	 */
	@Override
	public List<Cms> getCmsList(Map<String, Object> conditions) throws Exception {
		// Set before getList so that this request uses the getListByType action rather than
		// whatever action an earlier call on this instance chose.
		setActionName("getListByType");
		List<Map<String, Object>> cmsMap = this.getList(conditions);
		List<Cms> cmsList = null;
		// A null result from getList stays null. An empty result gives an empty ArrayList. Every
		// map is converted by getCms.
		if (cmsMap != null) {
			cmsList = new ArrayList<Cms>();
			for (Map<String, Object> data : cmsMap) {
				cmsList.add(getCms(data));
			}
		}
		return cmsList;
	}

	@Override
	public Cms getCmsDetail(Map<String, Object> conditions) throws Exception {
		// Uses the getDetail action and getObject, which yields a single map rather than a list.
		setActionName("getDetail");
		Map<String, Object> cmsMap = this.getObject(conditions);
		Cms cms = null;
		// getCms would throw NullPointerException on a null map, so this check is required before
		// converting.
		if (cmsMap != null) {
			cms = getCms(cmsMap);
		}
		return cms;
	}

	@Override
	public List<CmsType> getTypeList(Map<String, Object> conditions) throws Exception {
		setActionName("getTypeList");
		List<Map<String, Object>> cmsTypeMap = this.getList(conditions);
		List<CmsType> cmsTypeList = null;
		if (cmsTypeMap != null) {
			cmsTypeList = new ArrayList<CmsType>();
			for (Map<String, Object> data : cmsTypeMap) {
				CmsType cmsType = new CmsType();
				// Each of the four keys is copied with toString, or as "" when the key is absent
				// or null. A category therefore never holds a null field.
				cmsType.setWbname(data.get("wbname") == null ? "" : data.get("wbname").toString());
				cmsType.setOwner(data.get("owner") == null ? "" : data.get("owner").toString());
				cmsType.setWbtreefid(data.get("wbtreefid") == null ? "" : data.get("wbtreefid").toString());
				cmsType.setWbtreeid(data.get("wbtreeid") == null ? "" : data.get("wbtreeid").toString());
				cmsTypeList.add(cmsType);
			}
		}
		return cmsTypeList;
	}

	/**
	 * 封装Cms 对象
	 */
	@SuppressWarnings("unchecked")
	public Cms getCms(Map<String, Object> cmsMap) {
		// The map must not be null, because every field read calls get on it. All 25 string fields
		// are filled from the key of the same name: the value's toString, or "" when absent. For
		// example, a numeric 3 under "wbweight" becomes "3".
		Cms cms = new Cms();
		cms.setOwner(cmsMap.get("owner") == null ? "" : cmsMap.get("owner")
				.toString());
		cms.setWbauthor(cmsMap.get("wbauthor") == null ? "" : cmsMap.get(
				"wbauthor").toString());
		cms.setWbcontentid(cmsMap.get("wbcontentid") == null ? "" : cmsMap.get(
				"wbcontentid").toString());
		cms.setWbcontenttitle(cmsMap.get("wbcontenttitle") == null ? ""
				: cmsMap.get("wbcontenttitle").toString());
		cms.setWbdate(cmsMap.get("wbdate") == null ? "" : cmsMap.get("wbdate")
				.toString());
		cms.setWbeditor(cmsMap.get("wbeditor") == null ? "" : cmsMap.get(
				"wbeditor").toString());
		cms.setWbhasattach(cmsMap.get("wbhasattach") == null ? "" : cmsMap.get(
				"wbhasattach").toString());
		cms.setWbinfosize(cmsMap.get("wbinfosize") == null ? "" : cmsMap.get(
				"wbinfosize").toString());
		cms.setWbnewsid(cmsMap.get("wbnewsid") == null ? "" : cmsMap.get(
				"wbnewsid").toString());
		cms.setWbrecommend(cmsMap.get("wbrecommend") == null ? "" : cmsMap.get(
				"wbrecommend").toString());
		cms.setWbrelativepath(cmsMap.get("wbrelativepath") == null ? ""
				: cmsMap.get("wbrelativepath").toString());
		cms.setWbsourceid(cmsMap.get("wbsourceid") == null ? "" : cmsMap.get(
				"wbsourceid").toString());
		cms.setWbsourcename(cmsMap.get("wbsourcename") == null ? "" : cmsMap
				.get("wbsourcename").toString());
		cms.setWbsubtitle(cmsMap.get("wbsubtitle") == null ? "" : cmsMap.get(
				"wbsubtitle").toString());
		cms.setWbsummary(cmsMap.get("wbsummary") == null ? "" : cmsMap.get(
				"wbsummary").toString());
		cms.setWbtitle(cmsMap.get("wbtitle") == null ? "" : cmsMap.get(
				"wbtitle").toString());
		cms.setWbtitlestyle(cmsMap.get("wbtitlestyle") == null ? "" : cmsMap
				.get("wbtitlestyle").toString());
		cms.setWbtop(cmsMap.get("wbtop") == null ? "" : cmsMap.get("wbtop")
				.toString());
		cms.setWbtreeid(cmsMap.get("wbtreeid") == null ? "" : cmsMap
				.get("wbtreeid").toString());
		cms.setWbuuid(cmsMap.get("wbuuid") == null ? "" : cmsMap.get("wbuuid")
				.toString());
		cms.setWbweight(cmsMap.get("wbweight") == null ? "" : cmsMap.get(
				"wbweight").toString());
		cms.setWbcontent(cmsMap.get("wbcontent") == null ? "" : cmsMap.get(
				"wbcontent").toString());
		cms.setWbshowname(cmsMap.get("wbshowname") == null ? "" : cmsMap.get(
				"wbshowname").toString());
		cms.setWbfirst(cmsMap.get("wbfirst") == null ? "" : cmsMap.get(
				"wbfirst").toString());
		cms.setWblinkurl(cmsMap.get("wblinkurl") == null ? "" : cmsMap.get(
				"wblinkurl").toString());
		// Always non-null, so every Cms from this method carries a list. It is empty when there
		// are no attachments or they cannot be parsed.
		List<Attachment> attList = new ArrayList<Attachment>();
		List<Map<String, Object>> attachmentMap = null;
		// The value under "attachmentlist" is parsed as a JSON array string. A blank value such as
		// "  " is treated like a missing one and skips parsing.
		if (cmsMap.get("attachmentlist") != null
				&& !"".equals(cmsMap.get("attachmentlist").toString().trim())) {
			// A parse failure is printed and leaves attachmentMap null. The Cms is still returned,
			// with an empty attachment list, rather than failing the whole conversion.
			try {
				attachmentMap = (List<Map<String, Object>>) JsonUtil
						.jsonArray2List(cmsMap.get("attachmentlist").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (attachmentMap != null) {
				for (Map<String, Object> data : attachmentMap) {
					// Each array element becomes one Attachment, with its nine fields filled the
					// same way: value's toString, or "" when absent.
					Attachment att = new Attachment();
					att.setOwner(data.get("owner") == null ? "" : data.get("owner")
							.toString());
					att.setWbext(data.get("wbext") == null ? "" : data.get("wbext")
							.toString());
					att.setWbfilepath(data.get("wbfilepath") == null ? "" : data
							.get("wbfilepath").toString());
					att.setWbfiletype(data.get("wbfiletype") == null ? "" : data
							.get("wbfiletype").toString());
					att.setWbnewsfileid(data.get("wbnewsfileid") == null ? "" : data
							.get("wbnewsfileid").toString());
					att.setWbnewsid(data.get("wbnewsid") == null ? "" : data.get(
							"wbnewsid").toString());
					att.setWbshowname(data.get("wbshowname") == null ? "" : data
							.get("wbshowname").toString());
					att.setWbsourcetype(data.get("wbsourcetype") == null ? ""
							: data.get("wbsourcetype").toString());
					att.setWbstatus(data.get("wbstatus") == null ? "" : data.get(
							"wbstatus").toString());
					attList.add(att);
				}
			}
		}
		// Set even when empty, which keeps getAttachmentList non-null for objects built here.
		cms.setAttachmentList(attList);
		return cms;
	}

	@Override
	public List<Cms> getCmsListByTitle(Map<String, Object> conditions)
			throws Exception {
		// Same flow as getCmsList, but with the getListByTitle action. The matching itself is left
		// to the server through the condition map.
		setActionName("getListByTitle");
		List<Map<String, Object>> cmsMap = this.getList(conditions);
		List<Cms> cmsList = null;
		if (cmsMap != null) {
			cmsList = new ArrayList<Cms>();
			for (Map<String, Object> data : cmsMap) {
				cmsList.add(getCms(data));
			}
		}
		return cmsList;
	}

}
