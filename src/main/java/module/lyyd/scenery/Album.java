/*
 * Plain data holder for one album: six String fields, each with a getter and setter and no checks.
 * SceneryListAdapter shows getBt as a row title, getJj as its text and getFmtp as its image URL,
 * and SceneryListVC passes getDm on as the album code.
 */
package module.lyyd.scenery;

/**
 * @Description 相册实体
 */
public class Album {
	/**
	 * The setters store whatever they are given, null included, so readers such as
	 * SceneryListAdapter guard against null themselves.
	 */
	private String bt;
	private String dm;
	private String fmtp;
	private String jj;
	private String tps;
	private String xlh;
	
	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getFmtp() {
		return fmtp;
	}

	public void setFmtp(String fmtp) {
		this.fmtp = fmtp;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getTps() {
		return tps;
	}

	public void setTps(String tps) {
		this.tps = tps;
	}

	
}
