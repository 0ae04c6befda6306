/*
 * Plain bean for a senior document type, holding its type number, its subject label and the last
 * sequence number issued, all as strings.
 */
package module.lyoayd.todoitem.entity;

/**
 * One senior document type; no is the last sequence number given out in it.
 */
public class DocType {
	private String typeNum;
	private String subject;
	private String no;

	public String getTypeNum() {
		return typeNum;
	}

	public void setTypeNum(String typeNum) {
		this.typeNum = typeNum;
	}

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
