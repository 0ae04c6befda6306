/*
 * Holds the full record of one mail as a mutable bean: String fields plus a single list of
 * Attachment objects, each read and written through its own plain getter and setter pair. No
 * method checks, converts or combines values, so whatever a caller sets is returned unchanged by
 * the matching getter. Flags, ids and times are all kept as text, so any format or allowed value
 * is up to the code that fills and reads the bean. The accessor order does not follow the field
 * order, and no call order is required.
 */
package module.lyyd.mailj.entity;

import common.module.download.Attachment;

import java.util.List;

/**
 * No constructor is declared, so Java's default one leaves every field null until its setter is
 * called; a getter on an unset field returns null.
 */
public class MailDetailInfo {
	
	/**
	 * 抄送人id
	 */
	private String ccIds;
	/**
	 * 发送时间
	 */
	private String sendTime;
	/**
	 * 抄送人
	 */
	private String ccNames;
	/**
	 * 发信人ID
	 */
	private String senderId;
	/**
	 * 抄送部门IDS
	 */
	private String ccDeptIds;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 登录用户ID
	 */
	private String readerId;
	/**
	 * 密送人IDS
	 */
	private String bccIds;
	/**
	 * 是否已经发送成功
	 */
	private String success;
	/**
	 * 密送人
	 */
	private String bccNames;
	/**
	 * 附件
	 */
	private List<Attachment> attachment;
	/**
	 * 密送部门IDS
	 */
	private String bccDeptIds;
	/**
	 * 是否紧急邮件
	 */
	private String isUrgent;
	/**
	 * 密送人部门
	 */
	private String bccDeptNames;
	/**
	 * 转发邮件主键
	 */
	private String transmitPkid;
	/**
	 * 主键
	 */
	private String pkid;
	/**
	 * 邮件ID
	 */
	private String emailId;
	/**
	 * 是否发送即时消息
	 */
	private String isImMsg;
	/**
	 * 收件人
	 */
	private String toNames;
	/**
	 * 接收部门IDS
	 */
	private String toDeptIds;
	/**
	 * 收件人部门
	 */
	private String toDeptNames;
	/**
	 * 主题
	 */
	private String title;
	/**
	 * 收件人IDS
	 */
	private String toIds;
	/**
	 * 发信人姓名
	 */
	private String senderName;
	/**
	 * 抄送人部门
	 */
	private String ccDeptNames;
	/**
	 * 邮件类型
	 */
	private String type;
	/**
	 * 用户唯一标识
	 */
	private String userKey;
	/**
	 * 是否手机短信
	 */
	private String isSms;
	/**
	 * 是否已经删除
	 */
	private String deleteFlag;
	/**
	 * 是否发送定时邮件
	 */
	private String isDelayed;
	/**
	 * 定时邮件发送时间
	 */
	private String delayedTime;
	/**
	 * 是否发送系统消息
	 */
	private String isSysMsg;
	/**
	 * 紧急程度
	 */
	private String urgentType;
	/**
	 * 是否需要回执
	 */
	private String isNeedRecepit;
	/**
	 * 是否发送高亮邮件
	 */
	private String isDistinguish;
	
	/**
	 * The recipient names, ids and department strings are separate fields; nothing here keeps them
	 * aligned, so code that sets one list of recipients must set the matching fields itself.
	 */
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
	public String getToDeptIds() {
		return toDeptIds;
	}
	public void setToDeptIds(String toDeptIds) {
		this.toDeptIds = toDeptIds;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	/**
	 * isUrgent and urgentType are independent strings; setting one leaves the other untouched, so
	 * a reader that uses both must cope with them disagreeing.
	 */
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
	/**
	 * Returns the very list object held, not a copy, so changes made through the returned list are
	 * seen by this bean and by any other holder of that list.
	 */
	public List<Attachment> getAttachment() {
		return attachment;
	}
	/**
	 * Stores the caller's list reference as given; null is accepted, and getAttachment then
	 * returns null, so readers must check before iterating.
	 */
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
	public String getBccNames() {
		return bccNames;
	}
	public void setBccNames(String bccNames) {
		this.bccNames = bccNames;
	}
	public String getDelayedTime() {
		return delayedTime;
	}
	/**
	 * The time is kept as text with no parsing, and nothing here ties it to isDelayed, so setting
	 * one does not set or clear the other.
	 */
	public void setDelayedTime(String delayedTime) {
		this.delayedTime = delayedTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCcDeptNames() {
		return ccDeptNames;
	}
	public void setCcDeptNames(String ccDeptNames) {
		this.ccDeptNames = ccDeptNames;
	}
	/**
	 * Kept apart from pkid; neither key is generated or checked here, both come only from the
	 * caller.
	 */
	public String getTransmitPkid() {
		return transmitPkid;
	}
	public void setTransmitPkid(String transmitPkid) {
		this.transmitPkid = transmitPkid;
	}
	public String getBccDeptIds() {
		return bccDeptIds;
	}
	public void setBccDeptIds(String bccDeptIds) {
		this.bccDeptIds = bccDeptIds;
	}
	public String getBccIds() {
		return bccIds;
	}
	public void setBccIds(String bccIds) {
		this.bccIds = bccIds;
	}
	public String getCcDeptIds() {
		return ccDeptIds;
	}
	public void setCcDeptIds(String ccDeptIds) {
		this.ccDeptIds = ccDeptIds;
	}
	public String getIsNeedRecepit() {
		return isNeedRecepit;
	}
	public void setIsNeedRecepit(String isNeedRecepit) {
		this.isNeedRecepit = isNeedRecepit;
	}
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getUrgentType() {
		return urgentType;
	}
	public void setUrgentType(String urgentType) {
		this.urgentType = urgentType;
	}
	public String getIsSysMsg() {
		return isSysMsg;
	}
	public void setIsSysMsg(String isSysMsg) {
		this.isSysMsg = isSysMsg;
	}
	public String getIsSms() {
		return isSms;
	}
	public void setIsSms(String isSms) {
		this.isSms = isSms;
	}
	public String getCcNames() {
		return ccNames;
	}
	public void setCcNames(String ccNames) {
		this.ccNames = ccNames;
	}
	public String getCcIds() {
		return ccIds;
	}
	public void setCcIds(String ccIds) {
		this.ccIds = ccIds;
	}
	public String getBccDeptNames() {
		return bccDeptNames;
	}
	public void setBccDeptNames(String bccDeptNames) {
		this.bccDeptNames = bccDeptNames;
	}
	public String getIsImMsg() {
		return isImMsg;
	}
	public void setIsImMsg(String isImMsg) {
		this.isImMsg = isImMsg;
	}
	public String getIsDistinguish() {
		return isDistinguish;
	}
	public void setIsDistinguish(String isDistinguish) {
		this.isDistinguish = isDistinguish;
	}
	/**
	 * Holds a String rather than a boolean, so callers compare it as text with equals and must
	 * allow for null when it was never set.
	 */
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getIsDelayed() {
		return isDelayed;
	}
	public void setIsDelayed(String isDelayed) {
		this.isDelayed = isDelayed;
	}
}
