/*
 * Declares the three campus news queries the screens call; CampusBLImpl returns null for these
 * instead of throwing.
 */
package module.lyyd.campus;

import java.util.List;
import java.util.Map;

public interface ICampusBL {
	public List<Campus> getTypeList(Map<String, Object> params);

	public Campus getDetail(Map<String, Object> params);

	public List<Campus> getListByKey(Map<String, Object> params);
}
