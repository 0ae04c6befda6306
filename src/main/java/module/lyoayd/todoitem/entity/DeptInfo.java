/*
 * Holds one node of a department tree; because subDeptList holds further DeptInfo objects, a
 * caller can build a tree of any depth from these beans alone.
 */
package module.lyoayd.todoitem.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One department of the org tree with its sub-departments; the sub-list is empty, never null.
 */
public class DeptInfo {
	private String deptId;
	private String deptName;
	/**
	 * Starts as an empty list so callers can add to it or loop over it at once; setSubDeptList
	 * replaces it with whatever list is passed.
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
