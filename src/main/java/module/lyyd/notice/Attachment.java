/*
 * Carries one notice attachment's four string fields, as parsed by NoticeRemoteDaoImpl from a
 * notice's attachmentList JSON, each "" when absent.
 */
package module.lyyd.notice;

/**
 * 通知附件
 */
public class Attachment {

	private String wjm;// 文件名
	private String wjlx;// 文件类型
	private String wjdx;// 文件大小
	private String wjdz;// 文件地址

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
}
