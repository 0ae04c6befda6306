/*
 * Carries one app entry as plain strings, flags included, so callers compare values such as "1" as
 * text. Only some fields have getters; the rest are written through setters and stay with the
 * entry. MyApplication keeps lists of these entries and, when saving the home order, sends their
 * gndm values joined by commas.
 */
package com.pelnevel.android.lyyd.app.bean;

/**
 * 应用信息（应用中心、首页的一个应用）
 */
public class ApplicationInfo {
	private String xlh;// 序列号
	private String gndm;// 功能代码
	private String mc;// 应用名称
	/**
	 * A plain string; nothing here limits it to the three listed types.
	 */
	private String yylx;// 应用类型：insideApp 内部应用，lightApp 轻应用，independentApp 独立应用
	private String tb;// 图标地址
	private String yyms;// 应用描述
	private String sftj;// 是否推荐
	/**
	 * url and lightUrl are separate fields, and only url has a getter here.
	 */
	private String url;// 应用地址
	private String lightUrl;// 轻应用地址
	private String cs;// 参数
	private String bb;// 版本
	private String androidWjm;// 安卓安装包地址
	private String independentPackage;// 独立应用包名
	private String independentIpadAppkey;
	private String independentIphoneAppkey;
	private String ipadUrl;
	private String iphoneUrl;
	private String sfrm;// 是否热门
	private String sfzcAndroid;// 是否支持安卓
	private String sfzcdddl;// 是否支持单点登录
	private String sfzcIpad;
	private String sfzcIphone;
	private String sfzx;// 是否在线
	private String yhm;// 用户名
	private String yxj;// 优先级
	private String yzfs;// 验证方式
	private String zt;// 状态
	/**
	 * Defaults to "0", so an entry that is never marked reads as having no new version.
	 */
	private String haveNew = "0";// 是否有新版本：1 有

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getGndm() {
		return gndm;
	}

	/**
	 * A comma inside a code would split it in two when saveAppSort joins the codes into one
	 * string.
	 */
	public void setGndm(String gndm) {
		this.gndm = gndm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getYylx() {
		return yylx;
	}

	public void setYylx(String yylx) {
		this.yylx = yylx;
	}

	public String getTb() {
		return tb;
	}

	public void setTb(String tb) {
		this.tb = tb;
	}

	public String getYyms() {
		return yyms;
	}

	public void setYyms(String yyms) {
		this.yyms = yyms;
	}

	public String getSftj() {
		return sftj;
	}

	public void setSftj(String sftj) {
		this.sftj = sftj;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLightUrl(String lightUrl) {
		this.lightUrl = lightUrl;
	}

	public String getCs() {
		return cs;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public String getBb() {
		return bb;
	}

	public void setBb(String bb) {
		this.bb = bb;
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

	public void setIndependentIpadAppkey(String independentIpadAppkey) {
		this.independentIpadAppkey = independentIpadAppkey;
	}

	public void setIndependentIphoneAppkey(String independentIphoneAppkey) {
		this.independentIphoneAppkey = independentIphoneAppkey;
	}

	public void setIpadUrl(String ipadUrl) {
		this.ipadUrl = ipadUrl;
	}

	public void setIphoneUrl(String iphoneUrl) {
		this.iphoneUrl = iphoneUrl;
	}

	public void setSfrm(String sfrm) {
		this.sfrm = sfrm;
	}

	public void setSfzcAndroid(String sfzcAndroid) {
		this.sfzcAndroid = sfzcAndroid;
	}

	public void setSfzcdddl(String sfzcdddl) {
		this.sfzcdddl = sfzcdddl;
	}

	public void setSfzcIpad(String sfzcIpad) {
		this.sfzcIpad = sfzcIpad;
	}

	public void setSfzcIphone(String sfzcIphone) {
		this.sfzcIphone = sfzcIphone;
	}

	public void setSfzx(String sfzx) {
		this.sfzx = sfzx;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public void setYxj(String yxj) {
		this.yxj = yxj;
	}

	public void setYzfs(String yzfs) {
		this.yzfs = yzfs;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getHaveNew() {
		return haveNew;
	}

	/**
	 * Accepts any string; the field comment gives "1" as the mark for a new version.
	 */
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
}
