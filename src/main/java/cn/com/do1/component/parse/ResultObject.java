/*
 * Mutable parse result. success defaults to false, and desc and other default to null. other is
 * untyped, so readers must cast it to what the parser stored.
 */
package cn.com.do1.component.parse;

/**
 * 数据解析结果：是否成功、提示信息及解析出的对象
 */
public class ResultObject {

	private boolean success;

	/** 提示信息 */
	private String desc;

	/** 解析出的数据 */
	private Object other;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getOther() {
		return other;
	}

	public void setOther(Object other) {
		this.other = other;
	}

}
