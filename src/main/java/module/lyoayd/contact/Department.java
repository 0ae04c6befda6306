/*
 * Holds a department's dm, mc and sjbmdm strings; dm and mc have getters and setters, while sjbmdm
 * can only be set.
 */
package module.lyoayd.contact;

/**
 * 部门：代码、名称、上级部门代码
 */
public class Department {
	private String dm;// 部门代码
	private String mc;// 部门名称
	private String sjbmdm;// 上级部门代码

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setSjbmdm(String sjbmdm) {
		this.sjbmdm = sjbmdm;
	}
}
