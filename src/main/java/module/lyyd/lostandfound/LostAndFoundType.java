/*
 * Holds one lost-and-found category from the server: a serial number, the code sent in count and
 * list requests, and the name shown on its tab.
 */
package module.lyyd.lostandfound;

/**
 * 失物招领类型：dm 为请求时的类型代码（lost、found），mc 为显示的名称
 */
public class LostAndFoundType {

	private String xlh; //序列号
	private String dm; //类型代码
	private String mc; //类型名称

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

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
}
