/*
 * Holds one password string with a plain getter and setter.
 */
package module.lyyd.treasure;

/**
 * 动态密码实体
 */
public class Treasure {

	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
