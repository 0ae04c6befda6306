/*
 * Describes one downloadable attachment by its id, name, extension and URL, plus a progress value
 * that also records whether it is downloading. Two entities count as equal when they share a
 * non-null id or are the same object.
 */
package common.module.download;

import java.io.Serializable;

/**
 * 下载实体，以id区分
 */
public class DownLoadEntity implements Serializable {

	//unique id exclude fileName and fileExtension
	private String downloadEntityId;
	//file name exclude fileExtension
	private String downloadEntityName;
	private String downloadUrl;
	//eg. ".doc",".xls"
	private String fileExtension;
	/**
	 * -1 not downloading, 0~100 progress
	 */
	private int downloadProgress = -1;
	
	/**
	 * 获取附件唯一标示码
	 */
	public String getAttachmentId() {
		return downloadEntityId;
	}
	public void setAttachmentId(String attachmentId) {
		this.downloadEntityId = attachmentId;
	}
	
	/**
	 * 获取附件名称
	 */
	public String getAttachmentName() {
		return downloadEntityName;
	}
	public void setAttachmentName(String attachmentName) {
		this.downloadEntityName = attachmentName;
	}
	
	/**
	 * 获取文件后缀
	 */
	public String getFileExtension() {
		return fileExtension;
	}
	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}
	
	/**
	 * 获取下载url
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	/**
	 * 进度不为负时返回true
	 */
	public boolean isDownloading(){
		return downloadProgress >= 0;
	}
	
	/**
	 * 设置为true时保留已有进度（至少为0），设置为false时进度置为-1
	 */
	public void setIsDownloading(boolean isDownloading){
		// For example, progress 45 stays 45 when set to downloading, and -1 becomes 0; setting
		// false always resets it to -1.
		this.downloadProgress = isDownloading ? (downloadProgress>0?downloadProgress:0) : -1;
	}

	
	/**
	 * 返回下载进度
	 */
	public int getDownloadProgress() {
		return downloadProgress;
	}
	
	/**
	 * 设置下载进度，注意，下载进度小于0表示未在下载
	 * @param downloadProgress
	 */
	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}
	
	/**
	 * 返回附件下载文件名
	 */
	public String getLocalFileName(){
		// Joins name, id and extension with no separator, so report, 12 and .doc give
		// report12.doc; a null part appears as the text null.
		return downloadEntityName + downloadEntityId + fileExtension;
	}
	
	public boolean equals(Object obj){
		boolean isEquel = false;
		if(this == obj){
			isEquel = true;
		}
		if(obj instanceof DownLoadEntity){
			DownLoadEntity attachment = (DownLoadEntity)obj;
			// The id is compared from both sides, so two entities whose ids are both null are
			// equal only when they are the same object.
			if((downloadEntityId != null && downloadEntityId.equals(attachment.getAttachmentId()))
					|| (attachment.getAttachmentId() != null && attachment.getAttachmentId().equals(downloadEntityId))){
				isEquel = true;
			}
		}
		return isEquel;
	}

}
