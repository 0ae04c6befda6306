/*
 * Declares the business-layer queries for info types, info lists by type or by title, a single
 * info item and a count, each driven by a parameter map and with no checked exceptions.
 */
package module.lyoayd.publicinformation.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

public interface IPublicInfoBL {
	public List<PublicInfoType> getInfoType(Map<String, Object> params);
	public List<PublicInfo> getInfoListByType(Map<String, Object> params);
	public PublicInfo getInfo(Map<String, Object> params);
	public int getCount(Map<String, Object> params);
	public List<PublicInfo> getListByTitle(Map<String, Object> params);
}
