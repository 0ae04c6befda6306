/*
 * Plain bean describing one attachment by name, size and download address; the size stays a
 * string, so any arithmetic on it needs parsing first.
 */
package module.lyoayd.todoitem.entity;

/**
 * One attachment of an item; fileSize is in KB.
 */
public class FileItem {
	private String fileName;
	private String fileSize;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
