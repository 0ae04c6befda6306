/*
 * Describes one school-overview entry: title, update time and author, summary, image address,
 * priority and HTML body, all as strings. Values are stored as given, and the HTML body is not
 * escaped or parsed here.
 */
package module.lyyd.overview.entity;

/**
 * 学校概况实体
 */
public class Overview {

	/** 标题 */
	private String bt;
	/** 更新时间 */
	private String gxsj;
	/** 更新人 */
	private String gxr;
	/** 简介 */
	private String jj;
	/** 序列号 */
	private String xlh;
	/** 图片地址 */
	private String tp;
	/** 优先级 */
	private String yxj;
	/** 内容（HTML） */
	private String nr;

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getBt() {
		return bt;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public void setGxr(String gxr) {
		this.gxr = gxr;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getJj() {
		return jj;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getXlh() {
		return xlh;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getTp() {
		return tp;
	}

	/**
	 * Priority is stored as text, so any ordering by it needs the caller to parse it.
	 */
	public void setYxj(String yxj) {
		this.yxj = yxj;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getNr() {
		return nr;
	}
}
