/*
 * Plain result holder: success tells whether the server accepted the step, and msg carries the
 * text that came with the outcome.
 */
package module.lyoayd.todoitem.entity;

/**
 * Outcome of runProcess: whether the server took the step, and its message.
 */
public class TodoDealResult {
	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
