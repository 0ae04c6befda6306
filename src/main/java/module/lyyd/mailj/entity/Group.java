/*
 * Holds one contact group: its id, name, owner, remark, creation time and delete flag, plus its
 * members as two strings, one of ids and one of names. Values go in only through the setters; the
 * class declares no getters.
 */
package module.lyyd.mailj.entity;

/**
 * 联系人组
 */
public class Group {

	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 删除标记
	 */
	private String deleteFlag;
	/**
	 * 组ID
	 */
	private String groupId;
	/**
	 * 组名称
	 */
	private String groupName;
	/**
	 * 所有者
	 */
	private String owner;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 组内人员ID
	 */
	private String userIds;
	/**
	 * 组内人员
	 */
	private String userNames;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
