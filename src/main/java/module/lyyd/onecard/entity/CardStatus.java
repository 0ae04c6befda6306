/*
 * Pairs a campus card's balance with its status code, both kept as unparsed strings.
 */
package module.lyyd.onecard.entity;

/**
 * 一卡通状态
 */
public class CardStatus {
	/** 余额 */
	private String ye;
	/** 卡状态 */
	private String zt;

	public String getYe() {
		return ye;
	}
	public void setYe(String ye) {
		this.ye = ye;
	}
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}
}
