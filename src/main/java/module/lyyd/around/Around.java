/*
 * Carries one record as eleven string fields, each with a plain getter and setter and no checks,
 * so any field may be null. In the list, bt is the row title, dh the phone number, jj a short text
 * and tp the image URL, and xlh goes to the detail screen, which renders nr as HTML and dials dh.
 */
package module.lyyd.around;

/**
 * @ClassName: Around 
 * @Description: 周边游实体类
 */

public class Around {

	private String bt;

	private String cjsj;

	/**
	 * The adapter calls equals on dh and jj without a null check, so records shown in the list
	 * need both set, at least to an empty string.
	 */
	private String dh;

	private String fxlh;

	private String gxr;

	private String gxsj;

	private String jj;

	private String nr;

	private String tp;

	private String xlh;

	private String yxj;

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

	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public String getGxr() {
		return gxr;
	}

	public void setGxr(String gxr) {
		this.gxr = gxr;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getYxj() {
		return yxj;
	}

	public void setYxj(String yxj) {
		this.yxj = yxj;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getFxlh() {
		return fxlh;
	}

	public void setFxlh(String fxlh) {
		this.fxlh = fxlh;
	}

}
