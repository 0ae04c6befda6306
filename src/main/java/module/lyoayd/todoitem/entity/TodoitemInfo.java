/*
 * Holds one to-do list entry as fifteen String fields with plain getters and setters, no
 * constructor logic and no validation. Every value, including the times and the url, is stored
 * exactly as given and is null until set.
 */
package module.lyoayd.todoitem.entity;

public class TodoitemInfo {
	private String subject;
	private String docNumber;
	private String processName;
	private String created;
	private String indexNum;

	/**
	 * url is not parsed or checked, so an empty or malformed value is kept unchanged.
	 */
	private String url;
	private String currentStatus;
	private String addName;
	private String author;
	/**
	 * docunid and processunid use the same names as the id fields in ProcessBean and
	 * ProcessRecord, so name-based bean copying between these classes would pair them.
	 */
	private String docunid;
	private String processunid;
	/**
	 * totalTime and arriveTime are text, not numbers or dates. Nothing here derives totalTime from
	 * arriveTime, so the two can disagree.
	 */
	private String totalTime;
	private String arriveTime;
	private String fromUserName;
	private String appid;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getAddName() {
		return addName;
	}

	public void setAddName(String addName) {
		this.addName = addName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDocunid() {
		return docunid;
	}

	public void setDocunid(String docunid) {
		this.docunid = docunid;
	}

	public String getProcessunid() {
		return processunid;
	}

	public void setProcessunid(String processunid) {
		this.processunid = processunid;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getIndexNum() {
		return indexNum;
	}

	public void setIndexNum(String indexNum) {
		this.indexNum = indexNum;
	}
}
