/*
 * Defines the grade calls that GradeBLImpl makes available to the screens: the term grade list,
 * per-term statistics and summary statistics.
 */
package module.lyyd.grade;

import java.util.List;
import java.util.Map;

public interface IGradeBL {
	
	public List<GradeList> getGradeList(Map<String, Object> params);
	
	List<StatisticsList> getStatisticeList(Map<String, Object> params);
	
	public Map<String, Object> getStatisticeData(Map<String, Object> params);
	
}
