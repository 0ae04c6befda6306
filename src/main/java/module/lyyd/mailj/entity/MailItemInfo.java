/*
 * Holds one row of a mail list as a mutable bean of String fields, each with a plain getter and
 * setter that store and return the value unchanged. No method validates or derives anything, so
 * every field is null until set and its format is fixed only by the code that fills it.
 */
package module.lyyd.mailj.entity;

/**
 * No constructor is declared, so Java's default one creates an instance with every field null.
 */
public class MailItemInfo {

	/**
	 * 发信人ID
	 */
	private String senderId;
	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 附件
	 */
	private String attachment;
	/**
	 * 邮件主键
	 */
	private String pkid;
	/**
	 * 登录用户ID
	 */
	private String readerId;
	/**
	 * 是否有附件
	 */
	private String sfyfj;
	/**
	 * 收件人部门
	 */
	private String toDeptNames;
	/**
	 * 接收部门IDS
	 */
	private String toDeptIds;
	/**
	 * 主题
	 */
	private String title;
	/**
	 * 用户唯一标识
	 */
	private String userKey;
	/**
	 * 收件人
	 */
	private String toNames;
	/**
	 * 邮件ID
	 */
	private String emailId;
	/**
	 * 是否已读
	 */
	private String isRead;
	/**
	 * 是否紧急邮件
	 */
	private String isUrgent;
	/**
	 * 发送时间
	 */
	private String sendTime;
	/**
	 * 收件人IDS
	 */
	private String toIds;
	/**
	 * 发信人姓名
	 */
	private String senderName;

	public String getToDeptNames() {
		return toDeptNames;
	}

	public void setToDeptNames(String toDeptNames) {
		this.toDeptNames = toDeptNames;
	}

	public String getToIds() {
		return toIds;
	}

	public void setToIds(String toIds) {
		this.toIds = toIds;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getToNames() {
		return toNames;
	}

	public void setToNames(String toNames) {
		this.toNames = toNames;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	/**
	 * Unlike MailDetailInfo, which keeps a List of Attachment objects, this bean keeps attachment
	 * as a single String, so values cannot be passed between the two beans without conversion.
	 */
	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getToDeptIds() {
		return toDeptIds;
	}

	public void setToDeptIds(String toDeptIds) {
		this.toDeptIds = toDeptIds;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsUrgent() {
		return isUrgent;
	}

	public void setIsUrgent(String isUrgent) {
		this.isUrgent = isUrgent;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getSfyfj() {
		return sfyfj;
	}

	/**
	 * Stored exactly as given; nothing here keeps it consistent with the attachment field.
	 */
	public void setSfyfj(String sfyfj) {
		this.sfyfj = sfyfj;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getReaderId() {
		return readerId;
	}

	public void setReaderId(String readerId) {
		this.readerId = readerId;
	}

	public String getIsRead() {
		return isRead;
	}

	/**
	 * A text flag, not a boolean; comparisons must use string equality and allow for null.
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

}
