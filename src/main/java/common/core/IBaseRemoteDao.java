/*
 * The fetch contract for remote DAOs: the given parameters yield either one map or a list of maps.
 */
package common.core;

import java.util.List;
import java.util.Map;

public interface IBaseRemoteDao {
	public Map<String, Object> getObject(Map<String, Object> parameters) throws Exception;

	public java.util.List<Map<String, Object>> getList(Map<String, Object> parameters) throws Exception;
}
