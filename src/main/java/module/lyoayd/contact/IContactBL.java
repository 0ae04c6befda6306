/*
 * Declares the contact business operations: the root, parent and child departments, a name search
 * for contacts, and the contacts of one department or of all. Every call takes a parameter map and
 * may throw Exception.
 */
package module.lyoayd.contact;

import java.util.List;
import java.util.Map;

public interface IContactBL {
	/**
	 * 获取根部门
	 */
	public Department getRootDepartment(Map<String, Object> params)
			throws Exception;

	/**
	 * 获取上级部门
	 */
	public List<Department> getSeniorDepartment(Map<String, Object> params)
			throws Exception;

	/**
	 * 获取下级部门
	 */
	public List<Department> getJuniorDepartment(Map<String, Object> params)
			throws Exception;

	/**
	 * 根据条件搜索联系人(人员检索)
	 */
	public List<ContactInfo> getContatListByName(Map<String, Object> params)
			throws Exception;

	/**
	 * 获取某部门内所有联系人
	 */
	public List<ContactInfo> getContatList(Map<String, Object> params)
			throws Exception;
	
	public List<ContactInfo> getAllContatList(Map<String, Object> params)
			throws Exception;
	
}
