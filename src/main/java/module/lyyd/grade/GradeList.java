/*
 * Groups the grade lines of one school year and term under that term's label.
 */
package module.lyyd.grade;

import java.util.List;

/**
 * 一个学年学期的成绩
 */
public class GradeList {

	private String xnxq; //学年学期
	private List<GradeInfo> cjlist; //成绩列表

	public String getXnxq() {
		return xnxq;
	}

	public void setXnxq(String xnxq) {
		this.xnxq = xnxq;
	}

	public List<GradeInfo> getCjlist() {
		return cjlist;
	}

	public void setCjlist(List<GradeInfo> cjlist) {
		this.cjlist = cjlist;
	}
}
