/*
 * Holds one announcement attachment: the file name, which also names the local copy, and the
 * download address.
 */
package module.lyyd.freshmanannouncement;

/**
 * 新生公告的附件：文件名与下载地址
 */
public class Attachment {

	private String fileName; //文件名
	private String url; //下载地址

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
