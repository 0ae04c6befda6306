/*
 * Holds one client release record as strings. It is Serializable, so it can travel in an Intent or
 * a Bundle. Version number, update text and package address can be read back; time, type and size
 * are only set.
 */
package com.pelnevel.android.lyyd.app.bean;

import java.io.Serializable;

/**
 * 客户端版本信息
 */
public class ClientVersion implements Serializable {
	private String bbh;// 版本号
	private String gxnr;// 更新内容
	private String gxsj;// 更新时间
	private String lx;// 类型
	private String wjm;// 安装包地址
	private String dx;// 大小

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getGxnr() {
		return gxnr;
	}

	public void setGxnr(String gxnr) {
		this.gxnr = gxnr;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getWjm() {
		return wjm;
	}

	public void setWjm(String wjm) {
		this.wjm = wjm;
	}

	public void setDx(String dx) {
		this.dx = dx;
	}
}
