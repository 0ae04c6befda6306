/*
 * Declares the same five queries at the data-access level. Unlike IPublicInfoBL, each one may
 * throw Exception and leaves the handling to its caller; PublicInfoBLImpl catches and logs these
 * exceptions.
 */
package module.lyoayd.publicinformationj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformationj.entity.PublicInfo;
import module.lyoayd.publicinformationj.entity.PublicInfoType;

public interface IPublicInfoDao {

	public abstract List<PublicInfoType> getInfoType(Map<String, Object> condition)  throws Exception;

	public abstract List<PublicInfo> getInfoListByType(
			Map<String, Object> condition) throws Exception;

	public abstract PublicInfo getInfo(Map<String, Object> condition) throws Exception;

	public abstract int getCount(Map<String, Object> condition)throws Exception;

	public abstract List<PublicInfo> getListByTitle(Map<String, Object> condition)throws Exception;

}
