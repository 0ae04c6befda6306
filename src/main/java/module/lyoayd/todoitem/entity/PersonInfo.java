/*
 * Plain bean for one department member as the org tree lists them. Only bmmc, yhm and yhxm have
 * getters; bmdm, sjhm and xb can be set but cannot be read back through this class.
 */
package module.lyoayd.todoitem.entity;

/**
 * One person of a department, as the org tree lists them: yhm is the user id, yhxm the name.
 */
public class PersonInfo {
	private String bmdm;
	private String bmmc;
	private String sjhm;
	private String xb;
	private String yhm;
	private String yhxm;

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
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
