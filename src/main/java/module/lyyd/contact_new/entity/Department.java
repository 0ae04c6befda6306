/*
 * Serializable department node that carries its code, name, head count, parent code,
 * sub-departments and its own staff, so it can travel as an Intent extra between list levels.
 */
package module.lyyd.contact_new.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 部门：下级部门与本部门人员
 */
public class Department implements Serializable
{
	private String bmdm;        //部门代码
	private String bmmc;        //部门名称
	/**
	 * The head count is stored as a string, and the department list parses it to decide whether a
	 * row can be opened.
	 */
	private String count;       //部门人数
	private String sjbmdm;      //上级部门代码
	/**
	 * Only the levels returned by the request are filled, so deeper nodes may carry no children of
	 * their own.
	 */
	private List<Department> deptList;     //下级部门
	private List<ContactInfo> staffList;   //本部门人员

	public String getBmdm() {
		return bmdm;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSjbmdm() {
		return sjbmdm;
	}

	public void setSjbmdm(String sjbmdm) {
		this.sjbmdm = sjbmdm;
	}

	public List<Department> getDeptList() {
		return deptList;
	}

	public void setDeptList(List<Department> deptList) {
		this.deptList = deptList;
	}

	public List<ContactInfo> getStaffList() {
		return staffList;
	}

	public void setStaffList(List<ContactInfo> staffList) {
		this.staffList = staffList;
	}
}
