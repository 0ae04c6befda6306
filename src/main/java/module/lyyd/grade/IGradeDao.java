/*
 * Defines the grade calls that GradeDaoImpl makes to the server, each of which may throw any
 * Exception.
 */
package module.lyyd.grade;

import java.util.List;
import java.util.Map;

public interface IGradeDao {
	
	public List<GradeList> getGradeList(Map<String, Object> params) throws Exception;
	
	List<StatisticsList> getStatisticeList(Map<String, Object> params)  throws Exception;
	
	public Map<String, Object> getStatisticeData(Map<String, Object> params) throws Exception;
}
