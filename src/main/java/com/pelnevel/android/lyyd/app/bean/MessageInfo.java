/*
 * Carries one message as a Serializable record of nineteen String fields with plain getters and
 * setters, and flattens it into Android ContentValues for storage. toContentValues passes each
 * field through checkFilterNull, so every value it emits is a non-null String, and its keys are
 * short codes rather than field names. Every field except id is written. The read flag is always
 * written as "0" whatever isRead holds, so each conversion stores the message as unread.
 */
package com.pelnevel.android.lyyd.app.bean;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Every field is a String, so default serialization covers the whole object without custom
 * readObject or writeObject code.
 */
public class MessageInfo implements Serializable{
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	//推送一般数据
	private String msgId;
	private String id;
	private String title;
	private String content;
	private String send_identity;
	private String send_time;
	private String receiver;
	//接口和内部处理字段
	private String module_code;// 模块的代码
	/**
	 * Held as text, so a comparison against "01" does not match "1".
	 */
	private String message_type;// 消息类型01:消息提醒 02:模块推荐
	// 消息提醒时才会有的内容
	private String inside_moduleid;// 内部模块名称
	private String inside_dataid;// 内部模块传递数据
	// 外部和轻应用才会有的内容
	private String light_url;// 轻应用的地址
	/**
	 * Kept as text and written under the key li_is_au; it is never parsed to a boolean here.
	 */
	private String light_isauthenticate;// 是否需要跳转后授权
	private String light_authenticatetype;// 轻应用授权类型id
	// 外部模块才会有的内容
	private String interface_messageid;// 接口调用拼装的字段
	// 模块推荐的时候才会有的内容
	private String recommend_moduleid;// 推荐模块名称
	private String recommend_apptype;// 应用的平台类型android ios wphone
	//是否已读
	private String isRead;
	//自定义模块url key-value (非object 非json)
	private String extra;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSend_identity() {
		return send_identity;
	}

	public void setSend_identity(String send_identity) {
		this.send_identity = send_identity;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getModule_code() {
		return module_code;
	}

	public void setModule_code(String module_code) {
		this.module_code = module_code;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getInside_moduleid() {
		return inside_moduleid;
	}

	public void setInside_moduleid(String inside_moduleid) {
		this.inside_moduleid = inside_moduleid;
	}

	public String getInside_dataid() {
		return inside_dataid;
	}

	public void setInside_dataid(String inside_dataid) {
		this.inside_dataid = inside_dataid;
	}

	public String getLight_url() {
		return light_url;
	}

	public void setLight_url(String light_url) {
		this.light_url = light_url;
	}

	public String getLight_isauthenticate() {
		return light_isauthenticate;
	}

	public void setLight_isauthenticate(String light_isauthenticate) {
		this.light_isauthenticate = light_isauthenticate;
	}

	public String getLight_authenticatetype() {
		return light_authenticatetype;
	}

	public void setLight_authenticatetype(String light_authenticatetype) {
		this.light_authenticatetype = light_authenticatetype;
	}

	public String getInterface_messageid() {
		return interface_messageid;
	}

	public void setInterface_messageid(String interface_messageid) {
		this.interface_messageid = interface_messageid;
	}

	public String getRecommend_moduleid() {
		return recommend_moduleid;
	}

	public void setRecommend_moduleid(String recommend_moduleid) {
		this.recommend_moduleid = recommend_moduleid;
	}

	/**
	 * Static, so it is called on the class; it returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getRecommend_apptype() {
		return recommend_apptype;
	}

	public void setRecommend_apptype(String recommend_apptype) {
		this.recommend_apptype = recommend_apptype;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * 把消息转换为ContentValues
	 * 
	 * @return
	 */
	public ContentValues toContentValues() {
		// A new ContentValues is built on each call, so later setter calls on this message do not
		// alter values already returned.
		ContentValues values = new ContentValues();
		// 文档中的sid：发送者的唯一标识（可以看成发消息这个人的id）
		values.put("sid", checkFilterNull(getSend_identity()));
		// 发送时间
		values.put("st", checkFilterNull(getSend_time()));
		// 模块的代码
		values.put("mc", checkFilterNull(getModule_code()));
		// 消息类型01:消息提醒 02:模块推荐
		values.put("mt", checkFilterNull(getMessage_type()));
		// 模块ID
		values.put("in_mid", checkFilterNull(getInside_moduleid()));
		// 内部模块传递ID
		values.put("in_did", checkFilterNull(getInside_dataid()));
		// 轻应用的地址
		values.put("li_url", checkFilterNull(getLight_url()));
		// 轻应用授权类型
		values.put("li_au_t", checkFilterNull(getLight_authenticatetype()));
		// 接口调用拼装的字段
		values.put("if_mid", checkFilterNull(getInterface_messageid()));
		// 是否需授权
		values.put("li_is_au", checkFilterNull(getLight_isauthenticate()));
		// 推荐模块的ID
		values.put("re_mid", checkFilterNull(getRecommend_moduleid()));
		// 应用的平台类型android ios wphone
		values.put("re_at", checkFilterNull(getRecommend_apptype()));
		// 标题
		values.put("title", checkFilterNull(getTitle()));
		// 内容
		values.put("content", checkFilterNull(getContent()));
		// 是否阅读
		values.put("isRead", "0");
		//签收条mid
		values.put("receiver", checkFilterNull(getReceiver()));
		// 自定义模块访问地址
		values.put("extra", checkFilterNull(getExtra()));
		// 消息标识
		values.put("msgId", checkFilterNull(getMsgId()));
		// The result always holds eighteen keys. For example, a message with only title "Hi" set
		// gives title "Hi", content "", msgId "" and isRead "0". Readers of the stored data must
		// use these exact short keys, such as sid for the sender and st for the send time.
		return values;
	}

	/** 过滤null数据 */
	private String checkFilterNull(String bt) {
		// Only null is replaced; an empty or blank string passes through unchanged, so after
		// storage a missing field and an empty one look the same.
		return bt == null ? "" : bt;
	}

}
