/*
 * Read-only holder for a project's code, name, server address and port; it exposes getters only.
 */
package com.pelnevel.android.lyyd.app.bean;

/**
 * 项目（学校服务器）信息
 */
public class ProjectBean {
	private String dm;// 项目代码
	private String mc;// 项目名称
	private String ip;// 服务器地址
	private String port;// 服务器端口

	public String getDm() {
		return dm;
	}

	public String getMc() {
		return mc;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}
}
