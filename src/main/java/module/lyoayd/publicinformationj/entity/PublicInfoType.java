/*
 * Holds one information category as a code and a name, each read and written through plain
 * accessors.
 */
package module.lyoayd.publicinformationj.entity;

/**
 * 信息类别
 */
public class PublicInfoType {
	private String dm;// 类别代码
	private String mc;// 类别名称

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
