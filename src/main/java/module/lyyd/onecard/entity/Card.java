/*
 * One campus card transaction: amount, time, merchant name and balance, each stored as an unparsed
 * string with a plain getter and setter.
 */
package module.lyyd.onecard.entity;

/**
 * 一卡通交易记录
 */
public class Card {
	/** 交易金额 */
	private String jyje;
	/** 交易时间 */
	private String jysj;
	/** 商户名称 */
	private String shmc;
	/** 余额 */
	private String ye;

	public String getJyje() {
		return jyje;
	}
	public void setJyje(String jyje) {
		this.jyje = jyje;
	}
	public String getJysj() {
		return jysj;
	}
	public void setJysj(String jysj) {
		this.jysj = jysj;
	}
	public String getShmc() {
		return shmc;
	}
	public void setShmc(String shmc) {
		this.shmc = shmc;
	}
	public String getYe() {
		return ye;
	}
	public void setYe(String ye) {
		this.ye = ye;
	}
}
