/*
 * Holds one club record as five strings with plain getters and setters. ClubDetailVC reads only
 * xslr, loading it as HTML into a WebView, and treats a null or empty xslr as no content.
 */
package module.lyyd.clubintroduction;

/**
 * 社团实体
 * 
 * 
 */
public class ClubInfo {

	private String xsid;
	private String xsmc;
	private String xslr;
	private String xsjb;
	private String xssxh;

	public void setXsid(String xsid) {
		this.xsid = xsid;
	}

	public String getXsid() {
		return this.xsid;
	}

	public void setXsmc(String xsmc) {
		this.xsmc = xsmc;
	}

	public String getXsmc() {
		return this.xsmc;
	}

	public void setXslr(String xslr) {
		this.xslr = xslr;
	}

	public String getXslr() {
		return this.xslr;
	}

	public void setXsjb(String xsjb) {
		this.xsjb = xsjb;
	}

	public String getXsjb() {
		return this.xsjb;
	}

	public void setXssxh(String xssxh) {
		this.xssxh = xssxh;
	}

	public String getXssxh() {
		return this.xssxh;
	}
	
}
