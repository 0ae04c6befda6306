package module.lyyd.processguide;

public class ProcessGuideInfo {

	/** 序列号 */
	private String xlh;

	/** 名称 **/
	private String mc;

	/** 具体步骤的内容详情 **/
	private String nr;

	private String xsh;

	/** 步骤序号 **/
	private Integer bzxh;

	/**
	 * 设置序列号
	 * 
	 * @param xlh
	 */
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	/**
	 * 序列号
	 * 
	 * @return
	 */
	public String getXlh() {
		return xlh;
	}

	/**
	 * 设置名称
	 * 
	 * @param mc
	 */
	public void setMc(String mc) {
		this.mc = mc;
	}

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public String getMc() {
		return mc;
	}

	/**
	 * 设置内容
	 * 
	 * @param nr
	 */
	public void setNr(String nr) {
		this.nr = nr;
	}

	/**
	 * 获取内容
	 * 
	 * @return
	 */
	public String getNr() {
		return nr;
	}

	public void setXsh(String xsh) {
		this.xsh = xsh;
	}

	public String getXsh() {
		return xsh;
	}

	/**
	 * 设置步骤序号
	 * 
	 * @param bzxh
	 */
	public void setBzxh(String bzxh) {
		// Leaves the step number unset for the "" the DAO passes when bzxh is missing.
		if (bzxh == null || bzxh.isEmpty()) {
			this.bzxh = null;
			return;
		}
		this.bzxh = Integer.parseInt(bzxh);
	}

	/**
	 * 获取步骤序号
	 * 
	 * @return
	 */
	public int getBzxh() {
		// Unboxes and throws NullPointerException if setBzxh was never called.
		return bzxh;
	}
}
