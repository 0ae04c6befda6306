/*
 * Holds one workflow node as a mutable bean. It carries identifying strings, selection and
 * permission flags, user-count limits and three parallel groups of user-selection values, plus a
 * list of NodeUser entries and a list of ActionButton entries. Every field starts as null and
 * changes only through its setter. Nothing is computed or checked here, so counts and flags stay
 * as text and any parsing falls to the caller. Lists are stored and returned by reference, so a
 * list passed to a setter and later changed by the caller shows through the getter. ProcessBean
 * groups these objects in its next-node list.
 */
package module.lyoayd.todoitem.entity;

import java.util.List;

import module.lyoayd.todoitem.wight.ActionButton;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and instances are
 * filled field by field through the setters.
 */
public class Node {

	// 节点名称
	private String nodeName;
	// 节点id
	private String nodeId;
	// 节点类型
	private String nodeType;
	// 是否被选中
	private String checked;
	// 是否可选择
	private String disAbled;
	// 节点下人员，可选人数的上限值
	private String maxUserNum;
	// 节点下人员，可选人数的下限值，必选人数
	private String minUserNum;
	// 可根据角色设置是否可以选择人员
	private String selOtherUserFlag;
	// 节点下人员信息
	private String userItem;
	// 节点下人员信息(所有中文)
	private String userItem_CN;
	// 选中人员唯一标志
	private String userItemFlag;
	// 节点下的节点人员用户名称集
	private List<NodeUser> userList;
	// 节点下的人员数量
	private String userSize;
	// 是否是当前节点标志
	private String isCurrentNode;
	// 选中人员信息
	private String copyUserItem;
	// 选中人员信息(所有中文)
	private String copyUserItem_CN;
	// 流转人员信息唯一标志
	private String copyUserFlag;
	// 可以更改转发人员的权限
	private String canSelCopyUser;
	// 阅批传递人员返回值
	private String reaSSUserItem;
	// 阅批传递人员显示值
	private String reaSSUserItem_CN;
	// 阅批传递人员唯一标识
	private String reaSSFlag;
	// 可以更改阅批传递人员的权限
	private String canReaSSSelUser;
	// 上一步节点所选择节点是否为开始节点，标识
	private String isFirstNode;
	// 人员流程节点信息所在节点的人员类型NodeUserType=*多选 +&#43; -单选
	private String nodeUserType;
	// 流程节点的按钮信息的List
	private List<ActionButton> buttonMapList;
	// 流程当前节点属性标示，0.中间节点1.第一个节点2.倒数第二个节点3.当前是最后一个节点
	private String curNodeProperty;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getDisAbled() {
		return disAbled;
	}

	public void setDisAbled(String disAbled) {
		this.disAbled = disAbled;
	}

	/**
	 * maxUserNum and minUserNum are plain strings with no cross-check here. For example, a min of
	 * "3" and a max of "1" are both accepted, so any range rule must be enforced by the code that
	 * reads them.
	 */
	public String getMaxUserNum() {
		return maxUserNum;
	}

	public void setMaxUserNum(String maxUserNum) {
		this.maxUserNum = maxUserNum;
	}

	public String getMinUserNum() {
		return minUserNum;
	}

	public void setMinUserNum(String minUserNum) {
		this.minUserNum = minUserNum;
	}

	public String getSelOtherUserFlag() {
		return selOtherUserFlag;
	}

	public void setSelOtherUserFlag(String selOtherUserFlag) {
		this.selOtherUserFlag = selOtherUserFlag;
	}

	public String getUserItem() {
		return userItem;
	}

	public void setUserItem(String userItem) {
		this.userItem = userItem;
	}

	public String getUserItem_CN() {
		return userItem_CN;
	}

	public void setUserItem_CN(String userItem_CN) {
		this.userItem_CN = userItem_CN;
	}

	public String getUserItemFlag() {
		return userItemFlag;
	}

	public void setUserItemFlag(String userItemFlag) {
		this.userItemFlag = userItemFlag;
	}

	/**
	 * userSize is stored independently of userList, and setting one never updates the other, so
	 * the two can disagree unless the caller sets both.
	 */
	public String getUserSize() {
		return userSize;
	}

	public void setUserSize(String userSize) {
		this.userSize = userSize;
	}

	public String getIsCurrentNode() {
		return isCurrentNode;
	}

	public void setIsCurrentNode(String isCurrentNode) {
		this.isCurrentNode = isCurrentNode;
	}

	public String getCopyUserItem() {
		return copyUserItem;
	}

	public void setCopyUserItem(String copyUserItem) {
		this.copyUserItem = copyUserItem;
	}

	public String getCopyUserItem_CN() {
		return copyUserItem_CN;
	}

	public void setCopyUserItem_CN(String copyUserItem_CN) {
		this.copyUserItem_CN = copyUserItem_CN;
	}

	public String getCopyUserFlag() {
		return copyUserFlag;
	}

	public void setCopyUserFlag(String copyUserFlag) {
		this.copyUserFlag = copyUserFlag;
	}

	public String getCanSelCopyUser() {
		return canSelCopyUser;
	}

	public void setCanSelCopyUser(String canSelCopyUser) {
		this.canSelCopyUser = canSelCopyUser;
	}

	public String getReaSSUserItem() {
		return reaSSUserItem;
	}

	public void setReaSSUserItem(String reaSSUserItem) {
		this.reaSSUserItem = reaSSUserItem;
	}

	public String getReaSSUserItem_CN() {
		return reaSSUserItem_CN;
	}

	public void setReaSSUserItem_CN(String reaSSUserItem_CN) {
		this.reaSSUserItem_CN = reaSSUserItem_CN;
	}

	public String getReaSSFlag() {
		return reaSSFlag;
	}

	public void setReaSSFlag(String reaSSFlag) {
		this.reaSSFlag = reaSSFlag;
	}

	public String getCanReaSSSelUser() {
		return canReaSSSelUser;
	}

	public void setCanReaSSSelUser(String canReaSSSelUser) {
		this.canReaSSSelUser = canReaSSSelUser;
	}

	public String getIsFirstNode() {
		return isFirstNode;
	}

	public void setIsFirstNode(String isFirstNode) {
		this.isFirstNode = isFirstNode;
	}

	/**
	 * nodeUserType is kept as raw text, and the value set here is not checked against the symbols
	 * listed in the field comment.
	 */
	public String getNodeUserType() {
		return nodeUserType;
	}

	public void setNodeUserType(String nodeUserType) {
		this.nodeUserType = nodeUserType;
	}

	/**
	 * These accessors read and write the field buttonMapList. Under JavaBeans naming, the property
	 * they expose is buttonList, so bean-based binding or serialization would use that key.
	 */
	public List<ActionButton> getButtonList() {
		return buttonMapList;
	}

	public void setButtonList(List<ActionButton> buttonList) {
		this.buttonMapList = buttonList;
	}

	public String getCurNodeProperty() {
		return curNodeProperty;
	}

	public void setCurNodeProperty(String curNodeProperty) {
		this.curNodeProperty = curNodeProperty;
	}

	/**
	 * Returns the stored list itself, or null if setUserList was never called.
	 */
	public List<NodeUser> getUserList() {
		return userList;
	}

	public void setUserList(List<NodeUser> userList) {
		this.userList = userList;
	}

}
