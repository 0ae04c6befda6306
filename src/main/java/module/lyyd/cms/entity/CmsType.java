/*
 * Holds one category entry returned by the getTypeList action as four strings. CmsRemoteDaoImpl
 * copies them from keys of the same names, using "" when a key is absent or null.
 */
package module.lyyd.cms.entity;

public class CmsType {
	private String wbname;
	/**
	 * Filled from the "wbtreeid" key, the same key name that getCms reads into Cms.wbtreeid.
	 */
	private String wbtreeid;
	private String owner;
	/**
	 * Filled from the "wbtreefid" key, copied as text like the other fields.
	 */
	private String wbtreefid;
	
	public String getWbtreeid() {
		return wbtreeid;
	}
	public void setWbtreeid(String wbtreeid) {
		this.wbtreeid = wbtreeid;
	}
	public String getWbtreefid() {
		return wbtreefid;
	}
	public void setWbtreefid(String wbtreefid) {
		this.wbtreefid = wbtreefid;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getWbname() {
		return wbname;
	}
	public void setWbname(String wbname) {
		this.wbname = wbname;
	}
	
}
