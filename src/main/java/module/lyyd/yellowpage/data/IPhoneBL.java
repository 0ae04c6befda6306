/*
 * Declares the four yellow-page lookups. Each takes a parameter map and returns a list of entity
 * objects, and none declares a checked exception.
 */
package module.lyyd.yellowpage.data;

import java.util.List;
import java.util.Map;

import module.lyyd.yellowpage.entity.CommonPhone;
import module.lyyd.yellowpage.entity.Department;
import module.lyyd.yellowpage.entity.Phone;

public interface IPhoneBL {

	List<CommonPhone> getCommonList(Map<String, Object> parameters);

	List<Department> getDepartList(Map<String, Object> parameters);

	List<Phone> getPhoneList(Map<String, Object> parameters);

	List<Phone> getListByName(Map<String, Object> parameters);

}
