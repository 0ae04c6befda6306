/*
 * Fetches yellow-page data through inherited remote calls and turns the raw maps into entity
 * objects. Each public method first sets an action name, then calls getList (or getObject for the
 * name search). It copies known keys into new CommonPhone, Department or Phone objects, turning
 * absent or null values into empty strings. Phone entries also carry a nested phone list parsed
 * from a JSON array string. The name search also writes the size of its first group to the shared
 * static Constants.index.
 */
package module.lyyd.yellowpage.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.lyyd.yellowpage.Constants;
import module.lyyd.yellowpage.PhoneBean;
import module.lyyd.yellowpage.entity.CommonPhone;
import module.lyyd.yellowpage.entity.Department;
import module.lyyd.yellowpage.entity.Phone;

import org.json.JSONArray;

public class PhoneDaoImpl extends BaseRemoteDaoImpl implements IPhoneDao {
	/**
	 * These are copies of constructor arguments that are also passed to the superclass.
	 */
	String basePath;
	String moduleId;
	String actionName;
	public PhoneDaoImpl(Handler handler,Context context,String filename, String basePath, String moduleId){
		super(handler, context,filename, basePath,moduleId);
		this.basePath =basePath;
		this.moduleId =moduleId;
	}

	@Override
	public List<CommonPhone> getCommonList(Map<String, Object> parameters)throws Exception {
		// The remote action is chosen just before the fetch below, the same order every method
		// here follows.
		setActionName("getCommonlyPhone");
		List<Map<String,Object>> dataList = getList(parameters);
		List<CommonPhone> list = null;
		// A null fetch result gives a null list, while an empty one gives an empty list.
		if(dataList!=null){
			list = new ArrayList<CommonPhone>();
			for(Map<String,Object> map :dataList){
				CommonPhone defineOverview = new CommonPhone();
				// A missing key and a null value both become "", so no field of the entity is left
				// null.
				defineOverview.setDh(map.get("dh")==null?"":map.get("dh").toString());
				defineOverview.setMc(map.get("mc")==null?"":map.get("mc").toString());
				defineOverview.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
				defineOverview.setGxsj(map.get("gxsj")==null?"":map.get("gxsj").toString());
				defineOverview.setTp(map.get("tp")==null?"":map.get("tp").toString());
				defineOverview.setYxj(map.get("yxj")==null?"":map.get("yxj").toString());
				list.add(defineOverview);
			}
		}
		return list;
	}

	@Override
	public List<Department> getDepartList(Map<String, Object> parameters) throws Exception {
		// Department entries keep only dm, mc and xlh from each row.
		setActionName("getTypeList");
		List<Map<String,Object>> dataList = getList(parameters);

		List<Department> list = null;
		if(dataList!=null){
			list = new ArrayList<Department>();
			for(Map<String,Object> map :dataList){
				Department defineOverview = new Department();
				defineOverview.setDm(map.get("dm")==null?"":map.get("dm").toString());
				defineOverview.setMc(map.get("mc")==null?"":map.get("mc").toString());
				defineOverview.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
				list.add(defineOverview);
			}
		}
		return list;
	}

