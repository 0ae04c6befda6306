/*
 * Plain holder of three string fields with getters and setters and no logic; values are stored
 * exactly as set.
 */
package module.lyyd.yellowpage.entity;

/**
 * 科室分类
 */
public class Department {

	private String dm; // 科室代码
	private String mc; // 科室名称
	private String xlh; // 序列号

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

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
}
