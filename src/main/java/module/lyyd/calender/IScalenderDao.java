/*
 * Data-access contract fetching calendar entries; failures surface as exceptions.
 */
package module.lyyd.calender;

import java.util.List;
import java.util.Map;

public interface IScalenderDao {
	
	List<Calender> getCalenderList(Map<String, Object> conditionMap)throws Exception;
}
