/*
 * A department with its id, name and child departments, so nested instances form a tree.
 * subDeptList starts as an empty list, so a new instance has no children rather than null until
 * setSubDeptList replaces the list.
 */
package module.lyyd.mailj.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门：编号、名称和下级部门
 */
public class DeptInfo {

	/**
	 * 部门编号
	 */
	private String deptId;
	/**
	 * 部门名称
	 */
	private String deptName;
	/**
	 * 下级部门
	 */
	private List<DeptInfo> subDeptList = new ArrayList<DeptInfo>();

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<DeptInfo> getSubDeptList() {
		return subDeptList;
	}

	public void setSubDeptList(List<DeptInfo> subDeptList) {
		this.subDeptList = subDeptList;
	}
}
