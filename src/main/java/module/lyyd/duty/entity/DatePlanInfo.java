/*
 * One month's duty roster: a remark plus one PlanInfo per day, with index i holding day i+1.
 */
package module.lyyd.duty.entity;

import java.util.List;

/**
 * 一个月的值班表：备注与每天的值班安排（第 i 项为 i+1 日）
 */
public class DatePlanInfo {

	private String bz; //备注
	/**
	 * Index 0 is the 1st of the month, so a 31-day month needs 31 entries.
	 */
	private List<PlanInfo> planList; //每天的值班安排

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public List<PlanInfo> getPlanList() {
		return planList;
	}

	public void setPlanList(List<PlanInfo> planList) {
		this.planList = planList;
	}
}
