/*
 * A plain holder for four string values; the list screen receives one from its sync task but only
 * uses its arrival, never its fields.
 */
package module.lyyd.onecard;

public class SynTime{
	private String tbsj;
	private String mkid;
	private String xlh;
	private String mkmc;
	public String getTbsj() {
		return tbsj;
	}
	public void setTbsj(String tbsj) {
		this.tbsj = tbsj;
	}
	public String getMkid() {
		return mkid;
	}
	public void setMkid(String mkid) {
		this.mkid = mkid;
	}
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getMkmc() {
		return mkmc;
	}
	public void setMkmc(String mkmc) {
		this.mkmc = mkmc;
	}

}
