package module.lyoayd.weekplan;

import java.util.List;
import java.util.Map;

/**
 * Business layer for week plans; the implementation used by MonthPlanVC is given a handler and a
 * context.
 */
public interface IWeekPlanBL {
	/**
	 * 获取当前周工作安排信息
	 * 
	 * @param condition
	 *            查询条件
	 */
	List<DatePlanInfo> getThisWeekPlan(Map<String, Object> condition);

	/**
	 * 获取当月工作安排
	 * 
	 * @param condition
	 *            查询条件
	 */
	List<DatePlanInfo> getListByMonth(Map<String, Object> condition);
}
