/*
 * Describes one field of an item's form: its label, name, type, current value and display hints,
 * plus optional extra settings in FieldDetailData. Every value is a string, so flags such as
 * fieldNull are compared as text rather than read as booleans.
 */
package module.lyoayd.todoitem.entity;

/**
 * One field of an item's form. fieldType is input, textarea, read, date, select, radio, checkbox,
 * photo, singleUserPicker, multiUserPicker or deptPicker; fieldNull "true" marks a required
 * field; anotherValue is the shown text of a picker whose value holds ids.
 */
public class FormItem {
	private String fieldInfo;
	private String fieldName;
	private String fieldType;
	private String fieldValue;
	/**
	 * A string flag rather than a boolean, so a required check compares it with the text "true".
	 */
	private String fieldNull;
	private String fieldColor;
	/**
	 * For pickers, fieldValue carries the ids and this field carries the names shown to the user,
	 * so keep the two in step when a selection changes.
	 */
	private String anotherValue;
	/**
	 * Null when the field has no extra settings, so check it before reading values, relevance or
	 * deptpicker.
	 */
	private FieldDetailData fieldDataDetail;

	public String getFieldInfo() {
		return fieldInfo;
	}

	public void setFieldInfo(String fieldInfo) {
		this.fieldInfo = fieldInfo;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldNull() {
		return fieldNull;
	}

	public void setFieldNull(String fieldNull) {
		this.fieldNull = fieldNull;
	}

	public String getFieldColor() {
		return fieldColor;
	}

	public void setFieldColor(String fieldColor) {
		this.fieldColor = fieldColor;
	}

	public String getAnotherValue() {
		return anotherValue;
	}

	public void setAnotherValue(String anotherValue) {
		this.anotherValue = anotherValue;
	}

	public FieldDetailData getFieldDataDetail() {
		return fieldDataDetail;
	}

	public void setFieldDataDetail(FieldDetailData fieldDataDetail) {
		this.fieldDataDetail = fieldDataDetail;
	}
}
