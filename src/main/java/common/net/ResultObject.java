/*
 * Holds one server reply: an int code, a message and an untyped data payload, with only getters
 * and setters; unset fields stay 0 or null.
 */
package common.net;

/**
 * 服务端返回结果：code、msg、data（Map、List或String）
 */
public class ResultObject {

	private int code;
	private String msg;
	private Object data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
