/*
 * One album picture, carrying a type code, name, full image address, description, serial number
 * and thumbnail address as strings. PictureScanVC receives an ArrayList of these through a Bundle
 * under the key "pictures". It loads tpdz as the large image and shows mc and tpjj, turning null
 * into empty text.
 */
package module.lyyd.scenery;

import java.io.Serializable;

/**
 * @Description 相册中的图片实体（随图片列表放入Bundle，须可序列化）
 */
public class Picture implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lxdm; // 类型代码
	private String mc; // 图片名称
	private String tpdz; // 图片地址
	private String tpjj; // 图片简介
	private String xlh; // 序列号
	private String slt; // 缩略图地址

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getTpdz() {
		return tpdz;
	}

	public void setTpdz(String tpdz) {
		this.tpdz = tpdz;
	}

	public String getTpjj() {
		return tpjj;
	}

	public void setTpjj(String tpjj) {
		this.tpjj = tpjj;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getSlt() {
		return slt;
	}

	public void setSlt(String slt) {
		this.slt = slt;
	}
}
