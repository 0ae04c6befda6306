/*
 * Mirrors IPublicInfoBL at the data-access layer, but every method may throw any Exception.
 * PublicInfoBLImpl catches these and turns them into a null or zero result.
 */
package module.lyoayd.publicinformation.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

public interface IPublicInfoDao {
	public List<PublicInfoType> getInfoType(Map<String, Object> params) throws Exception;
	public List<PublicInfo> getInfoListByType(Map<String, Object> params) throws Exception;
	public PublicInfo getInfo(Map<String, Object> params) throws Exception;
	public int getCount(Map<String, Object> params) throws Exception;
	public List<PublicInfo> getListByTitle(Map<String, Object> params) throws Exception;
}
