/*
 * Business-layer contract that loads per-date plan lists for the current week or for one month,
 * using a parameter map.
 */
package module.lyoayd.weekplanj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.entity.DatePlanInfo;

public interface IWeekPlanBL {
	
	/**
	 * 取本周计划列表
	 */
	public List<DatePlanInfo> getThisWeekPlan(Map<String,Object> map);
	
	/**
	 * 取某个月的计划
	 */
	public List<DatePlanInfo> getListByMonth(Map<String,Object> map);
	
}
