/*
 * Contract for the contact business layer: walk the department tree and list contacts by
 * department or by name, each call taking a free-form parameter map.
 */
package module.lyyd.contact.data;

import java.util.List;
import java.util.Map;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

public interface IContactBL {

	/** 获取根目录部门 */
	public Department getRootDepartment(Map<String, Object> param) throws Exception;

	/** 获取下一级部门 */
	public List<Department> getDepartmentList(Map<String, Object> param) throws Exception;

	/** 获取联系人 */
	public List<ContactInfo> getContatListByDepart(Map<String, Object> param) throws Exception;

	/** 获取联系人 */
	public List<ContactInfo> getContatListByName(Map<String, Object> param) throws Exception;

}
