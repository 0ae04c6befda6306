/*
 * Pairs a date string with that day's plans.
 */
package module.lyyd.weekplan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 一天的日程：日期（yyyy-MM-dd）和当天的计划，没有计划时为空列表
 */
public class DatePlanInfo {

	private String date;
	/**
	 * Starts as an empty list, but setPlanList may replace it with anything, including null.
	 */
	private List<PlanInfo> planList = new ArrayList<PlanInfo>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<PlanInfo> getPlanList() {
		return planList;
	}

	public void setPlanList(List<PlanInfo> planList) {
		this.planList = planList;
	}
}
