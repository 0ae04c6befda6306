/*
 * Groups the plans of one day under its date string; planList starts empty, so a day without
 * details still yields an empty list.
 */
package module.lyoayd.weekplan;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的日程：日期（yyyy-MM-dd）和当天的日程列表
 */
public class DatePlanInfo {
	private String date;
	/**
	 * 服务端没有 detail 时不设置，默认为空列表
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
