/*
 * Holds one attachment of a CMS message as nine strings. CmsRemoteDaoImpl.getCms fills it from
 * each element of the message's attachmentlist JSON array. Every field is "" rather than null when
 * the element lacks that key. Objects built directly keep null until set.
 */
package module.lyyd.cms.entity;

public class Attachment {
	
	/**
	 * Copied from the element's "wbnewsfileid" key. getCms does not check it for uniqueness, so
	 * duplicates in the array give duplicate attachments.
	 */
	private String wbnewsfileid;
	private String wbfilepath;
	private String wbshowname;
	private String wbstatus;
	private String wbext;
	private String owner;
	private String wbsourcetype;
	private String wbfiletype;
	/**
	 * Filled from the attachment element's own "wbnewsid" key, the same key name that Cms uses for
	 * its message ID.
	 */
	private String wbnewsid;
	
	public String getWbnewsfileid() {
		return wbnewsfileid;
	}
	public void setWbnewsfileid(String wbnewsfileid) {
		this.wbnewsfileid = wbnewsfileid;
	}
	public String getWbfilepath() {
		return wbfilepath;
	}
	public void setWbfilepath(String wbfilepath) {
		this.wbfilepath = wbfilepath;
	}
	public String getWbshowname() {
		return wbshowname;
	}
	public void setWbshowname(String wbshowname) {
		this.wbshowname = wbshowname;
	}
	public String getWbstatus() {
		return wbstatus;
	}
	public void setWbstatus(String wbstatus) {
		this.wbstatus = wbstatus;
	}
	public String getWbext() {
		return wbext;
	}
	public void setWbext(String wbext) {
		this.wbext = wbext;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getWbsourcetype() {
		return wbsourcetype;
	}
	public void setWbsourcetype(String wbsourcetype) {
		this.wbsourcetype = wbsourcetype;
	}
	public String getWbfiletype() {
		return wbfiletype;
	}
	public void setWbfiletype(String wbfiletype) {
		this.wbfiletype = wbfiletype;
	}
	public String getWbnewsid() {
		return wbnewsid;
	}
	public void setWbnewsid(String wbnewsid) {
		this.wbnewsid = wbnewsid;
	}
	
}
