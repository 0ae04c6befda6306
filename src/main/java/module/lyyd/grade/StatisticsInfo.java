/*
 * Holds the summary for one term: average, highest and lowest score, credit grade point, and a
 * list of Course entries for courses to retake. Every score stays an unparsed String.
 */
package module.lyyd.grade;

import java.util.List;

/**
 * 一个学年学期的成绩统计
 */
public class StatisticsInfo {

	private String pjf; //平均分
	private String zgf; //最高分
	private String zdf; //最低分
	private String jd; //学分绩点
	private List<Course> cxkm; //重修科目

	public String getPjf() {
		return pjf;
	}

	public void setPjf(String pjf) {
		this.pjf = pjf;
	}

	public String getZgf() {
		return zgf;
	}

	public void setZgf(String zgf) {
		this.zgf = zgf;
	}

	public String getZdf() {
		return zdf;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public List<Course> getCxkm() {
		return cxkm;
	}

	public void setCxkm(List<Course> cxkm) {
		this.cxkm = cxkm;
	}
}
