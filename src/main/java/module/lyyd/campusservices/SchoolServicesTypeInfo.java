/*
 * Holds one service-type record as seven string fields with plain getters and setters. getTypeList
 * in the remote DAO fills only xlh, mc and tbdz, so records built there keep the other four fields
 * null.
 */
package module.lyyd.campusservices;

/**
 * 服务类型实体类
 *
 */
public class SchoolServicesTypeInfo {

	private String xlh;
	private String mc;
	private String tbdz;
	/**
	 * cjsj, gxsj, gxr and yxj are not set by any mapping in the shown code.
	 */
	private String cjsj;
	private String gxsj;
	private String gxr;
	private String yxj;
	
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getXlh() {
		return xlh;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getMc() {
		return mc;
	}
	public void setTbdz(String tbdz) {
		this.tbdz = tbdz;
	}
	public String getTbdz() {
		return tbdz;
	}
	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}
	public String getCjsj() {
		return cjsj;
	}
	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}
	public String getGxsj() {
		return gxsj;
	}
	public void setGxr(String gxr) {
		this.gxr = gxr;
	}
	public String getGxr() {
		return gxr;
	}
	public void setYxj(String yxj) {
		this.yxj = yxj;
	}
	public String getYxj() {
		return yxj;
	}
	
}
