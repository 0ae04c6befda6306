/*
 * Fetches meeting-minutes data through the inherited remote calls and turns each returned map into
 * MeetingMinutes, MeetingMinutesType or Attachment objects. Each method first sets its action
 * name, then calls getList or getObject with the caller's parameter map and copies known keys into
 * the entity. Missing or null values become empty strings, and a null reply from the base class is
 * passed on as null, not as an empty list. The action name is held on the instance, so each call
 * must set it before its own request.
 */
package module.lyyd.meetingminutes.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.entity.Attachment;
import module.lyyd.meetingminutes.entity.MeetingMinutes;
import module.lyyd.meetingminutes.entity.MeetingMinutesType;

public class MeetingMinutesRemoteDaoImpl extends BaseRemoteDaoImpl implements IMeetingMinutesDao {

	String actionName; // 请求方法
	String basePath;
	String moduleId;

	public MeetingMinutesRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		// The base class receives all five values; basePath and moduleId are also kept in this
		// class's own fields.
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}
	
	@Override
	public List<MeetingMinutes> getListByType(Map<String, Object> params)
			throws Exception {
		// Set before getList so this request uses this method's action, whatever an earlier call
		// on the same instance set.
		this.setActionName("getListByType");
		List<Map<String, Object>> ret = getList(params);
		List<MeetingMinutes> tgs = null;
		// Null stays null, while an empty reply gives an empty list; SearchVC treats the first as
		// a failure and an empty first page as no data.
		if (ret != null) {
			tgs = new ArrayList<MeetingMinutes>();
			for (Map<String, Object> map : ret) {
				MeetingMinutes s = new MeetingMinutes();
				// Each field follows one rule: an absent or null value gives "", and anything else
				// goes through String.valueOf, so a number 12 becomes "12" and none of these
				// getters returns null.
				s.setBpmfj(map.get("bpmfj") == null ? "" : String.valueOf(map
						.get("bpmfj")));
				s.setBt(map.get("bt") == null ? "" : String.valueOf(map
						.get("bt")));
				s.setFj(map.get("fj") == null ? "" : String.valueOf(map
						.get("fj")));
				s.setByids(map.get("byids") == null ? "" : String.valueOf(map
						.get("byids")));
				s.setNr(map.get("nr") == null ? "" : String.valueOf(map
						.get("nr")));
				s.setHgsj(map.get("hgsj") == null ? "" : String.valueOf(map
						.get("hgsj")));
		
				s.setBydepts(map.get("bydepts") == null ? "" : String.valueOf(map
						.get("bydepts")));
				s.setFbzt(map.get("fbzt") == null ? "" : String.valueOf(map
						.get("fbzt")));
				s.setFjdz(map.get("fjdz") == null ? "" : String.valueOf(map
						.get("fjdz")));
				s.setFjmc(map.get("fjmc") == null ? "" : String.valueOf(map
						.get("fjmc")));
				s.setJsj(map.get("jsj") == null ? "" : String.valueOf(map
						.get("jsj")));
				s.setLxdm(map.get("lxdm") == null ? "" : String.valueOf(map
						.get("lxdm")));
				s.setNgsj(map.get("ngsj") == null ? "" : String.valueOf(map
						.get("ngsj")));

				s.setWh(map.get("wh") == null ? "" : String.valueOf(map
						.get("wh")));
				s.setLxmc(map.get("lxmc") == null ? "" : String.valueOf(map
						.get("lxmc")));
				s.setXlh(map.get("xlh") == null ? "" : String.valueOf(map
						.get("xlh")));
				tgs.add(s);
			}
		}
		return tgs;
	}
	
	@Override
	public List<MeetingMinutesType> getTypeList(Map<String, Object> params)
			throws Exception {
		this.setActionName("getTypeList");
		List<Map<String, Object>> ret = getList(params);
		List<MeetingMinutesType> tgs = null;
		if (ret != null) {
			tgs = new ArrayList<MeetingMinutesType>();
			for (Map<String, Object> map : ret) {
				// Only xlh, lxdm and lxmc are read; any other keys in the row are ignored.
				MeetingMinutesType s = new MeetingMinutesType();
				s.setXlh(map.get("xlh") == null ? "" : String.valueOf(map
						.get("xlh")));
				s.setLxdm(map.get("lxdm") == null ? "" : String.valueOf(map
						.get("lxdm")));
				s.setLxmc(map.get("lxmc") == null ? "" : String.valueOf(map
						.get("lxmc")));

				tgs.add(s);
			}
		}
		return tgs;
	}

	@Override
	public MeetingMinutes getDetail(Map<String, Object> params)
			throws Exception {
		setActionName("getDetail");
		// A single map, not a list; a null reply gives a null detail.
		Map<String, Object> ret = getObject(params);
		MeetingMinutes tgs = null;
		if (ret != null) {
			tgs = new MeetingMinutes();
			tgs.setBpmfj(ret.get("bpmfj") == null ? "" : String.valueOf(ret
					.get("bpmfj")));
			tgs.setBt(ret.get("bt") == null ? "" : String.valueOf(ret.get("bt")));
			tgs.setFj(ret.get("fj") == null ? "" : String.valueOf(ret.get("fj")));
			tgs.setByids(ret.get("byids") == null ? "" : String.valueOf(ret
					.get("byids")));
			tgs.setNr(ret.get("nr") == null ? "" : String.valueOf(ret.get("nr")));
			tgs.setHgsj(ret.get("hgsj") == null ? "" : String.valueOf(ret
					.get("hgsj")));

			tgs.setBydepts(ret.get("bydepts") == null ? "" : String.valueOf(ret
					.get("bydepts")));
			tgs.setFbzt(ret.get("fbzt") == null ? "" : String.valueOf(ret
					.get("fbzt")));
			tgs.setFjdz(ret.get("fjdz") == null ? "" : String.valueOf(ret
					.get("fjdz")));
			tgs.setFjmc(ret.get("fjmc") == null ? "" : String.valueOf(ret
					.get("fjmc")));
			tgs.setJsj(ret.get("jsj") == null ? "" : String.valueOf(ret
					.get("jsj")));
			tgs.setLxdm(ret.get("lxdm") == null ? "" : String.valueOf(ret
					.get("lxdm")));
			tgs.setNgsj(ret.get("ngsj") == null ? "" : String.valueOf(ret
					.get("ngsj")));

			tgs.setWh(ret.get("wh") == null ? "" : String.valueOf(ret
					.get("wh")));
			tgs.setLxmc(ret.get("lxmc") == null ? "" : String.valueOf(ret
					.get("lxmc")));
			tgs.setXlh(ret.get("xlh") == null ? "" : String.valueOf(ret
					.get("xlh")));
			
			// The attachment value is JSON array text parsed by JsonUtil.jsonArray2List. A missing
			// or blank value, such as "  ", leaves an empty list, so any detail returned has
			// non-null attachment lists.
			List<Attachment> attList = new ArrayList<Attachment>();
			if(ret.get("attachment")!=null && !"".equals(ret.get("attachment").toString().trim())){
				List<Map<String,Object>> attachmentMap = JsonUtil.jsonArray2List(ret.get("attachment").toString());
				for(Map<String,Object> data : attachmentMap){
					Attachment att = new Attachment();
					att.setDz(data.get("dz") == null ? "" : String.valueOf(data.get("dz")));
					att.setMc(data.get("mc") == null ? "" : String.valueOf(data.get("mc")));
					// Each attachment reads dz, mc, fileName and downloadUrl with the same
					// empty-string default.
					att.setFileName(data.get("fileName") == null ? "" : String.valueOf(data.get("fileName")));
					att.setDownloadUrl(data.get("downloadUrl") == null ? "" : String.valueOf(data.get("downloadUrl")));
					attList.add(att);
				}
			}
			tgs.setAttachment(attList);
			
			// attachment1 is parsed the same way, with the same four keys, into its own list.
			List<Attachment> attList1 = new ArrayList<Attachment>();
			if(ret.get("attachment1")!=null && !"".equals(ret.get("attachment1").toString().trim())){
				List<Map<String,Object>> attachmentMap = JsonUtil.jsonArray2List(ret.get("attachment1").toString());
				for(Map<String,Object> data : attachmentMap){
					Attachment att = new Attachment();
					att.setFileName(data.get("fileName") == null ? "" : String.valueOf(data.get("fileName")));
					att.setDownloadUrl(data.get("downloadUrl") == null ? "" : String.valueOf(data.get("downloadUrl")));
					att.setDz(data.get("dz") == null ? "" : String.valueOf(data.get("dz")));
					att.setMc(data.get("mc") == null ? "" : String.valueOf(data.get("mc")));
					attList1.add(att);
				}
			}
			tgs.setAttachment1(attList1);
		}
		return tgs;
	}

	@Override
	public List<MeetingMinutes> getListByKey(Map<String, Object> params)
			throws Exception {
		// Searches use the getListByTitle action; the map from SearchVC carries userName, title,
		// currentPage and pageSize. Rows are mapped exactly as in getListByType.
		this.setActionName("getListByTitle");
		List<Map<String, Object>> ret = getList(params);
		List<MeetingMinutes> tgs = null;
		if (ret != null) {
			tgs = new ArrayList<MeetingMinutes>();
			for (Map<String, Object> map : ret) {
				MeetingMinutes s = new MeetingMinutes();
				s.setBpmfj(map.get("bpmfj") == null ? "" : String.valueOf(map
						.get("bpmfj")));
				s.setBt(map.get("bt") == null ? "" : String.valueOf(map
						.get("bt")));
				s.setFj(map.get("fj") == null ? "" : String.valueOf(map
						.get("fj")));
				s.setByids(map.get("byids") == null ? "" : String.valueOf(map
						.get("byids")));
				s.setNr(map.get("nr") == null ? "" : String.valueOf(map
						.get("nr")));
				s.setHgsj(map.get("hgsj") == null ? "" : String.valueOf(map
						.get("hgsj")));
		
				s.setBydepts(map.get("bydepts") == null ? "" : String.valueOf(map
						.get("bydepts")));
				s.setFbzt(map.get("fbzt") == null ? "" : String.valueOf(map
						.get("fbzt")));
				s.setFjdz(map.get("fjdz") == null ? "" : String.valueOf(map
						.get("fjdz")));
				s.setFjmc(map.get("fjmc") == null ? "" : String.valueOf(map
						.get("fjmc")));
				s.setJsj(map.get("jsj") == null ? "" : String.valueOf(map
						.get("jsj")));
				s.setLxdm(map.get("lxdm") == null ? "" : String.valueOf(map
						.get("lxdm")));
				s.setNgsj(map.get("ngsj") == null ? "" : String.valueOf(map
						.get("ngsj")));

				s.setWh(map.get("wh") == null ? "" : String.valueOf(map
						.get("wh")));
				s.setLxmc(map.get("lxmc") == null ? "" : String.valueOf(map
						.get("lxmc")));
				s.setXlh(map.get("xlh") == null ? "" : String.valueOf(map
						.get("xlh")));
				tgs.add(s);
			}
		}
		return tgs;
	}

}
