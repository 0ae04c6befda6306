/*
 * Contract for the data layer behind IContactBL, with the same four map-driven lookups;
 * implementations may throw, which leaves error handling to the layer above.
 */
package module.lyyd.contact.data;

import java.util.List;
import java.util.Map;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

public interface IContactDao {

	/** 获取根目录部门 */
	public Department getRootDepartment(Map<String, Object> param) throws Exception;

	/** 获取下一级部门 */
	public List<Department> getDepartmentList(Map<String, Object> param) throws Exception;

	/** 获取按部门联系人 */
	public List<ContactInfo> getContatListByDepart(Map<String, Object> param) throws Exception;

	/** 获取按名称联系人 */
	public List<ContactInfo> getContatListByName(Map<String, Object> param) throws Exception;

}
