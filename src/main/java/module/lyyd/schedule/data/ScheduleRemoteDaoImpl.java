/*
 * Fetches course rows through the inherited getList call and turns each raw map into a Schedule,
 * replacing every missing field with an empty string.
 */
package module.lyyd.schedule.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.schedule.entity.Schedule;

/**
 * @description：课程dao层实现
 */
public class ScheduleRemoteDaoImpl extends BaseRemoteDaoImpl implements IScheduleDao{
	
	String actionName;
	String basePath;
	String moduleId;

	public ScheduleRemoteDaoImpl(Handler handler,Context context,String projectName, String basePath, String moduleId) {
		super(handler,context,projectName, basePath, moduleId);
		// Keeps its own copies of basePath and moduleId besides passing them to the base class.
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	/**
	 *@see module.lyyd.schedule.data.IScheduleDao#getScheduleList(java.util.Map)
	 */
	@Override
	public List<Schedule> getScheduleList(Map<String, Object> params) throws Exception {
		 // The action name is set on each call, before getList runs.
		 setActionName("getList");
		 //获取data模块中的数据
		 List<Map<String, Object>> orginalDataList = getList(params);
		 List<Schedule> list = null;
		 // A null raw result gives a null list, while an empty raw list gives an empty one.
		 if (orginalDataList != null){
			 list = new ArrayList<Schedule>();
				for (Map<String, Object> map : orginalDataList) {
					Schedule overview = new Schedule();
					// Each of the twenty fields is read by its key; a null becomes "" and any
					// other value goes through toString, so an integer 3 becomes "3". Empty
					// strings matter downstream, where ScheduleAdapter treats an empty week field
					// as having no range.
					overview.setBjhz(map.get("bjhz")==null ? "" : map.get("bjhz").toString());
					overview.setDjj(map.get("djj")==null ? "" : map.get("djj").toString());
					overview.setDsz(map.get("dsz")==null ? "" : map.get("dsz").toString());
					overview.setJsm(map.get("jsm")==null ? "" : map.get("jsm").toString());
					overview.setJszgh(map.get("jszgh")==null ? "" : map.get("jszgh").toString());
					overview.setKcdm(map.get("kcdm")==null ? "" : map.get("kcdm").toString());
					overview.setKcfl(map.get("kcfl")==null ? "" : map.get("kcfl").toString());
					overview.setKcmc(map.get("kcmc")==null ? "" : map.get("kcmc").toString());
					overview.setKcxz(map.get("kcxz")==null ? "" : map.get("kcxz").toString());
					overview.setPx1(map.get("px1")==null ? "" : map.get("px1").toString());
					overview.setPx2(map.get("px2")==null ? "" : map.get("px2").toString());
					overview.setQsjsz(map.get("qsjsz")==null ? "" : map.get("qsjsz").toString());
					overview.setRkls(map.get("rkls")==null ? "" : map.get("rkls").toString());
					overview.setSkdd(map.get("skdd")==null ? "" : map.get("skdd").toString());
					overview.setXlh(map.get("xlh")==null ? "" : map.get("xlh").toString());
					overview.setXn(map.get("xn")==null ? "" : map.get("xn").toString());
					overview.setXq(map.get("xq")==null ? "" : map.get("xq").toString());
					overview.setXqj(map.get("xqj")==null ? "" : map.get("xqj").toString());
					overview.setYhid(map.get("yhid")==null ? "" : map.get("yhid").toString());
					overview.setYhxm(map.get("yhxm")==null ? "" : map.get("yhxm").toString());
					
					list.add(overview);
			}
		 }
		 
		return list;
	}
}
