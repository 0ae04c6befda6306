/*
 * Plain data holder for one published information item: a set of string fields plus a list of
 * attachments, each exposed through a getter and setter pair. Setters store the given value as it
 * is, with no checks, trimming or defaults, so every field stays null until its setter is called.
 */
package module.lyoayd.publicinformation.entity;

import common.module.download.Attachment;

import java.util.List;

public class PublicInfo {
	private String fbfw;
	private String sfzd;
	private String cjsj;
	private String lxdm;
	private String bt;// 标题
	private String nr;// 简要内容
	private String xlh;// 信息编号
	/**
	 * Stays null unless setAttachment is called, so code that reads getAttachment has to allow for
	 * both null and an empty list.
	 */
	private List<Attachment> attachment;// 附件
	private String bmdm;// 部门代码
	private String isreaded;// 是否已读 0·1
	private String bmmc;// 部门名称
	private String fbsj;// 发布时间

	public String getSfzd() {
		return sfzd;
	}

	public void setSfzd(String sfzd) {
		this.sfzd = sfzd;
	}

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getFbfw() {
		return fbfw;
	}

	public void setFbfw(String fbfw) {
		this.fbfw = fbfw;
	}

	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getBmdm() {
		return bmdm;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getIsreaded() {
		return isreaded;
	}

	public void setIsreaded(String isreaded) {
		this.isreaded = isreaded;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds, removes or edits entries
	 * changes this object's attachments too.
	 */
	public List<Attachment> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}

}
