/*
 * Pairs a mailbox type string with the MailItemInfo entries in that box; both fields stay null
 * until they are set.
 */
package module.lyyd.mailj.entity;

import java.util.List;

/**
 * 一个邮箱的邮件列表
 */
public class MailListInfo {

	/**
	 * 邮箱类型
	 */
	private String listType;
	/**
	 * 邮件
	 */
	private List<MailItemInfo> emailList;

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public List<MailItemInfo> getEmailList() {
		return emailList;
	}

	public void setEmailList(List<MailItemInfo> emailList) {
		this.emailList = emailList;
	}
}
