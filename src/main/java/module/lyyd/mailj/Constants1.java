/*
 * Shared constants and process-wide static state for the department and person pickers. The picker
 * type strings travel as the "type" intent extra; MailEditVC sends MULIT_USER_PICKER1 this way.
 * The request codes 11 to 13 pair with the three action names for the root department, the
 * department tree and the people in a department. The static maps, lists and the type and tag
 * fields outlive any single screen, so one picker can leave values behind for the next.
 */
package module.lyyd.mailj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.PersonInfo;

public class Constants1 {
	/**---------------module-------*/
	public static final String MODULE_NORMAL = "mobileapi";
	
	/**
	 * Module id for department and person lookups, separate from the mail module's id.
	 */
	public static final String MODULE_ID = "jlyoa_department";
	
	public static final String BASE_PATH = "protect";
	
	/**
	 * The four picker type values are matched as strings, so their spelling must stay the same
	 * everywhere they are compared.
	 */
	public static final String MULIT_USER_PICKER1 = "mulit_person";
	
	public static final String MULIT_DEPT_PICKER1 = "mulit_dept";
	
	public static final String SINGLE_USER_PICKER1 = "single_person";
	
	public static final String SINGLE_DEPT_PICKER1 = "single_dept";
	
	/**----------------request----------*/
	public static final int REQUEST_GET_DEPT_LIST = 12; // 获取部门列表
	
	public static final int REQUEST_GET_PERSON_BY_DEPT = 13; // 根据部门获取人员列表
	
	public static final int REQUEST_GET_ROOT_DEPT = 11; // 获取根部门
	
	/**----------------action---------*/
	public static final String ACTION_GET_DEPT_LIST = "getDepartmentTree";
	
	public static final String ACTION_GET_PERSON_BY_DEPT = "getUserByDepartment";
	
	public static final String ACTION_GET_ROOT_DEPT = "getRootDepartment";

	/**
	 * These static fields are shared picker state for the whole process and persist between
	 * screens. choices cannot be reassigned, but its contents can still change.
	 */
	final public static HashMap<String, String> choices = new HashMap<String, String>();
	
	public static HashMap<String, String> choices_temp = new HashMap<String, String>();
	
	public static HashMap<String, String> choices_user = new HashMap<String, String>();
	
	public static String type = "";
	
	/**
	 * Starts at -1 before any selection is recorded.
	 */
	public static  int tag = -1;
	
	/**
	 * The root department, the loaded department list and the user list are shared static objects,
	 * so whatever one picker screen stores in them is still there when another screen reads them.
	 */
	public static DeptInfo sorDeptList = new DeptInfo(); // root
	
	public static List<DeptInfo> jiorDeptMap = new ArrayList<DeptInfo>();
	
	public static List<PersonInfo> userList = new ArrayList<PersonInfo>(); // 人员集合
	
}
