/*
 * Plain holder for one freshman announcement: id, title, publish time, content, status, publisher
 * name, fjlj and a list of Attachment objects. Accessors only store and return references, with no
 * checks or defaults, so every field stays null until it is set.
 */
package module.lyyd.freshmanannouncement;

import java.util.List;

public class FreshmanAnnouncement {
	
	private String xwid; //信息ID
	private String xwbt; //信息标题
	private String xwfbsj; //信息发布时间
	private String xwnr; //信息内容
	private String xwzt; //信息状态
	private String xwfbrmc; //信息发布人名称
	private String fjlj;
	/**
	 * Stays null until setAttachmentList is called. getAttachmentList returns that same list, so
	 * changes made through it affect this object.
	 */
	private List<Attachment> attachmentList;
	
	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public String getXwid() {
		return xwid;
	}
	public void setXwid(String xwid) {
		this.xwid = xwid;
	}
	public String getXwbt() {
		return xwbt;
	}
	public void setXwbt(String xwbt) {
		this.xwbt = xwbt;
	}
	public String getXwfbsj() {
		return xwfbsj;
	}
	public void setXwfbsj(String xwfbsj) {
		this.xwfbsj = xwfbsj;
	}
	public String getXwnr() {
		return xwnr;
	}
	public void setXwnr(String xwnr) {
		this.xwnr = xwnr;
	}
	public String getXwzt() {
		return xwzt;
	}
	public void setXwzt(String xwzt) {
		this.xwzt = xwzt;
	}
	public String getXwfbrmc() {
		return xwfbrmc;
	}
	public void setXwfbrmc(String xwfbrmc) {
		this.xwfbrmc = xwfbrmc;
	}
	public String getFjlj() {
		return fjlj;
	}
	public void setFjlj(String fjlj) {
		this.fjlj = fjlj;
	}
	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}
	
}
