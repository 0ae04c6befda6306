/*
 * Turns the contactNew server responses into Department and ContactInfo objects. Each public query
 * first sets the action name, then asks the inherited getObject or getList for the response as
 * maps, and returns null only when that response is null. The department queries share
 * setSubDeptAndStaff, which parses an entry's subNodeList JSON array, splits its children into
 * sub-departments and staff, and copies the entry's own fields into the Department. getFilledDept
 * and getFilledStaff each copy a single child entry, turning missing keys into empty strings.
 */
package module.lyyd.contact_new.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * 通讯录数据逻辑操作集合Imp
 */
public class ContactRemoteDaoImpl extends BaseRemoteDaoImpl implements IContactDao
{
	String actionName, basePath, moduleId;

	public ContactRemoteDaoImpl(Handler handler, Context context,
	                            String module, String basePath, String moduleId)
	{
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Department> getContatListByDepart(Map<String, Object> params) throws Exception
	{
		// The action name is state on this one DAO instance, which all three queries share, so it
		// must be set before every getObject or getList call.
		setActionName("getContactByDepartment");
		Map<String, Object> returnMap = getObject(params);
		List<Department> result;

		if (returnMap != null) {
			result = new ArrayList<Department>();
			Department department;
			List<Map<String, Object>> resultList = null;
			String json;
			if (returnMap.get("subNodeList") == null) {
				json = "";
			} else {
				json = returnMap.get("subNodeList").toString();
			}
			// A missing subNodeList becomes "", which skips parsing and leaves resultList null; a
			// parse failure is printed and also leaves it null, so both cases return an empty list
			// rather than null.
			if (!"".equals(json)) {
				try {
					resultList = (List<Map<String, Object>>)
							JsonUtil.jsonArray2List(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 没有子节点时不再遍历
			if (resultList != null) {
				for (Map<String, Object> resultMap: resultList) {
					// Only children whose sfsbm is the String "true" are kept; staff entries at
					// this top level are dropped.
					boolean sfsbm = "true".equals(resultMap.get("sfsbm"));
					if (sfsbm) {
						department = getFilledDept(resultMap);
						if (department != null) {
							// Fills this child from its own subNodeList, so the result reaches one
							// level below the listed departments; their sub-departments come back
							// from getFilledDept without children.
							setSubDeptAndStaff(department, resultMap);
							result.add(department);
						}
					}
				}
			}
		} else {
			result = null;
		}
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Department getContatByDepart(Map<String, Object> params) throws Exception
	{
		// Uses the same action as getContatListByDepart but keeps the whole response as one
		// Department, with the root fields and the children alike.
		setActionName("getContactByDepartment");

		Map<String, Object> returnMap = getObject(params);
		Department result;

		if (returnMap != null) {
			result = new Department();
			setSubDeptAndStaff(result, returnMap);
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * 部门信息
	 * @param map
	 * @return Department
	 */
	private Department getFilledDept(Map<String, Object> map)
	{
		Department dept;

		// A null map gives null, which callers skip; otherwise an absent bmdm, bmmc or sjbmdm
		// becomes "" and an absent bmrs becomes "0" for the count.
		if (map == null) {
			dept = null;
		} else {
			dept = new Department();
			dept.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
			dept.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
			dept.setCount(map.get("bmrs") == null ? "0" : map.get("bmrs").toString());
			dept.setSjbmdm(map.get("sjbmdm") == null ? "" : map.get("sjbmdm").toString());
		}

		return dept;
	}

	/**
	 * 用户信息
	 * @param map
	 * @return ContactInfo
	 */
	private ContactInfo getFilledStaff(Map<String, Object> map)
	{
		ContactInfo staff = null;

		// Copies twelve keys, each absent one as ""; department is left for the caller to set.
		if (map != null) {
			staff = new ContactInfo();
			staff.setSfdl(map.get("sfdl") == null ? "" : map.get("sfdl").toString());
			staff.setDh(map.get("dh") == null ? "" : map.get("dh").toString());
			staff.setNc(map.get("nc") == null ? "" : map.get("nc").toString());
			staff.setSfsbm(map.get("sfsbm") == null ? "" : map.get("sfsbm").toString());
			staff.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());
			staff.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());
			staff.setXb(map.get("xb") == null ? "" : map.get("xb").toString());
			staff.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());
			staff.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());
			staff.setQqhm(map.get("qqhm") == null ? "" : map.get("qqhm").toString());
			staff.setYx(map.get("yx") == null ? "" : map.get("yx").toString());
			staff.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());
		}

		return staff;
	}

	/**
	 * 填充部门和用户
	 * @param dept
	 * @param returnMap
	 */
	@SuppressWarnings("unchecked")
	private void setSubDeptAndStaff(Department dept, Map<String, Object> returnMap)
	{
		// Example: returnMap {bmmc:"A", subNodeList:[{sfsbm:"true", bmmc:"B"}, {sfsbm:"false",
		// zgxm:"C"}]} gives dept A with deptList [B] and staffList [C], where C's department is
		// "A".
		if (dept != null && returnMap != null) {
			List<Department> deptList = new ArrayList<Department>();
			List<ContactInfo> staffList = new ArrayList<ContactInfo>();
			List<Map<String, Object>> resuList = null;
			String json;
			if (returnMap.get("subNodeList") == null) {
				json = "";
			} else {
				json = returnMap.get("subNodeList").toString();
			}
			if (!"".equals(json)) {
				try {
					resuList = (List<Map<String, Object>>)
							JsonUtil.jsonArray2List(json);
				} catch (Exception e) {
					// A parse failure here yields an empty list, which ends in the same empty
					// deptList and staffList as having no children at all.
					resuList = new ArrayList<Map<String, Object>>();
					e.printStackTrace();
				}
			}
			// 没有子节点时不再遍历
			if (resuList != null) {
				for(Map<String, Object> map: resuList) {
					Department subDept;
					ContactInfo subStaff;
					boolean sfsbm = "true".equals(map.get("sfsbm"));
					if (sfsbm) {
						subDept = getFilledDept(map);
						if (subDept != null) {
							deptList.add(subDept);
						}
					} else {
						subStaff = getFilledStaff(map);
						if (subStaff != null) {
							// Staff take the parent's name from the same entry that fills dept's
							// own fields below.
							subStaff.setDepartment(returnMap.get("bmmc") == null ? "" : returnMap.get("bmmc").toString());
							staffList.add(subStaff);
						}
					}
				}
			}
			// Root fields are written after the loop, using the same defaults as getFilledDept;
			// both lists are always set, possibly empty.
			dept.setBmdm(returnMap.get("bmdm") == null ? "" : returnMap.get("bmdm").toString());
			dept.setBmmc(returnMap.get("bmmc") == null ? "" : returnMap.get("bmmc").toString());
			dept.setCount(returnMap.get("bmrs") == null ? "0" : returnMap.get("bmrs").toString());
			dept.setSjbmdm(returnMap.get("sjbmdm") == null ? "" : returnMap.get("sjbmdm").toString());
			dept.setDeptList(deptList);
			dept.setStaffList(staffList);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ContactInfo> getContatListByName(Map<String, Object> params) throws Exception
	{
		// Name search uses a different action and expects the response as a list of maps.
		setActionName("getContactByName");
		List<Map<String, Object>> returnMap = getList(params);
		List<ContactInfo> result;

		if (returnMap != null) {
			result = new ArrayList<ContactInfo>();
			ContactInfo staff;
			// Only nine fields are copied here; sfdl, nc, sfsbm and department stay null on these
			// objects, unlike staff built by getFilledStaff.
			for (Map<String, Object> map: returnMap) {
				staff = new ContactInfo();
				staff.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());
				staff.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());
				staff.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());
				staff.setXb(map.get("xb") == null ? "" : map.get("xb").toString());
				staff.setYx(map.get("yx") == null ? "" : map.get("yx").toString());
				staff.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());
				staff.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());
				staff.setQqhm(map.get("qqhm") == null ? "" : map.get("qqhm").toString());
				staff.setDh(map.get("dh") == null ? "" : map.get("dh").toString());
				result.add(staff);
			}
		} else {
			result = null;
		}

		return result;
	}
}
