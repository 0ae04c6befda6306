/*
 * Plain mutable holder for one document record. Every field is a String that is set and read
 * through paired accessors, with no parsing, checks or defaults, so any field stays null until it
 * is set. Attachments use the shared download Attachment type.
 */
package module.lyoayd.officedocument.entity;

import common.module.download.Attachment;

import java.util.List;

/**
 * 公文
 */
public class OfficeDocument {
	private String bt;// 标题
	private String fbsj;// 发布时间
	private String fwzh;// 发文字号
	private String nr;// 内容
	private String xlh;// 序列号
	private String lxdm;// 类型代码
	/**
	 * getAttachment returns the same list that was passed to setAttachment, and it stays null
	 * rather than empty if never set.
	 */
	private List<Attachment> attachment;// 附件

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getFwzh() {
		return fwzh;
	}

	public void setFwzh(String fwzh) {
		this.fwzh = fwzh;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public List<Attachment> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
}
