/*
 * Holds one admission record as six string fields, each with a getter and setter. Of these, only
 * xslr is read in this document, by AdmissionDetailVC, which renders it as HTML.
 */
package module.lyyd.admission;

/**
 * 
 * 录取信息
 * 
 */
public class AdmissionInfo {
	
	private String xsid;
	private String xsmc;
	/**
	 * Loaded as text/html by the detail screen; null or empty shows its no-data panel.
	 */
	private String xslr; //内容
	private String xsjb;
	private String xssxh;
	private String fx; 
	
	
	public void setXsid(String xsid) {

		this.xsid = xsid;
	}
	public String getXsid() {

		return xsid;
	}
	public void setXsmc(String xsmc) {
		this.xsmc = xsmc;
	}
	public String getXsmc() {
		return xsmc;
	}
	public void setXslr(String xslr) {
		this.xslr = xslr;
	}
	public String getXslr() {
		return xslr;
	}
	public void setXsjb(String xsjb) {
		this.xsjb = xsjb;
	}
	public String getXsjb() {
		return xsjb;
	}
	public void setXssxh(String xssxh) {
		this.xssxh = xssxh;
	}
	public String getXssxh() {
		return xssxh;
	}
	public void setFx(String fx) {
		this.fx = fx;
	}
	public String getFx() {
		return fx;
	}
	

}
