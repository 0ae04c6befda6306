/*
 * Plain holder for an announcement type's dm, mc and ms strings, each read and written through its
 * own getter and setter with no checks.
 */
package module.lyoayd.announcement.entity;

/**
 * 公告类型
 */
public class AnnouncementType {
	private String dm;// 类型代码
	private String mc;// 类型名称
	private String ms;// 描述

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}
}
