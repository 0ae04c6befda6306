/*
 * Plain data holder for one image attached to a lost-and-found message, kept in that message's
 * image list.
 */
package module.lyyd.lostandfound;

public class ImageItem {
     private String xlh;      //所属消息ID
     private String tpzid;    //图片组ID
     /**
      * The detail screen and the list adapter pass this value to the image loader as the image
      * source.
      */
     private String tpdz;     //图片地址
     private String gxsj;     //更新时间
     private String sfygl;    //是否有关联
     
     
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getTpzid() {
		return tpzid;
	}
	public void setTpzid(String tpzid) {
		this.tpzid = tpzid;
	}
	public String getTpdz() {
		return tpdz;
	}
	public void setTpdz(String tpdz) {
		this.tpdz = tpdz;
	}
	public String getGxsj() {
		return gxsj;
	}
	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}
	public String getSfygl() {
		return sfygl;
	}
	public void setSfygl(String sfygl) {
		this.sfygl = sfygl;
	}
     
     
}
