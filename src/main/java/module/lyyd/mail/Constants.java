/*
 * Gathers the fixed strings and integer codes the mail module shares: module and path names,
 * numeric request ids, server action names and short mailbox type codes. Being static final
 * primitives and strings, they are inlined into callers at compile time, so changing a value needs
 * those callers recompiled.
 */
package module.lyyd.mail;

public class Constants {
	
	/**---------------module-------*/
	public static final String MODULE_NORMAL = "mobileapi";
	
	public static final String MODULE_ID = "lyoa_inboxMail";
	
	public static final String BASE_PATH = "protect";
	
	/**----------------request----------*/
	public static final int REQUEST_GET_COUNT = 1; // 获取统计数
	
	/**
	 * Request ids fit the requestId of CommonTask, which returns it as the Message what value, so
	 * keeping them distinct lets one Handler tell results apart.
	 */
	public static final int REQUEST_GET_RECEIVE_LIST = 2; // 获取收件箱列表
	
	public static final int REQUEST_GET_SEND_LIST = 3; // 获取已发箱列表
	
	public static final int REQUEST_GET_DRAFT_LIST = 4; // 获取草稿箱列表
	
	public static final int REQUEST_GET_DELETE_LIST = 5; // 获取已删除列表
	
	/**
	 * Ids jump from 5 to 9; 6 to 8 are unused in this class.
	 */
	public static final int REQUEST_GET_MAIL_DETAIL = 9; // 获取邮件详情
	
	public static final int REQUEST_SAVE_EDIT_MAIL = 12; // 保存草稿箱
	
	/**
	 * Declaration order differs from numeric order: sending a draft is 11 while saving is 12 and
	 * plain sending is 10.
	 */
	public static final int REQUEST_SEND_DRAFT_MAIL = 11; // 发送草稿
	
	public static final int REQUEST_DELETE_RECEIVE_MAIL = 13; // 删除收件箱
	
	public static final int REQUEST_EMPTY_DELETE_MAIL = 14; // 清空删除箱
	
	public static final int REQUEST_SEND_MAIL = 10; // 发送邮件
	
	public static final int REQUEST_DEL_DELMAIL  = 15; // 删除已删除邮件
	
	public static final int REQUEST_DEL_SEND_MAIL  = 16; // 删除已发箱
	
	public static final int REQUEST_REBACK_DEL_MAIL  = 17; // 恢复删除邮件
	
	public static final int REQUEST_DEL_DRAFT_MAIL  = 18; // 删除草稿箱
	
	public static final int REQUEST_GET_GROUP_LIST  = 19; // 邮件组列表
	
	public static final int REQUEST_EDIT_DRAFT_UPDATE  = 20; // 再次编辑草稿
	
	public static final int REQUEST_REPLY_MAIL  = 21; // 回复邮件
	
	public static final int REQUEST_CHANGE_READ  = 22; // 置已读标记
	
	/**----------------action---------*/
	public static final String ACTION_GET_COUNT = "getCount";
	
	/**
	 * Each action name mirrors a REQUEST id with the same suffix; the pairing exists only in
	 * naming.
	 */
	public static final String ACTION_GET_RECEIVE_LIST = "getReceiveEmailList";
	
	public static final String ACTION_GET_SEND_LIST = "getSendMailList";

	public static final String ACTION_GET_DRAFT_LIST = "getDraftList";
	
	public static final String ACTION_GET_DELETE_LIST = "getDeleteEmailList";

	public static final String ACTION_GET_MAIL_DETAIL = "getDetail";
	
	public static final String ACTION_SEND_DRAFT_MAIL = "sendDraftEmail";
	
	public static final String ACTION_SAVE_EDIT_MAIL = "saveInnerMail";
	
	public static final String ACTION_SEND_MAIL = "sendEmail";
 
	public static final String ACTION_DELETE_RECEIVE_MAIL = "delReceiveEmail";
	
	public static final String ACTION_EMPTY_DELETE_MAIL = "emptyDelEmail";
	
	public static final String ACTION_DEL_DELMAIL = "delDel";
	
	public static final String ACTION_DEL_SEND_MAIL = "delSendEmail";
	
	public static final String ACTION_REBACK_DEL_MAIL = "rebackDelEmail";
	
	public static final String ACTION_DEL_DRAFT_MAIL = "delDraftEmail";
	
	/** 获取邮件组列表 */
	public static final String ACTION_GET_GROUP_LIST = "getList";
	
	public static final String ACTION_EDIT_DRAFT_UPDATE = "editDraftUpdate";
	
	public static final String ACTION_REPLY_MAIL = "replyMail";
	
	public static final String ACTION_CHANGE_READ = "changeReadFlag";
	/**-------datatype---------------*/
	
	public static final String MAIL_RECEVE = "rec";
	
	public static final String MAIL_SEND = "send";
	
	/**
	 * Mailbox type codes are short tags: receive is rec, send is send, draft is dra and deleted is
	 * del.
	 */
	public static final String MAIL_DRAFT = "dra";
	
	public static final String MAIL_DEL = "del";
	
	/**
	 * Not part of the request or action sets.
	 */
	public static final String USER_PICKER_MODULE = "user_picker_module";
}
