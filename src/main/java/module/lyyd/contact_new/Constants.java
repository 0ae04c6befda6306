/*
 * Shared module identifiers, request ids that double as Handler message codes, remote action
 * names, and one static switch map.
 */
package module.lyyd.contact_new;

import java.util.HashMap;

public class Constants {

	public static final String MODULE_ID = "contactNew";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_NORMAL = "mobileapi";
	
	// 获取部门列表和通讯录列表
	public static final int REQUEST_GET_CONTACT_LIST_BY_DEPART_ID = 3222;
	public static final String ACTION_GET_CONTACT_LIST_BY_DEPART = "getContactByDepartment";
	// 获取部门下联系人
	public static final int REQUEST_GET_CONTACT_BY_DEPART_ID = 4222;
	// 获取联系人（按名字检索）
	public static final int REQUEST_GET_CONTACT_LIST_BY_NAME_ID= 5222;
	public static final String ACTION_GET_CONTACT_LIST_BY_NAME = "getContactByName";
	
	/**
	 * Filled by DepartmentListVC from its "cs" extra and read by ContactsDetailVC; it is static
	 * and never cleared here, so keys persist between screens.
	 */
	public static HashMap<String, String> cs=new HashMap<String, String>();
}
