/*
 * Holds one set of meeting minutes as a mutable bean: every scalar field is a String, including
 * the dates and the publish flag, and two separate lists hold Attachment objects. Each getter
 * returns its field as stored and each setter replaces it, with no validation, conversion or
 * default, so every field stays null until it is set.
 */
package module.lyyd.meetingminutes.entity;

import java.util.List;

/**
 * 会议纪要对象
 */
public class MeetingMinutes {
	
	/** 序列号 */
	private String xlh;
	/** 编号*/
	private String wh;
	/** 内容*/
	private String nr;
	/** 受理部门*/
	private String bydepts;
	/** 文件名称*/
	private String fjmc;
	/** 标题*/
	private String bt;
	/** 会议类型*/
	private String lxdm;
	/** 被邀人*/
	private String byids;
	/** 是否发布*/
	private String fbzt;
	/** 发布时间*/
	private String hgsj;
	/** 附件地址*/
	private String fjdz;
	/** 文件是否为附件*/
	private String bpmfj;
	/** 文件内容*/
	private String fj;
	/** 日期*/
	private String ngsj;
	/** 结束时间*/
	private String jsj;
	/** 附件2*/
	private List<Attachment> attachment1;
	/** 附件*/
	private List<Attachment> attachment;
	/**
	 * lxmc has no doc comment and is kept apart from lxdm; no code here derives one from the
	 * other, so each must be set on its own.
	 */
	private String lxmc;
	
	
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getBydepts() {
		return bydepts;
	}
	public void setBydepts(String bydepts) {
		this.bydepts = bydepts;
	}
	public String getFjmc() {
		return fjmc;
	}
	public void setFjmc(String fjmc) {
		this.fjmc = fjmc;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	/**
	 * fj, fjdz, fjmc and bpmfj are four independent strings here, and setting one never changes
	 * another.
	 */
	public String getFj() {
		return fj;
	}
	
	public void setFj(String fj) {
		this.fj = fj;
	}
	
	public String getLxdm() {
		return lxdm;
	}
	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}
	public String getByids() {
		return byids;
	}
	public void setByids(String byids) {
		this.byids = byids;
	}
	public String getFbzt() {
		return fbzt;
	}
	public void setFbzt(String fbzt) {
		this.fbzt = fbzt;
	}
	
	public String getHgsj() {
		return hgsj;
	}
	public void setHgsj(String hgsj) {
		this.hgsj = hgsj;
	}
	public String getFjdz() {
		return fjdz;
	}
	public void setFjdz(String fjdz) {
		this.fjdz = fjdz;
	}
	public String getBpmfj() {
		return bpmfj;
	}
	public void setBpmfj(String bpmfj) {
		this.bpmfj = bpmfj;
	}
	public String getNgsj() {
		return ngsj;
	}
	public void setNgsj(String ngsj) {
		this.ngsj = ngsj;
	}
	
	public String getJsj() {
		return jsj;
	}
	public void setJsj(String jsj) {
		this.jsj = jsj;
	}
	/**
	 * attachment1 and attachment are two independent lists; each setter keeps the list reference
	 * it is given, so later changes to that list show through the matching getter.
	 */
	public List<Attachment> getAttachment1() {
		return attachment1;
	}
	public void setAttachment1(List<Attachment> attachment1) {
		this.attachment1 = attachment1;
	}
	public List<Attachment> getAttachment() {
		return attachment;
	}
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
	
	public String getLxmc() {
		return lxmc;
	}
	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}
	
	
	
}
