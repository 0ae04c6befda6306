/*
 * Plain bean naming one workflow participant by user id and display name, as offered or chosen for
 * a node.
 */
package module.lyoayd.todoitem.entity;

/**
 * A candidate or chosen participant of a workflow node.
 */
public class NodeUser {
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
