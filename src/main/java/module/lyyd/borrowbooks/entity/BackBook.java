/*
 * Plain data holder for one returned-book record: nine private String fields, each read and
 * written only through its own getter and setter pair, with no validation or conversion.
 */
package module.lyyd.borrowbooks.entity;

/**
 * 已归还
 */
public class BackBook {

	// 归还日期
	private String ghrq;
	// 采购二维码
	private String cgd;
	private String zz;
	// 出版日期
	private String cbrq;
	// 借阅日期
	private String jyrq;
	// 出版社
	private String cbs;
	// 书名
	private String sm;
	// 书籍编号
	private String sqh;
	// 丛编
	private String xlh;

	/**
	 * Dates such as the return and borrow dates are kept as raw strings, so any parsing or
	 * comparison must happen in the caller.
	 */
	public String getGhrq() {
		return ghrq;
	}

	public void setGhrq(String ghrq) {
		this.ghrq = ghrq;
	}

	public String getCgd() {
		return cgd;
	}

	public void setCgd(String cgd) {
		this.cgd = cgd;
	}

	public String getCbrq() {
		return cbrq;
	}

	public void setCbrq(String cbrq) {
		this.cbrq = cbrq;
	}

	public String getJyrq() {
		return jyrq;
	}

	public void setJyrq(String jyrq) {
		this.jyrq = jyrq;
	}

	public String getCbs() {
		return cbs;
	}

	public void setCbs(String cbs) {
		this.cbs = cbs;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getSqh() {
		return sqh;
	}

	public void setSqh(String sqh) {
		this.sqh = sqh;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getZz() {
		return zz;
	}

	public void setZz(String zz) {
		this.zz = zz;
	}

}
