/*
 * Holds one timetable entry: which course, who teaches it, where and when it meets, which term it
 * belongs to and which user it is listed for. Every value is a raw string with a plain getter and
 * setter, so nothing here interprets weeks, periods or weekdays. Code that lays out a timetable
 * must parse them itself.
 */
package module.lyyd.schedule.entity;

/**
 * @description：课程实体
 */
public class Schedule {

	private String bjhz; // 上课班级
	/**
	 * Period, week parity and week range are separate strings, and this class does not check that
	 * they agree with each other.
	 */
	private String djj; // 上课时间（第几节）
	private String dsz; // 单双周
	private String jsm; // 教室名
	private String jszgh; // 教师职工号
	private String kcdm; // 课程代码
	private String kcfl; // 课程分类
	private String kcmc; // 课程名称
	private String kcxz; // 课程性质
	/**
	 * The two sort keys are strings too, so sorting by them compares text, not numbers, unless the
	 * caller parses them. For example, "10" sorts before "9" when compared as text.
	 */
	private String px1; // 排序1
	private String px2; // 排序2
	private String qsjsz; // 起始结束周
	private String rkls; // 任课老师
	private String skdd; // 上课地点
	private String xlh; // 序列号
	/**
	 * Year and term are kept apart as two strings, so matching a term means comparing both.
	 */
	private String xn; // 学年
	private String xq; // 学期
	private String xqj; // 星期几
	private String yhid; // 用户id
	private String yhxm; // 用户姓名

	public String getBjhz() {
		return bjhz;
	}

	public void setBjhz(String bjhz) {
		this.bjhz = bjhz;
	}

	public String getDjj() {
		return djj;
	}

	public void setDjj(String djj) {
		this.djj = djj;
	}

	public String getDsz() {
		return dsz;
	}

	public void setDsz(String dsz) {
		this.dsz = dsz;
	}

	public String getJsm() {
		return jsm;
	}

	public void setJsm(String jsm) {
		this.jsm = jsm;
	}

	public String getJszgh() {
		return jszgh;
	}

	public void setJszgh(String jszgh) {
		this.jszgh = jszgh;
	}

	public String getKcdm() {
		return kcdm;
	}

	public void setKcdm(String kcdm) {
		this.kcdm = kcdm;
	}

	public String getKcfl() {
		return kcfl;
	}

	public void setKcfl(String kcfl) {
		this.kcfl = kcfl;
	}

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public String getKcxz() {
		return kcxz;
	}

	public void setKcxz(String kcxz) {
		this.kcxz = kcxz;
	}

	public String getPx1() {
		return px1;
	}

	public void setPx1(String px1) {
		this.px1 = px1;
	}

	public String getPx2() {
		return px2;
	}

	public void setPx2(String px2) {
		this.px2 = px2;
	}

	public String getQsjsz() {
		return qsjsz;
	}

	public void setQsjsz(String qsjsz) {
		this.qsjsz = qsjsz;
	}

	public String getRkls() {
		return rkls;
	}

	public void setRkls(String rkls) {
		this.rkls = rkls;
	}

	public String getSkdd() {
		return skdd;
	}

	public void setSkdd(String skdd) {
		this.skdd = skdd;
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

	public String getXqj() {
		return xqj;
	}

	public void setXqj(String xqj) {
		this.xqj = xqj;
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
