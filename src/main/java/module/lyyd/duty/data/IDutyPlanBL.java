/*
 * Business-layer contract for fetching a month's duty plan as a DatePlanInfo.
 */
package module.lyyd.duty.data;

import java.util.Map;

import module.lyyd.duty.entity.DatePlanInfo;

public interface IDutyPlanBL {
	/**
	 * 通过年月或者月份和日期获取值班安排日期集合
	 */
	DatePlanInfo getListByMonth(Map<String, Object> map);
}
