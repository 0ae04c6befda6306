/*
 * Holds one school-calendar entry as plain strings filled through setters; the title and the start
 * and end dates can be read back, while the updater and update time have setters only.
 */
package module.lyyd.calender;

/**
 * 校历事项：bt 标题，ksrq/jsrq 开始、结束日期（yyyy-MM-dd），gxr/gxsj 更新人、更新时间
 */
public class Calender {
	private String bt;
	private String gxr;
	private String gxsj;
	private String ksrq;
	private String jsrq;

	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public void setGxr(String gxr) {
		this.gxr = gxr;
	}
	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}
	public String getKsrq() {
		return ksrq;
	}
	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}
	public String getJsrq() {
		return jsrq;
	}
	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}
}
