/*
 * Declares the business-level queries for public information: the type list, entries by type or by
 * title, one entry's detail, and a count. Each takes a condition map; the implementation shown
 * returns null or 0 instead of throwing.
 */
package module.lyoayd.publicinformationj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformationj.entity.PublicInfo;
import module.lyoayd.publicinformationj.entity.PublicInfoType;

public interface IPublicInfoBL {

	public abstract List<PublicInfoType> getInfoType(
			Map<String, Object> condition);

	public abstract List<PublicInfo> getInfoListByType(
			Map<String, Object> condition);

	public abstract PublicInfo getInfo(Map<String, Object> condition);

	public abstract int getCount(Map<String, Object> condition);

	public abstract List<PublicInfo> getListByTitle(
			Map<String, Object> condition);

}
