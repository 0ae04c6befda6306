/*
 * Plain bean pairing a junior document type's label with its number, both kept as strings.
 */
package module.lyoayd.todoitem.entity;

/**
 * Attributes of a junior document type: its label and number.
 */
public class ItemAttributes {
	private String subject;
	private String no;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
