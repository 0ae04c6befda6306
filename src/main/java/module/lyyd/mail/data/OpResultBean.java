/*
 * Carries the server's reply message for a mail write operation.
 */
package module.lyyd.mail.data;

/**
 * 邮件操作的结果：服务器返回的提示
 */
public class OpResultBean {

	/**
	 * 提示信息
	 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
