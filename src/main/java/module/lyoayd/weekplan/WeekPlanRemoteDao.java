/*
 * Remote DAO that turns per-day rows from the server into DatePlanInfo objects. Both methods
 * follow the same pattern: set the action name, fetch rows with the inherited getList, then map
 * each row. In each row, "rq" becomes the date and the "detail" JSON array string becomes a list
 * of PlanInfo beans. The action name is set on the instance before each fetch, so the two methods
 * depend on that call coming first.
 */
package module.lyoayd.weekplan;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 周会议远程数据访问层实现类
 */
public class WeekPlanRemoteDao extends BaseRemoteDaoImpl implements IWeekPlanDao {

	/**
	 * @Description: 构造方法
	 * @param handler
	 * @param context
	 * @param myBasePath
	 * @param myBaseInterface
	 * @param path
	 */
	public WeekPlanRemoteDao(Handler handler, Context context, String myBasePath, String myBaseInterface, String path) {
		super(handler, context, myBasePath, myBaseInterface, path);
	}

	/* (non-Javadoc)
	 * @see module.lyoayd.weekplan.IWeekPlanDao#getThisWeekPlan(java.util.Map)
	 */
	@Override
	public List<DatePlanInfo> getThisWeekPlan(Map<String, Object> params)
			throws Exception {
		this.setActionName("getThisWeekPlan");
		List<DatePlanInfo> list = null;
		// A null result from getList is passed on as null. An empty result produces an empty list,
		// so callers can tell the two apart.
		List<Map<String, Object>> lists = this.getList(params);
		if (lists != null) {
			list = new ArrayList<DatePlanInfo>();
			for (Map<String, Object> mapData : lists) {
				DatePlanInfo info = new DatePlanInfo();
				// A missing rq becomes "", so getDate() on these objects is never null. WeekPlanVC
				// depends on that when it compares dates.
				info.setDate(mapData.get("rq") == null ? "" : mapData.get("rq").toString());
				// A missing or empty detail leaves the plan list unset on that day, and the day is
				// still added.
				if (mapData.get("detail") == null || "".equals(mapData.get("detail").toString())) {
					// do nothing
				}else {
					info.setPlanList(JsonUtil.jsonArray2Beans(mapData.get("detail").toString(),PlanInfo.class));
				}
				list.add(info);
			}
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see module.lyoayd.weekplan.IWeekPlanDao#getListByMonth(java.util.Map)
	 */
	@Override
	public List<DatePlanInfo> getListByMonth(Map<String, Object> params) throws Exception {
		this.setActionName("getListByMonth");
		List<DatePlanInfo> list = null;
		// Built exactly like getThisWeekPlan; only the action name differs.
		List<Map<String, Object>> lists = this.getList(params);
		if (lists != null) {
			list = new ArrayList<DatePlanInfo>();
			for (Map<String, Object> mapData : lists) {
				DatePlanInfo info = new DatePlanInfo();
				info.setDate(mapData.get("rq") == null ? "" : mapData.get("rq").toString());
				if (mapData.get("detail") == null || "".equals(mapData.get("detail").toString())) {
					// do nothing
				}else {
					info.setPlanList(JsonUtil.jsonArray2Beans(mapData.get("detail").toString(),PlanInfo.class));
				}
				list.add(info);
			}
		}
		
		return list;
	}

}
