/*
 * One attachment of a meeting-minutes record with two name/address pairs. MeetingMinutesDetailVC
 * uses mc and dz, and falls back to fileName and downloadUrl when those are empty strings.
 */
package module.lyyd.meetingminutes.entity;

/**
 * 会议纪要附件
 */
public class Attachment {

	/** 附件地址 */
	private String dz;
	/** 附件名称 */
	private String mc;
	/** 文件名 */
	private String fileName;
	/** 下载地址 */
	private String downloadUrl;

	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
