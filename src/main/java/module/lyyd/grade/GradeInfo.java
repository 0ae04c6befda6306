/*
 * Holds one course's grade line: name, course type, credits, grade point, and the coursework,
 * final and total scores. Every value stays a String exactly as it was set.
 */
package module.lyyd.grade;

/**
 * 一门课程的成绩，字段名与返回的键相同
 */
public class GradeInfo {

	private String kcmc; //课程名称
	private String kcxz; //课程性质
	private String xf; //学分
	private String jd; //绩点
	private String pscj; //平时成绩
	private String qmcj; //期末成绩
	private String zscj; //总成绩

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

	public String getXf() {
		return xf;
	}

	public void setXf(String xf) {
		this.xf = xf;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getPscj() {
		return pscj;
	}

	public void setPscj(String pscj) {
		this.pscj = pscj;
	}

	public String getQmcj() {
		return qmcj;
	}

	public void setQmcj(String qmcj) {
		this.qmcj = qmcj;
	}

	public String getZscj() {
		return zscj;
	}

	public void setZscj(String zscj) {
		this.zscj = zscj;
	}
}
