/*
 * Holds one official document: its title, issuing number, type, issuer, signer, publish time, body
 * and attachments. Every value is a string except the attachment list. The class only stores what
 * callers set, and no field is checked or derived from another.
 */
package module.lyyd.officedocument.entity;

import java.util.List;

/**
 * 公文
 */
public class OfficeDocument {

	private String xlh;// 序列号
	private String bt;// 标题
	private String fwzh;// 发文字号
	private String gwlx;// 公文类型
	private String fbbm;// 发布部门
	private String fbr;// 发布人
	private String qfr;// 签发人
	private String fbsj;// 发布时间
	/**
	 * fj is a separate string from attachmentList below. The class does not keep the two in step,
	 * so code that fills one must fill the other itself.
	 */
	private String fj;// 附件
	private String nr;// 内容
	private List<Attachment> attachmentList;// 附件列表

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getFwzh() {
		return fwzh;
	}

	public void setFwzh(String fwzh) {
		this.fwzh = fwzh;
	}

	public String getGwlx() {
		return gwlx;
	}

	public void setGwlx(String gwlx) {
		this.gwlx = gwlx;
	}

	public String getFbbm() {
		return fbbm;
	}

	public void setFbbm(String fbbm) {
		this.fbbm = fbbm;
	}

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public String getQfr() {
		return qfr;
	}

	public void setQfr(String qfr) {
		this.qfr = qfr;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	/**
	 * Returns the same list object that was set, not a copy, or null if nothing was set.
	 */
	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}
}
