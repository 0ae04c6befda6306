/*
 * Plain holder for a user's borrowing summary: five String fields, each exposed through a getter
 * and setter with no checks.
 */
package module.lyyd.borrowbooks.entity;

/**
 * 基础信息
 */
public class BaseInfo {
	// 用户编号.
	private String yhid;

	// 应借数量
	private String yjsl;

	// 序列号-----采购
	private String xlh;

	// 可借数量
	private String kjsl;

	// 欠款金额
	private String qkje;

	public String getYhid() {
		return yhid;
	}

	public void setYhid(String yhid) {
		this.yhid = yhid;
	}

	/**
	 * Counts and the owed amount are strings, so they must be parsed before any arithmetic or
	 * comparison.
	 */
	public String getYjsl() {
		return yjsl;
	}

	public void setYjsl(String yjsl) {
		this.yjsl = yjsl;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getKjsl() {
		return kjsl;
	}

	public void setKjsl(String kjsl) {
		this.kjsl = kjsl;
	}

	public String getQkje() {
		return qkje;
	}

	public void setQkje(String qkje) {
		this.qkje = qkje;
	}
}
