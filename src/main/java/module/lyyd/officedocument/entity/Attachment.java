/*
 * Holds one attachment record of an official document as plain strings, with a getter and setter
 * per field and no checks. Records that share the same fjzid value form one attachment group, and
 * OfficeDocument carries such records in its attachment list.
 */
package module.lyyd.officedocument.entity;

/**
 * 公文附件
 */
public class Attachment {

	private String xlh;// 序列号
	private String fjzid;// 附件组id
	private String wjm;// 文件名
	private String wjlx;// 文件类型
	/**
	 * The size is kept as text, so any arithmetic on it needs the caller to parse it first.
	 */
	private String wjdx;// 文件大小
	private String wjdz;// 文件地址
	private String cjr;// 创建人
	private String cjsj;// 创建时间

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getFjzid() {
		return fjzid;
	}

	public void setFjzid(String fjzid) {
		this.fjzid = fjzid;
	}

	public String getWjm() {
		return wjm;
	}

	public void setWjm(String wjm) {
		this.wjm = wjm;
	}

	public String getWjlx() {
		return wjlx;
	}

	public void setWjlx(String wjlx) {
		this.wjlx = wjlx;
	}

	public String getWjdx() {
		return wjdx;
	}

	public void setWjdx(String wjdx) {
		this.wjdx = wjdx;
	}

	public String getWjdz() {
		return wjdz;
	}

	public void setWjdz(String wjdz) {
		this.wjdz = wjdz;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}
}
