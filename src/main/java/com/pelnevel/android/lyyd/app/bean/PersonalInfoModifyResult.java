/*
 * Holds two Strings, subCode and subString, through getters and setters that only return or assign
 * them; both stay null until set.
 */
package com.pelnevel.android.lyyd.app.bean;

public class PersonalInfoModifyResult {
	private String subCode;
	private String subString;
	
	public String getSubCode() {
		return subCode;
	}
	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
	public String getSubString() {
		return subString;
	}
	public void setSubString(String subString) {
		this.subString = subString;
	}
}
