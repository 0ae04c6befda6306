/*
 * Pairs the action code that is sent to runProcess with the text shown on the button, keeping the
 * command separate from its label.
 */
package module.lyoayd.todoitem.wight;

/**
 * One action button of the current node: action is sent to runProcess, value is the button text.
 */
public class ActionButton {
	private String action;
	private String value;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
