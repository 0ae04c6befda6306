/*
 * Remote data access for plans. Each query first sets the server action name and then calls the
 * inherited getList, so the request carries that action. Each returned row map becomes a
 * DatePlanInfo: rq becomes the date, and a non-empty detail string is parsed as a JSON array of
 * PlanInfo. Both methods convert rows the same way.
 */
package module.lyoayd.weekplanj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.entity.DatePlanInfo;
import module.lyoayd.weekplanj.entity.PlanInfo;

public class WeekPlanRemoteDao extends BaseRemoteDaoImpl implements IWeekPlanDao{
	
	public WeekPlanRemoteDao(Handler handler, Context context, String module, String basePath, String moduleId){
		super(handler, context, module, basePath, moduleId);
	}
	
	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> map)  throws Exception{
		setActionName("getCurrentWeekPlanList");
		
		List<Map<String, Object>> dataList = getList(map);
		List<DatePlanInfo> list = null;

		// A null from getList is passed through as null, while an empty list yields an empty
		// result.
		if(dataList != null){
			list = new ArrayList<DatePlanInfo>();

			for (Map<String, Object> mapData : dataList) { 
				DatePlanInfo info = new DatePlanInfo();
				
				// A missing rq becomes an empty string, which never equals a formatted calendar
				// date.
				info.setDate(mapData.get("rq")==null?"":mapData.get("rq").toString());
				
				// Without detail, the info's plan list is left unset.
				if(mapData.get("detail")!=null && !"".equals(mapData.get("detail").toString())){
					List<PlanInfo> planList = JsonUtil.jsonArray2Beans(mapData.get("detail").toString(), PlanInfo.class);
					info.setPlanList(planList);
				}
				list.add(info);
			}
		}
		
		return list;
	}

	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> map)  throws Exception{
		setActionName("getListByMonth");
		
		List<Map<String, Object>> dataList = getList(map);
		List<DatePlanInfo> list = null;

		if(dataList != null){
			list = new ArrayList<DatePlanInfo>();

			for (Map<String, Object> mapData : dataList) { 
				DatePlanInfo info = new DatePlanInfo();
				
				info.setDate(mapData.get("rq")==null?"":mapData.get("rq").toString());
				
				if(mapData.get("detail")!=null && !"".equals(mapData.get("detail").toString())){
					List<PlanInfo> planList = JsonUtil.jsonArray2Beans(mapData.get("detail").toString(), PlanInfo.class);
					info.setPlanList(planList);
				}
				list.add(info);
			}
		}
		return list;
	}
	
	
}
