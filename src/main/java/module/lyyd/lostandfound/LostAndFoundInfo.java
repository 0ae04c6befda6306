/*
 * Plain data holder for one lost-and-found message and its attached images, read by the detail
 * screen and the list adapter.
 */
package module.lyyd.lostandfound;

import java.util.List;

public class LostAndFoundInfo {
	//基础东西
	private String xlh;   //消息ID
	private String bt;    //标题
	private String fbsj;  //发布时间
	private String fbr;   //发布人名称
	private String tplb;  //消息类别
	/**
	 * The detail screen shows only its first 16 characters; the list adapter parses it as
	 * yyyy-MM-dd HH:mm:ss and reformats it.
	 */
	private String dssj;  //丢失时间
	/**
	 * Shown under a label that names a loss place or a find place, depending on the type extra of
	 * the detail screen.
	 */
	private String dsdd;  //丢失地点
	private String yx;    //邮箱
	private String qq;    //QQ
	private String qtlxfs;//其他联系方式
	private String swzllx;//实物资料
	/**
	 * When sharing, an empty value is swapped for a placeholder; the list rows do not display it.
	 */
	private String ms;    //描述
	/**
	 * A non-empty value turns on the detail screen's call button, which dials this number.
	 */
	private String dhhm;  //电话号码
	private String gxsj;  //更新时间
	/**
	 * Displayed in the detail screen's type_text view.
	 */
	private String wp;    //物品
	
	//图片数据
	private String tpzid;  //图片组Id
	
	
	//图片组
	private List<ImageItem> imageList;

	public String getTpzid() {
		return tpzid;
	}

	public void setTpzid(String tpzid) {
		this.tpzid = tpzid;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	/**
	 * The detail screen treats null or empty as no images; the list adapter shows only the first
	 * item's tpdz.
	 */
	public List<ImageItem> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}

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

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public String getTplb() {
		return tplb;
	}

	public void setTplb(String tplb) {
		this.tplb = tplb;
	}

	public String getDssj() {
		return dssj;
	}

	public void setDssj(String dssj) {
		this.dssj = dssj;
	}

	public String getDsdd() {
		return dsdd;
	}

	public void setDsdd(String dsdd) {
		this.dsdd = dsdd;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQtlxfs() {
		return qtlxfs;
	}

	public void setQtlxfs(String qtlxfs) {
		this.qtlxfs = qtlxfs;
	}

	public String getSwzllx() {
		return swzllx;
	}

	public void setSwzllx(String swzllx) {
		this.swzllx = swzllx;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public String getDhhm() {
		return dhhm;
	}

	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}
	
	public String getWp() {
		return wp;
	}

	public void setWp(String wp) {
		this.wp = wp;
	}
	
}
