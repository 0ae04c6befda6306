/*
 * Shared constants for the contact module: request action names, the integer message codes that
 * results are posted under, and a static settings map that the detail screen reads to decide which
 * contact fields to show.
 */
package module.lyyd.contact;

import java.util.HashMap;

public class Constants {

	public static final String MODULE_ID = "contact";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String ACTION_GET_CONTACT_LIST_BY_DEPART = "getContactByDepartment";
	public static final String ACTION_GET_CONTACT_LIST_BY_NAME = "getContactByName";
	public static final String ACTION_GET_ROOT_DEPARTMENT = "getRootDepartment";
	public static final String ACTION_GET_DEPARTMENT_LIST = "getDepartment";
	
	
	public static final int REQUEST_GET_ROOT_DEPARTMENT_ID = 0;
	public static final int REQUEST_GET_SENIOR_DEPARTMENT_ID = 1;
	public static final int REQUEST_GET_JUNIOR_DEPARTMENT_ID = 2;
	/**
	 * Used as the Handler message code for a department's contact list; ContactsListVC handles it
	 * as case 3.
	 */
	public static final int REQUEST_GET_CONTACT_LIST_BY_DEPART_ID = 3;
	public static final int REQUEST_GET_CONTACT_LIST_BY_NAME_ID = 4;
	
	public static HashMap<String, String> cs = new HashMap<String, String>(); // 用来存储通讯录的设置
}
