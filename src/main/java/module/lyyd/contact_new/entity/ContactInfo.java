/*
 * Serializable holder for one contact, with every field a String. ContactRemoteDaoImpl fills it in
 * two ways. Within the department tree, getFilledStaff sets all twelve response fields, using ""
 * for absent keys, and then sets the department. Name search sets only nine of them.
 */
package module.lyyd.contact_new.entity;

import java.io.Serializable;

/**
 * 通讯录详细信息
 */
public class ContactInfo implements Serializable
{
	private String sfdl;        //是否单列，true， false
	private String dh;          //电话
	private String nc;          //昵称
	/**
	 * In the department tree, only entries whose sfsbm is not "true" become ContactInfo objects,
	 * so this holds whatever other value the response carried.
	 */
	private String sfsbm;       //是否是部门
	private String zgh;         //职工号
	private String sjhm;        //手机号码
	private String xb;          //性别
	private String zgxm;        //姓名
	private String bgdh;        //办公电话
	private String qqhm;        //qq号码
	private String yx;          //邮箱
	private String bgdz;        //办公地址
	/**
	 * Set only for staff built inside the department tree, to the parent entry's bmmc or ""; left
	 * null after a name search.
	 */
	private String department;  //所属学院或部门

	public String getBgdh() {
		return bgdh;
	}

	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}

	public String getQqhm() {
		return qqhm;
	}

	public void setQqhm(String qqhm) {
		this.qqhm = qqhm;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getBgdz() {
		return bgdz;
	}

	public void setBgdz(String bgdz) {
		this.bgdz = bgdz;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSfdl() {
		return sfdl;
	}

	public void setSfdl(String sfdl) {
		this.sfdl = sfdl;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	public String getSfsbm() {
		return sfsbm;
	}

	public void setSfsbm(String sfsbm) {
		this.sfsbm = sfsbm;
	}

	public String getZgh() {
		return zgh;
	}

	public void setZgh(String zgh) {
		this.zgh = zgh;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getZgxm() {
		return zgxm;
	}

	public void setZgxm(String zgxm) {
		this.zgxm = zgxm;
	}
}
