/*
 * Mirrors IContactBL as the data-access layer, with the same six department and contact lookups,
 * each taking a parameter map and declared to throw Exception to its caller.
 */
package module.lyoayd.contact;

import java.util.List;
import java.util.Map;

public interface IContactDao {
	public Department getRootDepartment(Map<String, Object> params)
			throws Exception;

	public List<Department> getSeniorDepartment(Map<String, Object> params)
			throws Exception;

	public List<Department> getJuniorDepartment(Map<String, Object> params)
			throws Exception;

	public List<ContactInfo> getContatListByName(Map<String, Object> params)
			throws Exception;

	public List<ContactInfo> getContatList(Map<String, Object> params)
			throws Exception;

	public List<ContactInfo> getAllContatList(Map<String, Object> params)
			throws Exception;

}
