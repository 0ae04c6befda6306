/*
 * Wraps one phone number string, which SearchVC reads when it lists and dials numbers.
 */
package module.lyyd.yellowpage;

/**
 * 一个电话号码
 */
public class PhoneBean {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
