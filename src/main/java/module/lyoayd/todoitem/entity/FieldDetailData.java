/*
 * Carries the optional settings attached to one form field, which a FormItem exposes through
 * getFieldDataDetail. Nothing here sets defaults, so any field may be null.
 */
package module.lyoayd.todoitem.entity;

import java.util.Map;

/**
 * Extra data of a form field: values holds the options (key -> label) and flags such as
 * isHidden, dataType and datePicker; relevance names the field that takes a picker's shown
 * names; deptpicker is "single" or "multi".
 */
public class FieldDetailData {
	/**
	 * Values are typed Object, so readers must cast or call toString on option labels and flags.
	 */
	private Map<String, Object> values;
	private String relevance;
	private String deptpicker;
	private String extra;

	public Map<String, Object> getValues() {
		return values;
	}

	public void setValues(Map<String, Object> values) {
		this.values = values;
	}

	public String getRelevance() {
		return relevance;
	}

	public void setRelevance(String relevance) {
		this.relevance = relevance;
	}

	public String getDeptpicker() {
		return deptpicker;
	}

	public void setDeptpicker(String deptpicker) {
		this.deptpicker = deptpicker;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
