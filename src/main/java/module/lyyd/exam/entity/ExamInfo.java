/*
 * Holds one exam arrangement as plain strings: course, start and end time, place, exam form, seat,
 * school year, term, and the user it belongs to. No value is parsed or checked, and any field that
 * is never set reads back as null.
 */
package module.lyyd.exam.entity;

/**
 * 考试安排
 */
public class ExamInfo {

	private String xlh; //序列号
	private String kcmc; //课程名称
	private String sj; //开始时间
	private String jssj; //结束时间
	private String dd; //地点
	private String ksxs; //考试形式
	private String kszws; //座位号
	private String xn; //学年
	private String xq; //学期
	private String yhid; //用户ID
	private String yhxm; //用户姓名

	/**
	 * Every accessor below only reads or writes its field, with no conversion, trimming or null
	 * handling.
	 */
	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getDd() {
		return dd;
	}

	public void setDd(String dd) {
		this.dd = dd;
	}

	public String getKsxs() {
		return ksxs;
	}

	public void setKsxs(String ksxs) {
		this.ksxs = ksxs;
	}

	public String getKszws() {
		return kszws;
	}

	public void setKszws(String kszws) {
		this.kszws = kszws;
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

	public String getYhid() {
		return yhid;
	}

	public void setYhid(String yhid) {
		this.yhid = yhid;
	}

	public String getYhxm() {
		return yhxm;
	}

	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}
}
