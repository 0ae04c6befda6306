package module.lyyd.contact_new.data;

import java.util.List;
import java.util.Map;

import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * 通讯录数据访问层接口
 */
public interface IContactDao {

	/**
	 * 院系通讯录数据查询
	 * @param params
	 * @return List<Department>
	 */
	public List<Department> getContatListByDepart(Map<String, Object> params) throws Exception;

	/**
	 * 院系通讯录数据查询
	 * @param params
	 * @return Department
	 */
	public Department getContatByDepart(Map<String, Object> params) throws Exception;

	/**
	 * 姓名模糊查询
	 * @param params
	 * @return List<ContactInfo>
	 */
	public List<ContactInfo> getContatListByName(Map<String, Object> params) throws Exception;
}
