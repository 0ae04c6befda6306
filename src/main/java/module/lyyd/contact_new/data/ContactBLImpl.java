/*
 * Gives the contact screens a service layer over ContactRemoteDaoImpl. The constructor builds one
 * DAO bound to the contactNew module, and each query method passes its parameter map to the DAO
 * method of the same name. Any exception the DAO throws is printed and turned into a null result,
 * so callers see null both when the request fails and when the DAO itself returns null.
 */
package module.lyyd.contact_new.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * 通讯录服务Impl
 */
public class ContactBLImpl extends BaseBLImpl implements IContactBL
{
	private ContactRemoteDaoImpl daoImpl;

	public ContactBLImpl(Handler handler, Context context)
	{
		// Keeps a typed reference for calling the query methods, and also stores the DAO in the
		// inherited remoteDao field.
		daoImpl = new ContactRemoteDaoImpl(handler, context,
				"mobileapi", "protect", "contactNew");
		remoteDao = daoImpl;
	}

	/**
	 * 院系通讯录数据查询
	 * @param params
	 * @return List<Department>，出错时为null
	 */
	@Override
	public List<Department> getContatListByDepart(Map<String, Object> params)
	{
		List<Department> result;

		try {
			result = daoImpl.getContatListByDepart(params);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 院系通讯录数据查询
	 * @param params
	 * @return Department，出错时为null
	 */
	@Override
	public Department getContatByDepart(Map<String, Object> params)
	{
		Department result;

		try {
			result = daoImpl.getContatByDepart(params);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 姓名模糊查询
	 * @param params
	 * @return List<ContactInfo>，出错时为null
	 */
	@Override
	public List<ContactInfo> getContatListByName(Map<String, Object> params)
	{
		List<ContactInfo> result;

		try {
			result = daoImpl.getContatListByName(params);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}
}
