/*
 * Plain holder for one school-news item. Every field is a string, and the attachment list is
 * filled only by the detail request.
 */
package module.lyyd.dynamic;

import java.util.List;

/**
 * 一条学校动态，字段均为字符串；附件列表只在详情中填充
 */
public class Dynamic {

	/**
	 * The list passes this value to the detail screen, which uses it to request the full item.
	 */
	private String xlh; //序列号
	private String bt; //标题
	private String fbr; //发布人
	/**
	 * Shown as it is, with no parsing or reformatting.
	 */
	private String fbsj; //发布时间
	/**
	 * HTML body that the detail screen loads into a WebView.
	 */
	private String nr; //内容
	private String fj; //附件
	private String lmid; //栏目id
	private String ly; //来源
	/**
	 * The detail screen calls size() on this without a null check, so a detail result must carry a
	 * list, even an empty one.
	 */
	private List<Attachment> attachmentList;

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

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}

	public String getLmid() {
		return lmid;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}

	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}
}
