/*
 * Holds one document type as two strings, dm and mc, filled from the type list response.
 */
package module.lyoayd.officedocumentj.entity;

/**
 * 公文类型
 * 
 */
public class OfficeDocumentType {
	private String dm;
	private String mc;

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
