/*
 * Holds one activity type as three strings; the list screen uses getDm() as request and map key
 * and getMc() as tab label.
 */
package module.lyyd.activities;

public class ActivitesType {
	private String dm;
	private String mc;
	private String xlh;
	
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
