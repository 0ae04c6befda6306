/*
 * Plain mutable holder for one resolved address: the full address text plus its province, city,
 * district, street and street number parts. Every field starts as null and changes only through
 * its own setter.
 */
package cn.com.do1.component.location;

/**
 * 地址信息
 */
public class AddressInfo {

	/** 完整地址 */
	private String strAddr;
	/** 省 */
	private String province;
	/** 市 */
	private String city;
	/** 区 */
	private String district;
	/** 街道 */
	private String street;
	/** 门牌号 */
	private String streetNumber;

	/**
	 * Nothing is derived from the other fields, so the full address and its separate parts can
	 * disagree unless the code that fills them keeps them in step.
	 */
	public String getStrAddr() {
		return strAddr;
	}

	public void setStrAddr(String strAddr) {
		this.strAddr = strAddr;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

}
