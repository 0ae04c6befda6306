/*
 * Remote DAO that sets an action name and then fetches maps through the inherited getList or
 * getObject. It converts them into plan and term entities. Both list methods map rq to the date
 * and parse the detail JSON array into PlanInfo beans.
 */
package module.lyyd.weekplan.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.PlanInfo;
import module.lyyd.weekplan.entity.Term;

/**
 * 
 * 类名：WeekPlanRemoteDao
 * 功能：IWeekPlanDao接口实现类
 *
 */
@SuppressWarnings("unchecked")
public class WeekPlanRemoteDao extends BaseRemoteDaoImpl implements IWeekPlanDao{

	public WeekPlanRemoteDao(Handler mainHandler, Context context,
			String namespace, String endpoint, String module) {
		super(mainHandler, context, namespace, endpoint, module);
	}

	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> param)
			throws Exception {
		// The action name is set on this instance right before the request, so each method selects
		// its own remote action.
		this.setActionName("getThisWeekPlan");
		List<Map<String, Object>> list = this.getList(param);
		List<DatePlanInfo> wpList = null;
		// A null response gives null, while an empty response gives an empty list.
		if (list != null) {
			wpList = new ArrayList<DatePlanInfo>();
			for (Map<String, Object> data : list) {
				DatePlanInfo wp = new DatePlanInfo();
				// A missing rq becomes an empty date string rather than null.
				wp.setDate(data.get("rq")==null ? "" : data.get("rq")
						.toString());
				// The plan list is set only when detail is present and non-empty; otherwise
				// DatePlanInfo keeps its default.
				if(data.get("detail") != null && !"".equals(data.get("detail").toString())){
					wp.setPlanList(JsonUtil.jsonArray2Beans(data.get("detail")
							.toString(), PlanInfo.class));
				}
				wpList.add(wp);
			}
		}
		return wpList;
	}
	
	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> param)
			throws Exception {
		// Same mapping as getThisWeekPlan; only the remote action differs.
		this.setActionName("getListByMonth");
		List<Map<String, Object>> list = this.getList(param);
		List<DatePlanInfo> wpList = null;
		if (list != null) {
			wpList = new ArrayList<DatePlanInfo>();
			for (Map<String, Object> data : list) {
				DatePlanInfo wp = new DatePlanInfo();
				wp.setDate(data.get("rq")==null ? "" : data.get("rq")
						.toString());
				if(data.get("detail") != null && !"".equals(data.get("detail").toString())){
					wp.setPlanList(JsonUtil.jsonArray2Beans(data.get("detail")
							.toString(), PlanInfo.class));
				}
				wpList.add(wp);
			}
		}
		return wpList;
	}

	@Override
	public Term getTerm(Map<String, Object> param) throws Exception {
		this.setActionName("getTermDetail");
		// Reads a single object instead of a list. Each missing field becomes an empty string.
		Map<String, Object> tmpData = this.getObject(param);
		Term wpList = null;
		if(tmpData!=null){
			wpList=new Term();
			wpList.setJsrq(tmpData.get("jsrq")==null ? "" : tmpData.get("jsrq").toString());
			wpList.setKsrq(tmpData.get("ksrq")==null ? "" : tmpData.get("ksrq").toString());
			wpList.setXlh(tmpData.get("xlh")==null ? "" : tmpData.get("xlh").toString());
			wpList.setXn(tmpData.get("xn")==null ? "" : tmpData.get("xn").toString());
			wpList.setXq(tmpData.get("xq")==null ? "" : tmpData.get("xq").toString());
			wpList.setZc(tmpData.get("zc")==null ? "" : tmpData.get("zc").toString());
		}
		return wpList;
	}

	
}
