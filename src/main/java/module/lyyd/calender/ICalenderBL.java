/*
 * Business-layer contract returning calendar entries for given query conditions.
 */
package module.lyyd.calender;

import java.util.List;
import java.util.Map;

public interface ICalenderBL {
	List<Calender> getCalenderList(Map<String, Object> conditionMap);
}
