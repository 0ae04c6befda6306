/*
 * Plain holder for one document type, a dm and mc pair that the DAO fills from keys of the same
 * names, defaulting each to "".
 */
package module.lyoayd.officesenddocument.entity;

/**
 * 发文文号
 */
public class OfficeDocumentType {

	/** 代码 */
	private String dm;

	/** 名称 */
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
