/*
 * Holds one service-guide entry: id, title, update time and body. Its values come as strings from
 * GuideRemoteDaoImpl.toGuide, which uses "" for missing keys.
 */
package module.lyyd.guide;

/**
 * 办事指南
 */
public class Guide {

	private String xlh; //序列号
	private String bt; //标题
	private String gxsj; //更新时间
	private String nr; //内容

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

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}
}
