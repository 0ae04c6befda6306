/*
 * Data-access contract that returns guide steps grouped by step number and may throw on failure.
 */
package module.lyyd.processguide;

import java.util.List;
import java.util.Map;

public interface IProcessGuideDao {
	
	public Map<Integer, List<ProcessGuideInfo>> getProcessGuide(
			Map<String, Object> param) throws Exception;

}
