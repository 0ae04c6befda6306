/*
 * One subscribable module as received for the subscription page: id, code, name, description,
 * receiver and a subscribed flag, all stored as strings.
 */
package com.pelnevel.android.lyyd.app.bean;

/**
 * 消息订阅项
 */
public class MsgSubBean {
	/**
	 * Sent as the "id" parameter when subscribing or unsubscribing.
	 */
	private String id;// 订阅标识
	private String module_code;// 模块代码
	private String module_name;// 模块名称
	private String module_description;// 模块描述
	private String module_receiver;// 接收人
	/**
	 * MsgSubscriptionVC treats only "1" as subscribed. Any other value, null included, shows the
	 * subscribe button, and a tap calls addApp.
	 */
	private String subscription;// 是否订阅：1 已订阅

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModule_code() {
		return module_code;
	}

	public void setModule_code(String module_code) {
		this.module_code = module_code;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

	public String getModule_description() {
		return module_description;
	}

	public void setModule_description(String module_description) {
		this.module_description = module_description;
	}

	public void setModule_receiver(String module_receiver) {
		this.module_receiver = module_receiver;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}
}
