/*
 * Plain data holder for one sent document as read by the list screen: six text fields and no
 * attachment list. Fields are set and read one by one with no checks, and each stays null until
 * its setter runs, so the details dialog receives exactly what was stored.
 */
package module.lyoayd.officesenddocumentj.entity;

/**
 * 发文
 */
public class OfficeDocument {
	private String checkTime;// 核稿时间 hgsj
	private String content;// 内容 nr
	private String documentNum;// 文号 wh
	private String draftTime;// 拟稿时间 ngsj
	private String serialNum;// 序列号 xlh
	private String title;// 标题 bt

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDocumentNum() {
		return documentNum;
	}

	public void setDocumentNum(String documentNum) {
		this.documentNum = documentNum;
	}

	public String getDraftTime() {
		return draftTime;
	}

	public void setDraftTime(String draftTime) {
		this.draftTime = draftTime;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
