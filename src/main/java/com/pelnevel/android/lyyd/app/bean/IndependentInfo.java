/*
 * A plain mutable holder of twelve String fields. Each field has a getter and setter that only
 * return or assign it, with no checks, defaults or conversion, so every field stays null until its
 * setter runs. The per-platform flags and the network flag are stored as text rather than
 * booleans, so callers must compare strings.
 */
package com.pelnevel.android.lyyd.app.bean;

/**
 * Nothing here ties fields together: setting a URL does not touch the matching flag or key, so
 * callers must fill related fields themselves.
 */
public class IndependentInfo {
	private String mc;// 模块名称
	private String ipadUrl;// 手机对应新地址
	private String sfzcIphone;// 是否支持登录
	private String iphoneUrl;// 手机对应新地址
	private String independentIpadAppkey;// ipad应用key
	private String sfzcAndroid;// 是否支持登录
	private String androidWjm;// 安卓文件名
	private String independentPackage;// 手机应用 包名
	private String sfzcIpad;// 是否支持登录
	private String gndm;
	private String load_depend;// 是否联网
	private String bb;

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getIpadUrl() {
		return ipadUrl;
	}

	public void setIpadUrl(String ipadUrl) {
		this.ipadUrl = ipadUrl;
	}
	

	public String getSfzcIphone() {
		return sfzcIphone;
	}

	public void setSfzcIphone(String sfzcIphone) {
		this.sfzcIphone = sfzcIphone;
	}

	public String getIphoneUrl() {
		return iphoneUrl;
	}

	public void setIphoneUrl(String iphoneUrl) {
		this.iphoneUrl = iphoneUrl;
	}

	public String getIndependentIpadAppkey() {
		return independentIpadAppkey;
	}

	public void setIndependentIpadAppkey(String independentIpadAppkey) {
		this.independentIpadAppkey = independentIpadAppkey;
	}

	public String getSfzcAndroid() {
		return sfzcAndroid;
	}

	public void setSfzcAndroid(String sfzcAndroid) {
		this.sfzcAndroid = sfzcAndroid;
	}

	public String getAndroidWjm() {
		return androidWjm;
	}

	public void setAndroidWjm(String androidWjm) {
		this.androidWjm = androidWjm;
	}

	public String getIndependentPackage() {
		return independentPackage;
	}

	public void setIndependentPackage(String independentPackage) {
		this.independentPackage = independentPackage;
	}

	public String getSfzcIpad() {
		return sfzcIpad;
	}

	public void setSfzcIpad(String sfzcIpad) {
		this.sfzcIpad = sfzcIpad;
	}

	public String getGndm() {
		return gndm;
	}

	public void setGndm(String gndm) {
		this.gndm = gndm;
	}

	/**
	 * The accessor names keep the underscore, so by the JavaBeans naming rule the property is
	 * load_depend rather than loadDepend.
	 */
	public String getLoad_depend() {
		return load_depend;
	}

	public void setLoad_depend(String load_depend) {
		this.load_depend = load_depend;
	}

	public String getBb() {
		return bb;
	}

	public void setBb(String bb) {
		this.bb = bb;
	}

}
