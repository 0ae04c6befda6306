/*
 * Plain bean for one place category: xlh is sent as the category id, and mc labels the tab.
 */
package module.lyyd.around;

/**
 * 周边类别：xlh 作为列表请求的类别号，mc 为标签名称
 */
public class AroundType {
	private String xlh;
	private String mc;

	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
}
