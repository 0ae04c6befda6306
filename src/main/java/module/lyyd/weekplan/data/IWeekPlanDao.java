/*
 * Declares the remote lookups for plans by week and by month, and for term details. Each lookup
 * takes a parameter map and may throw.
 */
package module.lyyd.weekplan.data;

import java.util.List;
import java.util.Map;

import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.Term;

/**
 * 
 * 类名：IWeekPlanDao
 * 功能：周计划接口
 *
 */
public interface IWeekPlanDao {
	/**
	 * 功能：获取当前周的周计划
	 */

	List<DatePlanInfo> getThisWeekPlan( Map<String, Object> param) throws Exception;
	
	List<DatePlanInfo> getListByMonth(Map<String, Object> param) throws Exception;

	/**
	 * 功能：获取校历信息
	 */
	Term getTerm(Map<String, Object> param) throws Exception;

	
}
