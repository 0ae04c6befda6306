/*
 * Business-layer contract for the scenery screens: one call returns the album list and one returns
 * the pictures of an album. Both take a parameter map.
 */
package module.lyyd.scenery;

import java.util.List;
import java.util.Map;

public interface ISceneryBL {
	List<Album> getAlbumList(Map<String, Object> params) throws Exception;

	List<Picture> getPictureList(Map<String, Object> params) throws Exception;
}
