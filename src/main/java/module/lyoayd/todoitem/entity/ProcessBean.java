/*
 * Carries the state of one document's workflow step: its document and process ids, the current
 * node, the user action, lock and admin flags, the document body as an XML string, an extension
 * string, and the list of Node objects that can come next. All members are Strings except that
 * list, and each is null until set. The class does no parsing or validation, so codes such as
 * lockFlag only mean something to whoever reads them.
 */
package module.lyoayd.todoitem.entity;

import java.util.List;

/**
 * 流程节点的对象
 */
public class ProcessBean {
	// 文档ID
	private String docunid;
	// 流程节点ID
	private String processunid;
	// 流程号
	private String processINSNum;
	// 流程新旧状态标志
	private String newDocFlag;
	// 作者
	private String author;
	// 当前节点id
	private String currentNodeId;
	// 当前节点名称
	private String currentNodeName;
	// 用户作出的决定
	private String userAction;
	// 流程节点名
	private String processName;
	// 流程锁定标志。0表示可以修改流程内容1表示流程已经锁定，不能修改流程图2表示当前公文已经结束
	private String lockFlag;
	// 是否是定义流程管理员用户
	private String ISProcessAdmin;
	// 文档内容
	private String docXML;
	// 作者的名称
	private String authorUnFlag;
	// 扩展参数输出对象
	private String extOutPutPARAM;
	// 下一节点信息的集合
	private List<Node> nextNodeList;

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

	public String getProcessINSNum() {
		return processINSNum;
	}

	public void setProcessINSNum(String processINSNum) {
		this.processINSNum = processINSNum;
	}

	public String getNewDocFlag() {
		return newDocFlag;
	}

	public void setNewDocFlag(String newDocFlag) {
		this.newDocFlag = newDocFlag;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCurrentNodeId() {
		return currentNodeId;
	}

	public void setCurrentNodeId(String currentNodeId) {
		this.currentNodeId = currentNodeId;
	}

	public String getCurrentNodeName() {
		return currentNodeName;
	}

	public void setCurrentNodeName(String currentNodeName) {
		this.currentNodeName = currentNodeName;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getLockFlag() {
		return lockFlag;
	}

	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}

	public String getISProcessAdmin() {
		return ISProcessAdmin;
	}

	/**
	 * The field name differs from the parameter by case, so the assignment needs no this.
	 * JavaBeans naming keeps the property name as ISProcessAdmin because its first two letters are
	 * capitals.
	 */
	public void setISProcessAdmin(String iSProcessAdmin) {
		ISProcessAdmin = iSProcessAdmin;
	}

	public String getDocXML() {
		return docXML;
	}

	public void setDocXML(String docXML) {
		this.docXML = docXML;
	}

	public String getAuthorUnFlag() {
		return authorUnFlag;
	}

	public void setAuthorUnFlag(String authorUnFlag) {
		this.authorUnFlag = authorUnFlag;
	}

	public String getExtOutPutPARAM() {
		return extOutPutPARAM;
	}

	public void setExtOutPutPARAM(String extOutPutPARAM) {
		this.extOutPutPARAM = extOutPutPARAM;
	}

	/**
	 * Returns the stored list reference, or null if none was set. An unset list (null) and an
	 * empty list are therefore distinct states for callers to handle.
	 */
	public List<Node> getNextNodeList() {
		return nextNodeList;
	}

	public void setNextNodeList(List<Node> nextNodeList) {
		this.nextNodeList = nextNodeList;
	}
}
