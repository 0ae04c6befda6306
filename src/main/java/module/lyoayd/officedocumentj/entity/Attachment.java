/*
 * Holds one attachment's download address and file name; the detail screen saves and finds
 * downloads by mc.
 */
package module.lyoayd.officedocumentj.entity;

/**
 * 公文附件
 */
public class Attachment {
	private String dz;// 下载地址
	private String mc;// 文件名称

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}
}
