/*
 * Holds one CMS message as 25 strings plus a list of attachments. CmsRemoteDaoImpl.getCms fills
 * every string from the response key of the same name. A missing or null key gives "", and
 * non-string values are turned into text with toString, so flags, sizes, weights and dates all
 * arrive as text. Built through getCms, no string field and not the attachment list is ever null.
 * A Cms created directly keeps nulls until its setters are called.
 */
package module.lyyd.cms.entity;

import java.util.List;

public class Cms {
	
	private String wbnewsid;		// 消息ID
	private String wbshowname;		// 消息显示名称
	private String wbcontentid;		// 栏目ID
	/**
	 * Text, not a number. A numeric server value such as 2048 is stored as "2048", so callers must
	 * parse it themselves.
	 */
	private String wbinfosize;		// 消息的大小
	private String wbtreeid;		// 消息所属目录ID
	private String wbrelativepath;	// 消息的相对路径
	private String wbcontenttitle;	// 栏目标题
	private String wbtitlestyle;	// 消息标题的风格
	private String wbsubtitle;		// 消息副标题
	private String owner;			//创建消息的用户
	/**
	 * Kept as the server's text. An absent key gives "", so callers should not treat "" as a
	 * definite no.
	 */
	private String wbtop;			//是否置顶
	private String wbtitle;			//消息标题
	private String wbeditor;		//消息的编辑
	private String wbauthor;		//消息的作者
	private String wbsourceid;		//消息的来源ID
	private String wbcontent;		//消息的内容
	/**
	 * Text as well, so sorting by it compares strings unless the caller parses it first.
	 */
	private String wbweight;		//消息的权重
	private String wbuuid;			//创建消息所用的UUID
	private String wbsourcename;	//消息来源的名称
	private String wbsummary;		//消息的摘要
	private String wbrecommend;		//消息是否推荐
	/**
	 * The server's date value as text, unparsed. The format is whatever the response contains.
	 */
	private String wbdate;			// 消息的时间
	/**
	 * Filled from the "wbhasattach" key independently of attachmentList. getCms builds the list
	 * from "attachmentlist", so this flag and the list size are not checked against each other.
	 */
	private String wbhasattach;		// 消息是否有附件
	private String wblinkurl;		//消息连接的URL
	/**
	 * Copied from the "wbfirst" response key as text, or "" when the key is absent.
	 */
	private String wbfirst;			
	
	/**
	 * getCms always sets this to a non-null list, possibly empty. A Cms created directly leaves it
	 * null until setAttachmentList is called.
	 */
	private List<Attachment> attachmentList;

	public String getWbweight() {
		return wbweight;
	}
	public void setWbweight(String wbweight) {
		this.wbweight = wbweight;
	}
	public String getWbcontentid() {
		return wbcontentid;
	}
	public void setWbcontentid(String wbcontentid) {
		this.wbcontentid = wbcontentid;
	}
	public String getWbinfosize() {
		return wbinfosize;
	}
	public void setWbinfosize(String wbinfosize) {
		this.wbinfosize = wbinfosize;
	}
	public String getWbtop() {
		return wbtop;
	}
	public void setWbtop(String wbtop) {
		this.wbtop = wbtop;
	}
	public String getWbtreeid() {
		return wbtreeid;
	}
	public void setWbtreeid(String wbtreeid) {
		this.wbtreeid = wbtreeid;
	}
	public String getWbsourcename() {
		return wbsourcename;
	}
	public void setWbsourcename(String wbsourcename) {
		this.wbsourcename = wbsourcename;
	}
	public String getWbsummary() {
		return wbsummary;
	}
	public void setWbsummary(String wbsummary) {
		this.wbsummary = wbsummary;
	}
	public String getWbrecommend() {
		return wbrecommend;
	}
	public void setWbrecommend(String wbrecommend) {
		this.wbrecommend = wbrecommend;
	}
	public String getWbdate() {
		return wbdate;
	}
	public void setWbdate(String wbdate) {
		this.wbdate = wbdate;
	}
	public String getWbuuid() {
		return wbuuid;
	}
	public void setWbuuid(String wbuuid) {
		this.wbuuid = wbuuid;
	}
	public String getWbnewsid() {
		return wbnewsid;
	}
	public void setWbnewsid(String wbnewsid) {
		this.wbnewsid = wbnewsid;
	}
	public String getWbhasattach() {
		return wbhasattach;
	}
	public void setWbhasattach(String wbhasattach) {
		this.wbhasattach = wbhasattach;
	}
	public String getWbrelativepath() {
		return wbrelativepath;
	}
	public void setWbrelativepath(String wbrelativepath) {
		this.wbrelativepath = wbrelativepath;
	}
	public String getWbcontenttitle() {
		return wbcontenttitle;
	}
	public void setWbcontenttitle(String wbcontenttitle) {
		this.wbcontenttitle = wbcontenttitle;
	}
	public String getWbtitlestyle() {
		return wbtitlestyle;
	}
	public void setWbtitlestyle(String wbtitlestyle) {
		this.wbtitlestyle = wbtitlestyle;
	}
	public String getWbsubtitle() {
		return wbsubtitle;
	}
	public void setWbsubtitle(String wbsubtitle) {
		this.wbsubtitle = wbsubtitle;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getWbtitle() {
		return wbtitle;
	}
	public void setWbtitle(String wbtitle) {
		this.wbtitle = wbtitle;
	}
	public String getWbeditor() {
		return wbeditor;
	}
	public void setWbeditor(String wbeditor) {
		this.wbeditor = wbeditor;
	}
	public String getWbauthor() {
		return wbauthor;
	}
	public void setWbauthor(String wbauthor) {
		this.wbauthor = wbauthor;
	}
	public String getWbsourceid() {
		return wbsourceid;
	}
	public void setWbsourceid(String wbsourceid) {
		this.wbsourceid = wbsourceid;
	}
	public String getWbcontent() {
		return wbcontent;
	}
	public void setWbcontent(String wbcontent) {
		this.wbcontent = wbcontent;
	}
	public String getWbshowname() {
		return wbshowname;
	}
	public void setWbshowname(String wbshowname) {
		this.wbshowname = wbshowname;
	}
	/**
	 * Returns the stored list itself, so changes made through it change this message.
	 */
	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}
	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public String getWbfirst() {
		return wbfirst;
	}
	public void setWbfirst(String wbfirst) {
		this.wbfirst = wbfirst;
	}
	public String getWblinkurl() {
		return wblinkurl;
	}
	public void setWblinkurl(String wblinkurl) {
		this.wblinkurl = wblinkurl;
	}
	
}
