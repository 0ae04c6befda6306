/*
 * Backs the to-do screens with remote calls. Each method first names its action on the base object
 * and then fetches one object or a list using the caller's condition map. Nested arrays arrive as
 * JSON text and go through getMapList, and nested objects are parsed only when their text starts
 * with "{". Counts turn failure into 0, and the boolean calls turn it into false.
 */
package module.lyoayd.todoitem.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.todoitem.Constants;
import module.lyoayd.todoitem.entity.DeptInfo;
import module.lyoayd.todoitem.entity.DocSecType;
import module.lyoayd.todoitem.entity.DocType;
import module.lyoayd.todoitem.entity.FieldDetailData;
import module.lyoayd.todoitem.entity.FileItem;
import module.lyoayd.todoitem.entity.FormItem;
import module.lyoayd.todoitem.entity.ItemAttributes;
import module.lyoayd.todoitem.entity.Node;
import module.lyoayd.todoitem.entity.NodeUser;
import module.lyoayd.todoitem.entity.PersonInfo;
import module.lyoayd.todoitem.entity.ProcessBean;
import module.lyoayd.todoitem.entity.ProcessRecord;
import module.lyoayd.todoitem.entity.TodoDealResult;
import module.lyoayd.todoitem.entity.TodoitemDetailInfo;
import module.lyoayd.todoitem.entity.TodoitemInfo;
import module.lyoayd.todoitem.wight.ActionButton;

/**
 * 流程相关的远程DAO: sets the action, fetches, then maps the response maps into entities. A null
 * fetch result is passed on as null; missing text fields become "".
 */
public class TodoitemRemoteDaoImpl extends BaseRemoteDaoImpl implements ITodoitemDao {

