/*
 * Holds one department member: department code and name, mobile number, gender, user name and
 * display name. Only the department name, user name and display name have getters; the other
 * fields are write-only here.
 */
package module.lyyd.mail.entity;

/**
 * 部门人员
 */
public class PersonInfo {

	/**
	 * 部门代码
	 */
	private String bmdm;
	/**
	 * 部门名称
	 */
	private String bmmc;
	/**
	 * 手机号码
	 */
	private String sjhm;
	/**
	 * 性别
	 */
	private String xb;
	/**
	 * 用户名
	 */
	private String yhm;
	/**
	 * 用户姓名
	 */
	private String yhxm;

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getYhxm() {
		return yhxm;
	}

	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}
}
