/*
 * Holds one record as plain string fields plus a list of attachments, with no logic beyond getters
 * and setters that store and return each value unchanged. Nothing is validated or parsed here, so
 * flags and times stay as whatever text the caller supplies.
 */
package module.lyoayd.publicinformationj.entity;

import common.module.download.Attachment;

import java.util.List;

/**
 * 公务电文实体类
 */
public class PublicInfo {
	/**
	 * 是否制单人
	 */
	private String sfzd;
	/**
	 * 单据类型代码
	 */
	private String lxdm;
	/**
	 * 发布范围
	 */
	private String fbfw;
	/**
	 * 创建时间
	 */
	private String cjsj;
	/**
	 * 序列号
	 */
	private String xlh;
	/**
	 * 部门代码
	 */
	private String bmdm;
	
	/**
	 * 是否已读
	 */
	private String isreaded;
	
	/**
	 * 部门名称
	 */
	private String bmmc;
	
	/**
	 * 发布时间
	 */
	private String fbsj;
	
	/**
	 * 标题
	 */
	private String bt;
	
	/**
	 * 正文
	 */
	private String nr;
	
	/**
	 * 作为附件对象使用
	 */
	private List<Attachment> attachment;
	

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
	/**
	 * The creation time is kept as raw text; no format or range is checked on set or get.
	 */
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
	/**
	 * The read flag is a String, not a boolean, so callers must agree on its text values
	 * themselves.
	 */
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
	 * Returns the stored list itself; the setter keeps the caller's reference, so later changes to
	 * that list show through here, and null is returned until a list is set.
	 */
	public List<Attachment> getAttachment() {
		return attachment;
	}
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
	
	
}
