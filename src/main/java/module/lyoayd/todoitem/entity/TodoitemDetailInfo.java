/*
 * Gathers everything shown for one item: the process and document ids, its form fields, its
 * attachments and its routing history. All three lists start as null rather than empty and are
 * filled only through their setters, so readers must check them for null before iterating.
 * ProcessRecord comes from this same package, so it needs no import.
 */
package module.lyoayd.todoitem.entity;

import java.util.List;

/**
 * Detail of one item: its form fields, attachments and routing history.
 */
public class TodoitemDetailInfo {
	private String processunid;
	private String docunid;
	private List<FormItem> formItemList;
	private List<FileItem> fileList;
	private List<ProcessRecord> processRecordList;

	public String getProcessunid() {
		return processunid;
	}

	public void setProcessunid(String processunid) {
		this.processunid = processunid;
	}

	public String getDocunid() {
		return docunid;
	}

	public void setDocunid(String docunid) {
		this.docunid = docunid;
	}

	public List<FormItem> getFormItemList() {
		return formItemList;
	}

	public void setFormItemList(List<FormItem> formItemList) {
		this.formItemList = formItemList;
	}

	public List<FileItem> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileItem> fileList) {
		this.fileList = fileList;
	}

	public List<ProcessRecord> getProcessRecordList() {
		return processRecordList;
	}

	public void setProcessRecordList(List<ProcessRecord> processRecordList) {
		this.processRecordList = processRecordList;
	}
}
