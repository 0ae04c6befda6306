/*
 * Plain holder for one department's fields, all kept as strings, count included; unlike
 * ContactInfo it is not Parcelable.
 */
package module.lyyd.contact.entity;

public class Department{
	private String bmdm;
	private String bmmc;
	private String sjbmdm;
	private String ms;
	private String count;
	private String xlh;
	/**
	 * ContactRemoteDaoImpl never sets this field, so it stays null unless a caller sets it.
	 */
	private String bmdmtype;
	
	public String getBmdmtype() {
		return bmdmtype;
	}
	public void setBmdmtype(String bmdmtype) {
		this.bmdmtype = bmdmtype;
	}
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getBmdm() {
		return bmdm;
	}
	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}
	public String getBmmc() {
		return bmmc;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public String getSjbmdm() {
		return sjbmdm;
	}
	public void setSjbmdm(String sjbmdm) {
		this.sjbmdm = sjbmdm;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
