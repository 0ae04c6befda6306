/*
 * Plain holder of six string fields with getters and setters, stored exactly as given and never
 * parsed.
 */
package module.lyyd.weekplan.entity;

/**
 * @description 学期（校历）信息实体
 */
public class Term {

	/**
	 * The two date fields stay strings, so any date comparison or arithmetic is up to callers.
	 */
	private String jsrq; // 结束日期
	private String ksrq; // 开始日期
	private String xlh; // 序列号
	private String xn; // 学年
	private String xq; // 学期
	private String zc; // 周次

	public String getJsrq() {
		return jsrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public String getKsrq() {
		return ksrq;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getXn() {
		return xn;
	}

	public void setXn(String xn) {
		this.xn = xn;
	}

	public String getXq() {
		return xq;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

	public String getZc() {
		return zc;
	}

	public void setZc(String zc) {
		this.zc = zc;
	}
}
