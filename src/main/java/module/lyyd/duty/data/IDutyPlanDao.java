/*
 * Data-access contract for the same lookup, which may throw any exception to its caller.
 */
package module.lyyd.duty.data;

import java.util.Map;

import module.lyyd.duty.entity.DatePlanInfo;

public interface IDutyPlanDao {
	/**
	 * 通过年月或者月份和日期获取值班安排日期集合
	 */
	DatePlanInfo getListByMonth(Map<String, Object> map)  throws Exception;
}
