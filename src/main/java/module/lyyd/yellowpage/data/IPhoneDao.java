/*
 * Declares the same four lookups as IPhoneBL at the data-access level, where each may throw any
 * Exception. PhoneDaoImpl implements them and PhoneBLImpl calls them.
 */
package module.lyyd.yellowpage.data;

import java.util.List;
import java.util.Map;

import module.lyyd.yellowpage.entity.CommonPhone;
import module.lyyd.yellowpage.entity.Department;
import module.lyyd.yellowpage.entity.Phone;

public interface IPhoneDao {

	List<CommonPhone> getCommonList(Map<String, Object> parameters) throws Exception;

	List<Department> getDepartList(Map<String, Object> parameters) throws Exception;

	List<Phone> getPhoneList(Map<String, Object> parameters) throws Exception;

	List<Phone> getListByName(Map<String, Object> parameters) throws Exception;

}