	public TodoitemRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
	}

	@Override
	public int getToDoItemCount(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_TODO_ITEM_COUNT);
		// Unlike the list calls, a failed count request gives 0 instead of null.
		return getCount(getObject(condition));
	}

	@Override
	public int getHadToCount(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_HAD_COUNT);
		return getCount(getObject(condition));
	}

	@Override
	public int getEntrustCount(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_ENTRUST_COUNT);
		return getCount(getObject(condition));
	}

	@Override
	public List<TodoitemInfo> getTodoList(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_TODO_ITEM_LIST);
		// The three list calls differ only in their action; all of them are mapped by getItemList.
		return getItemList(getList(condition));
	}

	@Override
	public List<TodoitemInfo> getHadDone(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_HAD_DONE_LIST);
		return getItemList(getList(condition));
	}

	@Override
	public List<TodoitemInfo> getEntrustList(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_ENTRUST_LIST);
		return getItemList(getList(condition));
	}

	@Override
	public TodoitemDetailInfo getDetail(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_TODO_DETAIL);
		Map<String, Object> data = getObject(condition);
		if (data == null) {
			return null;
		}
		TodoitemDetailInfo info = new TodoitemDetailInfo();
		info.setProcessunid(getString(data, "processunid"));
		info.setDocunid(getString(data, "docunid"));
		List<FormItem> formItemList = new ArrayList<FormItem>();
		// getMapList gives an empty list for a missing array, so this loop just does nothing.
		for (Map<String, Object> map : getMapList(data, "formItemList")) {
			FormItem form = new FormItem();
			form.setFieldInfo(getString(map, "fieldInfo"));
			form.setFieldName(getString(map, "fieldName"));
			form.setFieldType(getString(map, "fieldType"));
			form.setFieldValue(getString(map, "fieldValue"));
			form.setFieldNull(getString(map, "fieldNull"));
			form.setFieldColor(getString(map, "fieldColor"));
			form.setAnotherValue(getString(map, "anotherValue"));
			// A field without detail data keeps null, which the detail screen checks for.
			if (map.get("fieldDataDetail") != null && map.get("fieldDataDetail").toString().startsWith("{")) {
				Map<String, Object> detail = JsonUtil.json2Map(map.get("fieldDataDetail").toString());
				FieldDetailData detailData = new FieldDetailData();
				// values stays unset unless it is itself a JSON object.
				if (detail.get("values") != null && detail.get("values").toString().startsWith("{")) {
					detailData.setValues(JsonUtil.json2Map(detail.get("values").toString()));
				}
				detailData.setRelevance(getString(detail, "relevance"));
				detailData.setDeptpicker(getString(detail, "deptpicker"));
				// extra is kept as raw text and is null when absent, unlike getString, which gives
				// "".
				detailData.setExtra(detail.get("extra") == null ? null : detail.get("extra").toString());
				form.setFieldDataDetail(detailData);
			}
			formItemList.add(form);
		}
		info.setFormItemList(formItemList);
		List<FileItem> fileList = new ArrayList<FileItem>();
		for (Map<String, Object> map : getMapList(data, "fileList")) {
			FileItem file = new FileItem();
			file.setFileName(getString(map, "fileName"));
			file.setFileSize(getString(map, "fileSize"));
			file.setFileUrl(getString(map, "fileUrl"));
			fileList.add(file);
		}
		info.setFileList(fileList);
		List<ProcessRecord> recordList = new ArrayList<ProcessRecord>();
		for (Map<String, Object> map : getMapList(data, "processRecordList")) {
			ProcessRecord record = new ProcessRecord();
			record.setIndexNum(getString(map, "indexNum"));
			record.setCurrentNodeId(getString(map, "currentNodeId"));
			record.setCurrentNodeName(getString(map, "currentNodeName"));
			record.setUserid(getString(map, "userid"));
			record.setUsername(getString(map, "username"));
			record.setDeptName(getString(map, "deptName"));
			record.setStartTime(getString(map, "startTime"));
			record.setEndTime(getString(map, "endTime"));
			record.setRemark(getString(map, "remark"));
			record.setNextNodeName(getString(map, "nextNodeName"));
			record.setRouterActionId(getString(map, "routerActionId"));
			record.setRouterActionName(getString(map, "routerActionName"));
			recordList.add(record);
		}
		info.setProcessRecordList(recordList);
		return info;
	}

	@Override
	public ProcessBean openProcess(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_PROCESS);
		Map<String, Object> data = getObject(condition);
		if (data == null) {
			return null;
		}
		ProcessBean bean = new ProcessBean();
		bean.setDocunid(getString(data, "docunid"));
		bean.setProcessunid(getString(data, "processunid"));
		bean.setCurrentNodeId(getString(data, "currentNodeId"));
		bean.setCurrentNodeName(getString(data, "currentNodeName"));
		bean.setProcessName(getString(data, "processName"));
		bean.setAuthor(getString(data, "author"));
		List<Node> nodes = new ArrayList<Node>();
		// Each next node carries its own user and button arrays, which are parsed the same way one
		// level down.
		for (Map<String, Object> map : getMapList(data, "nextNodeList")) {
			Node node = new Node();
			node.setNodeId(getString(map, "nodeId"));
			node.setNodeName(getString(map, "nodeName"));
			node.setNodeType(getString(map, "nodeType"));
			// Flags and limits such as checked and maxUserNum stay as the received text; nothing
			// here converts them.
			node.setChecked(getString(map, "checked"));
			node.setDisAbled(getString(map, "disAbled"));
			node.setMaxUserNum(getString(map, "maxUserNum"));
			node.setMinUserNum(getString(map, "minUserNum"));
			node.setSelOtherUserFlag(getString(map, "selOtherUserFlag"));
			node.setUserItemFlag(getString(map, "userItemFlag"));
			node.setIsCurrentNode(getString(map, "isCurrentNode"));
			node.setCopyUserItem(getString(map, "copyUserItem"));
			node.setReaSSFlag(getString(map, "reaSSFlag"));
			node.setNodeUserType(getString(map, "nodeUserType"));
			List<NodeUser> users = new ArrayList<NodeUser>();
			for (Map<String, Object> u : getMapList(map, "userList")) {
				NodeUser user = new NodeUser();
				user.setUserId(getString(u, "userId"));
				user.setUserName(getString(u, "userName"));
				users.add(user);
			}
			node.setUserList(users);
			List<ActionButton> buttons = new ArrayList<ActionButton>();
			for (Map<String, Object> b : getMapList(map, "buttonList")) {
				ActionButton button = new ActionButton();
				button.setAction(getString(b, "action"));
				button.setValue(getString(b, "value"));
				buttons.add(button);
			}
			node.setButtonList(buttons);
			nodes.add(node);
		}
		bean.setNextNodeList(nodes);
		return bean;
	}

	@Override
	public TodoDealResult runProcess(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_RUN_PROCESS);
		Map<String, Object> data = getObject(condition);
		if (data == null) {
			return null;
		}
		TodoDealResult result = new TodoDealResult();
		// Success needs the exact text "true"; a missing value or any other spelling gives false.
		result.setSuccess("true".equals(getString(data, "success")));
		result.setMsg(getString(data, "msg"));
		return result;
	}

	@Override
	public String getMyRemark(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_REMARK);
		Map<String, Object> data = getObject(condition);
		// Returns null when the request failed and "" when the response has no remark.
		return data == null ? null : getString(data, "remark");
	}

	@Override
	public boolean runBackProcess(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_RUN_BACK_PROCESS);
		Map<String, Object> data = getObject(condition);
		// Returns false both when the request failed and when the server did not report success.
		return data != null && "true".equals(getString(data, "success"));
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_ROOT_DEPT);
		List<Map<String, Object>> dataList = getList(condition);
		// Stays null on a failed fetch; an empty response gives an empty list.
		List<DeptInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<DeptInfo>();
			for (Map<String, Object> map : dataList) {
				DeptInfo rootDept = new DeptInfo();
				rootDept.setDeptId(getString(map, "bmdm"));
				rootDept.setDeptName(getString(map, "bmmc"));
				list.add(rootDept);
			}
		}
		return list;
	}

	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> condition) throws Exception {
		// Two levels below the asked department; the top reads deptId/deptName, the levels
		// below bmdm/bmmc.
		setActionName(Constants.ACTION_GET_DEPT_LIST);
		Map<String, Object> data = getObject(condition);
		DeptInfo info = null;
		if (data != null) {
			info = new DeptInfo();
			info.setDeptId(getString(data, "deptId"));
			info.setDeptName(getString(data, "deptName"));
			List<DeptInfo> firstList = new ArrayList<DeptInfo>();
			for (Map<String, Object> map : getMapList(data, "subDeptList")) {
				DeptInfo firstDeptInfo = new DeptInfo();
				firstDeptInfo.setDeptId(getString(map, "bmdm"));
				firstDeptInfo.setDeptName(getString(map, "bmmc"));
				List<DeptInfo> secondList = new ArrayList<DeptInfo>();
				// Second-level entries get no sub list set, so departments deeper than that are
				// not read.
				for (Map<String, Object> map1 : getMapList(map, "subDeptList")) {
					DeptInfo secondDeptInfo = new DeptInfo();
					secondDeptInfo.setDeptId(getString(map1, "bmdm"));
					secondDeptInfo.setDeptName(getString(map1, "bmmc"));
					secondList.add(secondDeptInfo);
				}
				firstDeptInfo.setSubDeptList(secondList);
				firstList.add(firstDeptInfo);
			}
			info.setSubDeptList(firstList);
		}
		return info;
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_PERSON_BY_DEPT);
		List<Map<String, Object>> dataList = getList(condition);
		List<PersonInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<PersonInfo>();
			for (Map<String, Object> map : dataList) {
				PersonInfo person = new PersonInfo();
				person.setBmdm(getString(map, "bmdm"));
				person.setBmmc(getString(map, "bmmc"));
				person.setSjhm(getString(map, "sjhm"));
				person.setXb(getString(map, "xb"));
				person.setYhm(getString(map, "yhm"));
				person.setYhxm(getString(map, "yhxm"));
				list.add(person);
			}
		}
		return list;
	}

	@Override
	public List<DocType> getSeniorType(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_DOC_NO);
		List<Map<String, Object>> dataList = getList(condition);
		List<DocType> list = null;
		if (dataList != null) {
			list = new ArrayList<DocType>();
			for (Map<String, Object> map : dataList) {
				DocType type = new DocType();
				type.setTypeNum(getString(map, "typeNum"));
				type.setSubject(getString(map, "subject"));
				type.setNo(getString(map, "no"));
				list.add(type);
			}
		}
		return list;
	}

	@Override
	public List<DocSecType> getJuniorType(Map<String, Object> condition) throws Exception {
		setActionName(Constants.ACTION_GET_DOC_JUN_NO);
		List<Map<String, Object>> dataList = getList(condition);
		List<DocSecType> list = null;
		if (dataList != null) {
			list = new ArrayList<DocSecType>();
			for (Map<String, Object> map : dataList) {
				DocSecType type = new DocSecType();
				type.setDocUNID(getString(map, "docUNID"));
				ItemAttributes attributes = new ItemAttributes();
				// An ItemAttributes is always attached; its fields stay unset when itemAttributes
				// is not a JSON object.
				if (map.get("itemAttributes") != null && map.get("itemAttributes").toString().startsWith("{")) {
					Map<String, Object> attr = JsonUtil.json2Map(map.get("itemAttributes").toString());
					attributes.setSubject(getString(attr, "subject"));
					attributes.setNo(getString(attr, "no"));
				}
				type.setItemAttributes(attributes);
				list.add(type);
			}
		}
		return list;
	}

	/**
	 * The count sent as text under "count"; a failed request counts as 0.
	 */
	private int getCount(Map<String, Object> data) {
		// getString gives "" for a missing value or JSON null, so both count as 0. "12" parses to
		// 12, and non-numeric text throws NumberFormatException.
		if (data == null || getString(data, "count").equals("")) {
			return 0;
		}
		return Integer.parseInt(getString(data, "count"));
	}

	private List<TodoitemInfo> getItemList(List<Map<String, Object>> dataList) {
		List<TodoitemInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<TodoitemInfo>();
			for (Map<String, Object> map : dataList) {
				TodoitemInfo info = new TodoitemInfo();
				info.setSubject(getString(map, "subject"));
				info.setDocNumber(getString(map, "docNumber"));
				info.setProcessName(getString(map, "processName"));
				info.setCreated(getString(map, "created"));
				info.setIndexNum(getString(map, "indexNum"));
				info.setCurrentStatus(getString(map, "currentStatus"));
				info.setAddName(getString(map, "addName"));
				info.setAuthor(getString(map, "author"));
				info.setDocunid(getString(map, "docunid"));
				info.setProcessunid(getString(map, "processunid"));
				info.setArriveTime(getString(map, "arriveTime"));
				info.setFromUserName(getString(map, "fromUserName"));
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * A nested array sent as JSON; missing or empty gives an empty list.
	 */
	private List<Map<String, Object>> getMapList(Map<String, Object> map, String key) throws Exception {
		// A missing key, "" or any text not starting with "[" gives an empty list; only array text
		// is parsed.
		String text = map.get(key) == null ? "" : map.get(key).toString();
		if (!text.startsWith("[")) {
			return new ArrayList<Map<String, Object>>();
		}
		return JsonUtil.jsonArray2List(text);
	}

	private String getString(Map<String, Object> map, String key) {
		Object value = map.get(key);
		// JSONObject.NULL is how org.json marks a JSON null, and its text is "null", so it is
		// mapped to "" explicitly.
		return value == null || value == org.json.JSONObject.NULL ? "" : value.toString();
	}
}
