/*
 * One row of the department tree, either a department or a person. It holds the display text, the
 * tag, the level, its own index and its parent's index, plus flags for the tick, the box, children
 * and expansion. TreeViewAdapter reads the level for indentation and the tag for the selection
 * maps. It finds a parent by matching parendId against another node's id.
 */
package module.lyyd.mail.entity;

/**
 * 部门树的一个节点：部门或人员
 */
public class Element {

	/**
	 * 是否选中
	 */
	private boolean checked;
	/**
	 * 是否显示选择框
	 */
	private boolean showBox;
	/**
	 * 部门编号或用户名
	 */
	private String tag;
	/**
	 * 显示的名称
	 */
	private String contentText;
	/**
	 * 层级，0 为一级部门
	 */
	private int level;
	/**
	 * 节点索引
	 */
	private int id;
	/**
	 * 父节点索引，没有父节点时为 -1
	 */
	private int parendId;
	/**
	 * 是否有子节点
	 */
	private boolean hasChildren;
	/**
	 * 是否展开
	 */
	private boolean expanded;

	/**
	 * Every field is set here; only checked, hasChildren and expanded can change later, through
	 * their setters.
	 */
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
