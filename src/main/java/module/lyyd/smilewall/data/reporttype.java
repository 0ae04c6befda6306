/*
 * Pairs a report category's code with the text shown for it, both as plain strings.
 */
package module.lyyd.smilewall.data;

/**
 * 举报分类
 */
public class reporttype {
	/** 分类编码 */
	private String typecode;
	/** 分类名称 */
	private String reporttext;

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getReporttext() {
		return reporttext;
	}

	public void setReporttext(String reporttext) {
		this.reporttext = reporttext;
	}
}
