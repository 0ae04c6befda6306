/*
 * Holds one charge record as eight strings, each with a plain getter and setter and no checks.
 * ChargeRemoteDaoImpl fills every field, using "" for absent keys, and ChargeListViewAdapter reads
 * them for rows and the detail dialog.
 */
package module.lyyd.charge.entity;

public class ChargeInfo {
	private String qfje;
	private String sfxm;
	private String sjje;
	private String xlh;
	private String xn;
	/**
	 * The adapter maps only the xq values "1" and "2" to term text.
	 */
	private String xq;
	private String yhid;
	private String yjje;

	public String getYjje() {
		return yjje;
	}

	public void setYjje(String yjje) {
		this.yjje = yjje;
	}

	public String getYhid() {
		return yhid;
	}

	public void setYhid(String yhid) {
		this.yhid = yhid;
	}

	public String getSjje() {
		return sjje;
	}

	public void setSjje(String sjje) {
		this.sjje = sjje;
	}

	public String getSfxm() {
		return sfxm;
	}

	public void setSfxm(String sfxm) {
		this.sfxm = sfxm;
	}

	public String getXn() {
		return xn;
	}

	public void setXn(String xn) {
		this.xn = xn;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getQfje() {
		return qfje;
	}

	public void setQfje(String qfje) {
		this.qfje = qfje;
	}

	public String getXq() {
		return xq;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}
}