	@Override
	public List<Phone> getPhoneList(Map<String, Object> parameters) throws Exception {
		setActionName("getList");

		List<Map<String,Object>> dataList = getList(parameters);
		List<Phone> list = null;
		if(dataList!=null){
			list = new ArrayList<Phone>();
			for(Map<String,Object> map :dataList){
				Phone defineOverview = new Phone();
				defineOverview.setDhhm(map.get("dhhm")==null?"":map.get("dhhm").toString());
				defineOverview.setDm(map.get("dm")==null?"":map.get("dm").toString());
				defineOverview.setDz(map.get("dz")==null?"":map.get("dz").toString());
				defineOverview.setLxdm(map.get("lxdm")==null?"":map.get("lxdm").toString());
				defineOverview.setMc(map.get("mc")==null?"":map.get("mc").toString());
				defineOverview.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
				defineOverview.setZbr(map.get("zbr")==null?"":map.get("zbr").toString());

				// The phone list is always set, even when empty, so a Phone from this method never
				// has a null phone list.
				List<PhoneBean> phoneList = new ArrayList<PhoneBean>();
				// Only a non-blank value is parsed; for example, [{"phone":"123"},{}] yields two
				// PhoneBeans whose phones are "123" and "".
				if(map.get("phoneList")!=null&&!"".equals(map.get("phoneList").toString().trim())){
					List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("phoneList").toString());
					logger.info(">>>>>> phonelist != null");
					for(Map<String, Object> data : attachmentMap){
						PhoneBean att = new PhoneBean();
						att.setPhone(data.get("phone")==null?"":data.get("phone").toString());
						logger.info(">>>>>>> phone = "+(data.get("phone")==null?"":data.get("phone").toString()));
						phoneList.add(att);
					}
				}else{
					// A null or blank value is only logged, and the Phone keeps an empty list.
					logger.info(">>>>>> phonelist == " + (map.get("phoneList")==null?"null":map.get("phoneList").toString()));
				}

				defineOverview.setPhoneList(phoneList);
				list.add(defineOverview);

			}
		}
		return list;
	}

	@Override
	public List<Phone> getListByName(Map<String, Object> parameters) throws Exception {
		setActionName("getListByName");
		// i counts Phones across all groups; j records whether the first group's count has been
		// saved yet.
		int i=0;
		int j=0;
		// Unlike the other lookups, this one expects a single object in which each key maps to a
		// JSON array of rows.
		Map<String,Object> map = getObject(parameters);
		List<Phone> list = null;
		// A null object gives a null result; an object with no keys gives an empty list and leaves
		// Constants.index unchanged.
		if(map!=null) {
			list = new ArrayList<Phone>();
			Set<String> key = map.keySet();
			for (Iterator it = key.iterator(); it.hasNext();) {
				String s = (String) it.next();
				List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
				// A value that is not a JSONArray throws ClassCastException here, which ends the
				// whole search.
				JSONArray object = (JSONArray) map.get(s);
				List<Map<String, Object>> a =  JsonUtil.jsonArray2List(object);
				dataList.addAll(a);
				// Rows are mapped as in getPhoneList, plus the tp field, and every group is added
				// to one flat list in key iteration order.
				for (Map<String, Object> map1 : dataList) {
					Phone defineOverview = new Phone();
					defineOverview.setDhhm(map1.get("dhhm") == null ? "" : map1.get("dhhm").toString());
					defineOverview.setDm(map1.get("dm") == null ? "" : map1.get("dm").toString());
					defineOverview.setDz(map1.get("dz") == null ? "" : map1.get("dz").toString());
					defineOverview.setLxdm(map1.get("lxdm") == null ? "" : map1.get("lxdm").toString());
					defineOverview.setMc(map1.get("mc") == null ? "" : map1.get("mc").toString());
					defineOverview.setXlh(map1.get("xlh") == null ? "" : map1.get("xlh").toString());
					defineOverview.setZbr(map1.get("zbr") == null ? "" : map1.get("zbr").toString());
					defineOverview.setTp(map1.get("tp") == null ? "" : map1.get("tp").toString());
					List<PhoneBean> phoneList = new ArrayList<PhoneBean>();
					if (map1.get("phoneList") != null && !"".equals(map1.get("phoneList").toString().trim())) {
						List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map1.get("phoneList").toString());
						for (Map<String, Object> data : attachmentMap) {
							PhoneBean att = new PhoneBean();
							att.setPhone(data.get("phone") == null ? "" : data.get("phone").toString());
							phoneList.add(att);
						}
					}
					defineOverview.setPhoneList(phoneList);
					list.add(defineOverview);
					i++;
				}
				// remember how many entries the first group holds
				if(j==0) {
					Constants.index = i;
					j++;
				}
			}
		}
		return list;
	}
}
