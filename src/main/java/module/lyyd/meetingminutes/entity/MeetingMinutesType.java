/*
 * One meeting-minutes type; the list page shows lxmc in its grid and sends lxdm to fetch that
 * type's minutes.
 */
package module.lyyd.meetingminutes.entity;

/**
 * 会议纪要类型
 */
public class MeetingMinutesType {

	/** 序列号 */
	private String xlh;
	/** 类型代码 */
	private String lxdm;
	/** 类型名称 */
	private String lxmc;

	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getLxdm() {
		return lxdm;
	}
	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}
	public String getLxmc() {
		return lxmc;
	}
	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}
}
