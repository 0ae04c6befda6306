/*
 * Holds one smile-wall post: its text, author, time, image address and size, like and dislike
 * counts, report and rating flags, review state and the list it came from. It is Serializable
 * because DetailsSmileWallVC reads it back with getSerializableExtra under the key "smilewall".
 * Every field is a String except type.
 */
package module.lyyd.smilewall.data;

import java.io.Serializable;

/**
 * 微笑墙的一条记录
 */
public class SmileWallPhoto implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 微笑内容 */
	private String text;
	/** 顶的次数 */
	private String praise;
	/** 发表人 */
	private String username;
	/** 序列号 */
	private String fileid;
	/** 发表时间 */
	private String time;
	/** 踩的次数 */
	private String tread;
	/** 图片地址 */
	private String url;
	/** 图片高度 */
	private String height;
	/** 图片宽度 */
	private String width;
	/** 能否举报，1能 */
	private String isjb;
	/** 能否评价，1能 */
	private String ispj;
	/** 举报次数 */
	private String jbcs;
	/** 状态 */
	private String zt;
	/** 审核原因 */
	private String shyy;
	/** 1最新，2最热，3我的 */
	private int type;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTread() {
		return tread;
	}

	public void setTread(String tread) {
		this.tread = tread;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getIsjb() {
		return isjb;
	}

	public void setIsjb(String isjb) {
		this.isjb = isjb;
	}

	public String getIspj() {
		return ispj;
	}

	public void setIspj(String ispj) {
		this.ispj = ispj;
	}

	public String getJbcs() {
		return jbcs;
	}

	public void setJbcs(String jbcs) {
		this.jbcs = jbcs;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getShyy() {
		return shyy;
	}

	public void setShyy(String shyy) {
		this.shyy = shyy;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
