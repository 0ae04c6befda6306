/*
 * Data-access counterpart of the two plan queries; its methods may throw, so handling errors is
 * left to callers.
 */
package module.lyoayd.weekplanj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.entity.DatePlanInfo;

public interface IWeekPlanDao {
	
	/**
	 * 取本周计划列表
	 */
	public List<DatePlanInfo> getThisWeekPlan(Map<String,Object> map) throws Exception;
	
	/**
	 * 取某个月的计划
	 */
	public List<DatePlanInfo> getListByMonth(Map<String,Object> map) throws Exception;
	
}
