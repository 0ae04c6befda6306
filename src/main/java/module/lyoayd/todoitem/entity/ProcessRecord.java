/*
 * Holds one row of a document's workflow history: which node handled it, who processed it and from
 * which department, a set of timing values, the route taken, and the next node and users. Every
 * field is a String, timings included, so no durations are computed here. Values such as difTime
 * or overTime arrive already formatted from whoever fills the record. Fields start as null and
 * change only through setters.
 */
package module.lyoayd.todoitem.entity;

/**
 * No constructor, equals or hashCode is declared, so two records holding the same values are still
 * distinct objects in sets and maps.
 */
public class ProcessRecord {
	private String indexNum;
	private String docunid;
	private String processunid;
	// 节点索引
	private String orunid;
	// 当前节点/发送节点
	private String currentNodeId;
	// 流程名称
	private String ProcessName;
	// 流程节点名称/发送节点
	private String currentNodeName;
	// 处理人ID
	private String userid;
	// 处理人名称
	private String username;
	// 处理人部门
	private String deptName;
	// 流程停留时间
	private String processduration;
	// 开始时间
	private String startTime;
	// 到达时间/发送时间
	private String firstReadTime;
	// 完成时间
	private String endTime;
	// 处理时间
	private String difTime;
	// 综合时间
	private String overTime;
	// 下发节点信息处理时间
	private String remark;
	// 时间状态
	private String remarkType;
	// 下一个节点名称
	private String nextNodeName;
	// 流转过程
	private String routerActionId;
	// 流转过程
	private String routerActionName;
	// 下一个节点处理人
	private String nextUserList;
	// 是否阅批标志Y表示阅批他人N表示常规流转
	private String isReadFlag;
	// 是否显示空列表的阅批人员/******0.默认不显示1.显示区别于IsReadFlag
	private String showBlankFlag;

	public String getDocunid() {
		return docunid;
	}

	public void setDocunid(String docunid) {
		this.docunid = docunid;
	}

	public String getProcessunid() {
		return processunid;
	}

	public void setProcessunid(String processunid) {
		this.processunid = processunid;
	}

	public String getCurrentNodeId() {
		return currentNodeId;
	}

	public void setCurrentNodeId(String currentNodeId) {
		this.currentNodeId = currentNodeId;
	}

	public String getOrunid() {
		return orunid;
	}

	public void setOrunid(String orunid) {
		this.orunid = orunid;
	}

	public String getProcessName() {
		return ProcessName;
	}

	/**
	 * The field is spelled ProcessName with a capital, so the setter assigns it without this,
	 * while the getter still exposes the bean property as processName.
	 */
	public void setProcessName(String processName) {
		ProcessName = processName;
	}

	public String getCurrentNodeName() {
		return currentNodeName;
	}

	public void setCurrentNodeName(String currentNodeName) {
		this.currentNodeName = currentNodeName;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getProcessduration() {
		return processduration;
	}

	public void setProcessduration(String processduration) {
		this.processduration = processduration;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getFirstReadTime() {
		return firstReadTime;
	}

	public void setFirstReadTime(String firstReadTime) {
		this.firstReadTime = firstReadTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDifTime() {
		return difTime;
	}

	public void setDifTime(String difTime) {
		this.difTime = difTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public String getRemarkType() {
		return remarkType;
	}

	public void setRemarkType(String remarkType) {
		this.remarkType = remarkType;
	}

	public String getRouterActionId() {
		return routerActionId;
	}

	public void setRouterActionId(String routerActionId) {
		this.routerActionId = routerActionId;
	}

	public String getRouterActionName() {
		return routerActionName;
	}

	public void setRouterActionName(String routerActionName) {
		this.routerActionName = routerActionName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * nextUserList is a single String rather than a List, so callers must pack several users into
	 * that text and split them back out.
	 */
	public String getNextUserList() {
		return nextUserList;
	}

	public void setNextUserList(String nextUserList) {
		this.nextUserList = nextUserList;
	}

	public String getNextNodeName() {
		return nextNodeName;
	}

	public void setNextNodeName(String nextNodeName) {
		this.nextNodeName = nextNodeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * isReadFlag and showBlankFlag are independent: setting one never changes the other, and
	 * values outside those named in the field comments are stored as is.
	 */
	public String getIsReadFlag() {
		return isReadFlag;
	}

	public void setIsReadFlag(String isReadFlag) {
		this.isReadFlag = isReadFlag;
	}

	public String getShowBlankFlag() {
		return showBlankFlag;
	}

	public void setShowBlankFlag(String showBlankFlag) {
		this.showBlankFlag = showBlankFlag;
	}

	public String getIndexNum() {
		return indexNum;
	}

	public void setIndexNum(String indexNum) {
		this.indexNum = indexNum;
	}
}
