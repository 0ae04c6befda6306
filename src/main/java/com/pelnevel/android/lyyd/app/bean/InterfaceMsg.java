/*
 * Carries one interface message. Its id is only written, while the title and HTML content can be
 * read back.
 */
package com.pelnevel.android.lyyd.app.bean;

/**
 * 接口消息详情
 */
public class InterfaceMsg {
	private String interfaceMessageid;// 接口消息标识
	private String title;// 标题
	private String content;// 内容（HTML）

	public void setInterfaceMessageid(String interfaceMessageid) {
		this.interfaceMessageid = interfaceMessageid;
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
}
