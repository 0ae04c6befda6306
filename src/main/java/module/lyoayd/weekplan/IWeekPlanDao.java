package module.lyoayd.weekplan;

import java.util.List;
import java.util.Map;

/**
 * 周工作安排
 * 
 */
public interface IWeekPlanDao {

	/**
	 * 获取当前周工作安排信息
	 * 
	 * @param condition
	 *            查询条件
	 * @throws Exception
	 */
	List<DatePlanInfo> getThisWeekPlan(Map<String, Object> condition) throws Exception;

	/**
	 * 获取当月工作安排
	 * 
	 * @param condition
	 *            查询条件
	 * @throws Exception
	 */
	List<DatePlanInfo> getListByMonth(Map<String, Object> condition) throws Exception;
}
