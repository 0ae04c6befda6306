package module.lyyd.weekplan.data;

import java.util.List;
import java.util.Map;

import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.Term;

/**
 * 
 * 类名：IWeekPlanBL
 * 功能：IWeekPlanBL接口
 *
 */
public interface IWeekPlanBL {
	/**
	 * 功能：获取当前周的周计划
	 * @param param
	 * @return
	 */
	List<DatePlanInfo> getThisWeekPlan( Map<String, Object> param);

	/**
	 * Returns the plans of a month. Each DatePlanInfo holds one date and that date's plans.
	 */
	List<DatePlanInfo> getListByMonth(Map<String, Object> param);

	/**
	 * 功能：获取校历信息
	 * @param param
	 * @return
	 */
	Term getTerm(Map<String, Object> param);
}
