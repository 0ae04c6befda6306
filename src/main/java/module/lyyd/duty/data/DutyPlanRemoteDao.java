/*
 * Fetches a month's duty plan from the server and maps the response map into a DatePlanInfo
 * holding the "bz" text and a list of PlanInfo rows.
 */
package module.lyyd.duty.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.duty.entity.DatePlanInfo;
import module.lyyd.duty.entity.PlanInfo;

public class DutyPlanRemoteDao extends BaseRemoteDaoImpl implements IDutyPlanDao {

	public DutyPlanRemoteDao(Handler UIhandler, Context _ctx, String moduleId, String basePath, String moduleName) {
		super(UIhandler, _ctx, moduleId, basePath, moduleName);
	}

	@Override
	public DatePlanInfo getListByMonth(Map<String, Object> map) throws Exception {
		// The action name is set on the inherited state before getObject reads the response.
		setActionName("getDutyByMonth");
		Map<String, Object> dataMap = getObject(map);
		List<PlanInfo> planList = new ArrayList<PlanInfo>();
		PlanInfo planInfo1;
		DatePlanInfo dateInfo = new DatePlanInfo();
		if(dataMap!=null){
			// A missing or null "bz" becomes an empty string rather than null.
			dateInfo.setBz(dataMap.get("bz")==null?"":dataMap.get("bz").toString());
			List<Map<String, Object>> planList2 = JsonUtil.jsonArray2List(dataMap.get("zblb").toString());
			// Each element of the "zblb" JSON array is a map keyed by the strings "0" to "3"; any
			// missing or null key becomes an empty string in the matching PlanInfo field.
			for(Map<String, Object> map1:planList2){
				planInfo1 = new PlanInfo();
				planInfo1.setZero(map1.get("0")==null?"":map1.get("0").toString());//表头0
				planInfo1.setThree(map1.get("3")==null?"":map1.get("3").toString());//表头3
				planInfo1.setTwo(map1.get("2")==null?"":map1.get("2").toString());//表头2
				planInfo1.setOne(map1.get("1")==null?"":map1.get("1").toString());//表头1
				planList.add(planInfo1);
			}
			dateInfo.setPlanList(planList);
		}else{
			dateInfo = null;
		}
		return dateInfo;
	}
}
