/*
 * Holds one directory entry: several string fields stored as given, plus a list of PhoneBean
 * numbers. SearchVC shows mc as the entry's name and turns phoneList into strings for display and
 * for the call dialog.
 */
package module.lyyd.yellowpage.entity;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.yellowpage.PhoneBean;

/**
 * 科室电话条目，号码在phoneList中
 */
public class Phone {

	private String dhhm; // 电话号码
	private String dm; // 科室代码
	private String dz; // 地址
	private String lxdm; // 类型代码
	private String mc; // 名称
	private String xlh; // 序列号
	private String zbr; // 值班人
	private String tp; // 图片
	/**
	 * Starts empty and SearchVC iterates it without a null check, so keep it non-null when calling
	 * setPhoneList.
	 */
	private List<PhoneBean> phoneList = new ArrayList<PhoneBean>();

	public String getDhhm() {
		return dhhm;
	}

	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getZbr() {
		return zbr;
	}

	public void setZbr(String zbr) {
		this.zbr = zbr;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public List<PhoneBean> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<PhoneBean> phoneList) {
		this.phoneList = phoneList;
	}
}
