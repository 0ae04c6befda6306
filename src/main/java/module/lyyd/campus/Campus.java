/*
 * Carries one campus news item as four independent string fields, id, title, add_date and content,
 * each with a plain getter and setter that store and return the value without any checks.
 */
package module.lyyd.campus;

/**
 * 校园新闻实体
 */
public class Campus {

	private String id;
	private String title;
	private String add_date;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
