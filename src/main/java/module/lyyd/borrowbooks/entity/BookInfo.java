/*
 * Plain holder for one currently borrowed book: nine String fields with matching getters and
 * setters and no logic. Its fields largely match the returned-book holder, but it carries a due
 * date instead of a return date.
 */
package module.lyyd.borrowbooks.entity;

/**
 * 借阅图书信息
 */
public class BookInfo {
	// 采购二维码
	private String cgd;

	// 出版日期
	private String cbrq;

	// 借阅日期
	private String jyrq;

	private String zz;

	// 出版社
	private String cbs;

	// 书名
	private String sm;

	// 借阅科目号
	private String sqh;

	// 应还日期
	private String yhrq;
	
	//从编
	private String xlh;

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

	/**
	 * The due date is an unparsed string; comparing it with today or sorting by it needs parsing
	 * in the caller.
	 */
	public String getYhrq() {
		return yhrq;
	}

	public void setYhrq(String yhrq) {
		this.yhrq = yhrq;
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
