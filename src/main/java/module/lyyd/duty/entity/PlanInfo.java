/*
 * Plain holder for one day's duty row, with its four fields named after the roster's header
 * columns 0 to 3.
 */
package module.lyyd.duty.entity;

/**
 * 一天的值班安排，字段对应值班表的表头 0~3
 */
public class PlanInfo {

	/**
	 * The field names follow the column positions, not their meaning. The comments give what each
	 * column holds.
	 */
	private String zero; //表头0：带班领导
	private String one; //表头1：值班时间
	private String two; //表头2：值班地点
	private String three; //表头3：值班人员

	public String getZero() {
		return zero;
	}

	public void setZero(String zero) {
		this.zero = zero;
	}

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}
}
