/*
 * Bean for one plan entry, built by JsonUtil from the "detail" JSON array in WeekPlanRemoteDao and
 * shown by PlanDeatailDialog. Its nine String fields have no checks or defaults, so any of them
 * may be null, and readers have to handle that.
 */
package module.lyoayd.weekplan;

public class PlanInfo {

	private String cyry;
	/**
	 * Used as the date when exporting to the calendar and as the only check for whether import
	 * does anything.
	 */
	private String rq;
	private String dd;
	private String hq;
	private String cbdw;
	private String kssj;
	private String xlh;
	private String xld;
	private String bt;
	public String getCyry() {
		return cyry;
	}
	public void setCyry(String cyry) {
		this.cyry = cyry;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getDd() {
		return dd;
	}
	public void setDd(String dd) {
		this.dd = dd;
	}
	public String getHq() {
		return hq;
	}
	public void setHq(String hq) {
		this.hq = hq;
	}
	public String getCbdw() {
		return cbdw;
	}
	public void setCbdw(String cbdw) {
		this.cbdw = cbdw;
	}
	public String getKssj() {
		return kssj;
	}
	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getXld() {
		return xld;
	}
	public void setXld(String xld) {
		this.xld = xld;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	
}
