/*
 * Holds one notice category; the list screen shows its mc in the grid and queries notices by its
 * dm.
 */
package module.lyyd.notice;

/**
 * 通知类型
 */
public class NoticeType {

	private String dm;// 类型代码
	private String mc;// 类型名称
	private String xlh;// 序列号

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

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
}
