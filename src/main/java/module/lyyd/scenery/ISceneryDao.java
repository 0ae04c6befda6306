/*
 * Data-access contract behind ISceneryBL: getOverviewList returns albums and getDetail returns
 * pictures. Both take a parameter map.
 */
package module.lyyd.scenery;

import java.util.List;
import java.util.Map;

public interface ISceneryDao {
	List<Album> getOverviewList(Map<String, Object> params) throws Exception;

	List<Picture> getDetail(Map<String, Object> params) throws Exception;
}
