/*
 * Holds a user's profile as twenty-six String fields with plain getters and setters, and copies
 * all of them to and from Android SharedPreferences. saveToPreferences writes every field under a
 * key equal to its field name and commits once. getUserInfoFromPreferences reads the same keys
 * back into this instance, using "" for any key that is absent. The two methods must keep
 * identical key strings, since a key renamed in only one of them breaks the round trip for that
 * field.
 */
package com.pelnevel.android.lyyd.app.bean;

import android.content.SharedPreferences;

/**
 * Setters store whatever they are given, including null; only loading from preferences guarantees
 * that every field is non-null.
 */
public class UserInfo {
	private String bgdh;
	private String bgdz;
	private String bmdm;
	private String bjbh;
	private String cjrq;
	private String csrq;
	private String czh;
	private String jsid;
	private String rxsj;
	private String sfz;
	private String sjhm;
	private String sr;
	private String tx;
	private String xb;
	private String xh;
	private String xlh;
	private String xm;
	private String zgh;
	private String bjmc;
	private String bmmc;
	private String yx;
	private String zt;
	private String zgxm;
	private String zzmm;
	private String nc;//昵称
	private String sk;//所在授课班级名称
	public String getSk() {
		return sk;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	public String getCzh() {
		return czh;
	}

	public void setCzh(String czh) {
		this.czh = czh;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getBgdh() {
		return bgdh;
	}

	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getZgh() {
		return zgh;
	}

	public void setZgh(String zgh) {
		this.zgh = zgh;
	}

	public String getCjrq() {
		return cjrq;
	}

	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getZgxm() {
		return zgxm;
	}

	public void setZgxm(String zgxm) {
		this.zgxm = zgxm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getBmdm() {
		return bmdm;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getBgdz() {
		return bgdz;
	}

	public void setBgdz(String bgdz) {
		this.bgdz = bgdz;
	}

	public String getRxsj() {
		return rxsj;
	}

	public void setRxsj(String rxsj) {
		this.rxsj = rxsj;
	}

	public String getBjbh() {
		return bjbh;
	}

	public void setBjbh(String bjbh) {
		this.bjbh = bjbh;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getJsid() {
		return jsid;
	}

	public void setJsid(String jsid) {
		this.jsid = jsid;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getBjmc() {
		return bjmc;
	}

	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	/**
	 * 用户信息持久化
	 */
	public void saveToPreferences(SharedPreferences preferences) {
		// All puts go into one Editor and reach the preferences only at the final commit, so the
		// twenty-six values are applied together.
		SharedPreferences.Editor ed=preferences.edit();
		// A null field is passed to putString as null, which Android treats as removing the key;
		// for example, a null sjhm saved and loaded back returns as "".
		ed.putString("bgdh", getBgdh());
		ed.putString("bgdz", getBgdz());
		ed.putString("bmdm", getBmdm());
		ed.putString("bmmc", getBmmc());
		ed.putString("bjbh", getBjbh());
		ed.putString("bjmc", getBjmc());
		ed.putString("cjrq", getCjrq());
		ed.putString("csrq", getCsrq());
		ed.putString("czh", getCzh());
		ed.putString("jsid", getJsid());
		ed.putString("rxsj", getRxsj());
		ed.putString("sfz", getSfz());
		ed.putString("sjhm", getSjhm());
		ed.putString("sr", getSr());
		ed.putString("tx", getTx());
		ed.putString("xb", getXb());
		ed.putString("xh", getXh());
		ed.putString("xlh", getXlh());
		ed.putString("xm", getXm());
		ed.putString("zgh", getZgh());
		ed.putString("zgxm", getZgxm());

		ed.putString("yx", getYx());
		ed.putString("zt", getZt());
		ed.putString("zzmm", getZzmm());

		// nc and sk are written last, but the order of puts has no effect because nothing is
		// stored before commit.
		ed.putString("nc", getNc());
		ed.putString("sk", getSk());
		// commit writes synchronously, blocking the calling thread until the data is on disk, and
		// its boolean success result is not checked here.
		ed.commit();
	}
	
	/**
	 * 从磁盘罗列用户信息
	 * 
	 * @param preferences
	 */
	public void getUserInfoFromPreferences(SharedPreferences preferences) {
		// Fills this instance in place rather than returning a new object. Every field is
		// overwritten, so values set earlier are replaced even when the stored key is missing and
		// the default "" is used.
		setBgdh(preferences.getString("bgdh", ""));
		setBgdz(preferences.getString("bgdz", ""));
		setBmdm(preferences.getString("bmdm", ""));
		setBmmc(preferences.getString("bmmc", ""));
		setBjbh(preferences.getString("bjbh", ""));
		setBjmc(preferences.getString("bjmc", ""));
		setCjrq(preferences.getString("cjrq", ""));
		setCsrq(preferences.getString("csrq", ""));
		setCzh(preferences.getString("czh", ""));
		setJsid(preferences.getString("jsid", ""));
		setRxsj(preferences.getString("rxsj", ""));
		setSfz(preferences.getString("sfz", ""));
		setSjhm(preferences.getString("sjhm", ""));
		setSr(preferences.getString("sr", ""));
		setTx(preferences.getString("tx", ""));
		setXb(preferences.getString("xb", ""));
		setXh(preferences.getString("xh", ""));
		setXlh(preferences.getString("xlh", ""));
		setXm(preferences.getString("xm", ""));
		setZgh(preferences.getString("zgh", ""));
		setZgxm(preferences.getString("zgxm", ""));
		setYx(preferences.getString("yx", ""));
		setZt(preferences.getString("zt", ""));
		setZzmm(preferences.getString("zzmm", ""));
		setNc(preferences.getString("nc", ""));
		// After this call no field is null; with empty preferences, for example, all twenty-six
		// fields read as "".
		setSk(preferences.getString("sk", ""));
	}
	
}
