/*
 * Models one row of a tree that is flattened into a list. parendId links each row to its parent's
 * id, and level gives its depth. Only checked, expanded and hasChildren can change after
 * construction; tag, text, level, showBox and both ids are fixed by the constructor.
 */
package module.lyoayd.todoitem.entity;

/**
 * One row of the org tree: a department (levels 0 and 1) or a person (level 2). The tag is the
 * department code or user id, id is unique per row and parendId is the parent row's id (-1 for
 * top rows).
 */
public class Element {
	private boolean checked;
	private boolean showBox;
	private String tag;
	private String contentText;
	private int level;
	private int id;
	/**
	 * Links by id, not by tag, so a row's parent is found by matching another row's id against
	 * this value.
	 */
	private int parendId;
	private boolean hasChildren;
	private boolean expanded;

	public Element(boolean checked, boolean showBox, String tag, String contentText, int level, int id,
			int parendId, boolean hasChildren, boolean expanded) {
		this.checked = checked;
		this.showBox = showBox;
		this.tag = tag;
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
		this.expanded = expanded;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isShowBox() {
		return showBox;
	}

	public String getTag() {
		return tag;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public int getId() {
		return id;
	}

	public int getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
