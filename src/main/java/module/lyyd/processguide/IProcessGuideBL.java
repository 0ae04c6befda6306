/*
 * Business-layer contract that fetches guide steps keyed by step number from request parameters.
 */
package module.lyyd.processguide;

import java.util.List;
import java.util.Map;

public interface IProcessGuideBL {
	public Map<Integer, List<ProcessGuideInfo>> getProcessGuide(Map<String, Object> param);
}
