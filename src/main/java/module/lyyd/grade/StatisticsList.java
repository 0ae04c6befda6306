/*
 * Pairs a school-year-and-term label with its StatisticsInfo summary, so the figures can be shown
 * per term.
 */
package module.lyyd.grade;

/**
 * 一个学年学期及其成绩统计
 */
public class StatisticsList {

	private String xnxq; //学年学期
	private StatisticsInfo gradeSstatistics; //成绩统计

	public String getXnxq() {
		return xnxq;
	}

	public void setXnxq(String xnxq) {
		this.xnxq = xnxq;
	}

	public StatisticsInfo getGradeSstatistics() {
		return gradeSstatistics;
	}

	public void setGradeSstatistics(StatisticsInfo gradeSstatistics) {
		this.gradeSstatistics = gradeSstatistics;
	}
}
