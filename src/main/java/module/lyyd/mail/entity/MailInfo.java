/*
 * Carries one mail for both the mailbox list and the detail view, so list rows may leave content
 * and attachments unset. Every field except the attachments is a plain string, including the send
 * time and the read flag. Each getter returns exactly what its setter last stored, and a field
 * that was never set reads as null.
 */
package module.lyyd.mail.entity;

import common.module.download.Attachment;

import java.util.List;

/**
 * 邮件：列表和详情共用
 */
public class MailInfo {

	/**
	 * 邮件ID
	 */
	private String emailId;
	/**
	 * 主题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 发信人ID
	 */
	private String senderId;
	/**
	 * 发信人
	 */
	private String senderName;
	/**
	 * 收件人ID
	 */
	private String toIds;
	/**
	 * 收件人
	 */
	private String toNames;
	/**
	 * 发送时间
	 */
	private String sendTime;
	/**
	 * 是否已读
	 */
	private String isRead;
	/**
	 * 附件
	 */
	private List<Attachment> attachment;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getToIds() {
		return toIds;
	}

	public void setToIds(String toIds) {
		this.toIds = toIds;
	}

	public String getToNames() {
		return toNames;
	}

	public void setToNames(String toNames) {
		this.toNames = toNames;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getIsRead() {
		return isRead;
	}

	/**
	 * Read state is a string, not a boolean, so callers compare it to text values rather than
	 * testing it.
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public List<Attachment> getAttachment() {
		return attachment;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * object, and a null stays null.
	 */
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
}
