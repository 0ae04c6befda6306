package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.SchoolServer.Fail;
import server.SchoolServer.Request;

/**
 * The to-do module's workflow of the server stand-in. Each user's items are
 * todoitem_task rows (state todo, done or entrust) on a document (todoitem_doc) that sits at a
 * node of its flow (todoitem_node). openProcess gives the current node's buttons and its next
 * nodes with their candidates; runProcess applies the form changes, closes the user's task,
 * opens tasks for the chosen participants (or the reassigned user, or the drafter when sent
 * back) and records the step in the document's routing history. People come from the org tree
 * (Org).
 */
public class Todo {

	static Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : SchoolServer.table(table)) {
			if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
				return row;
			}
		}
		return null;
	}

	static Map<String, Object> doc(Request req) {
		for (Map<String, Object> d : SchoolServer.table("todoitem_doc")) {
			if (req.param("docUNID").equals(d.get("docunid")) && req.param("processUNID").equals(d.get("processunid"))) {
				return d;
			}
		}
		throw new Fail(1005, "文档不存在");
	}

	/** The logged-in user's open task on the document, or null. */
	static Map<String, Object> myTask(Request req, Map<String, Object> doc) {
		for (Map<String, Object> t : SchoolServer.table("todoitem_task")) {
			if (req.userId().equals(t.get("user")) && "todo".equals(t.get("state")) && doc.get("docunid").equals(t.get("docunid"))) {
				return t;
			}
		}
		return null;
	}

	static Map<String, Object> node(Map<String, Object> doc, String nodeId) {
		for (Map<String, Object> n : SchoolServer.table("todoitem_node")) {
			if (doc.get("flow").equals(n.get("flow")) && nodeId.equals(n.get("nodeId"))) {
				return n;
			}
		}
		throw new Fail(1005, "节点不存在");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static Object openProcess(Request req) throws Exception {
		Map<String, Object> doc = doc(req);
		Map<String, Object> task = myTask(req, doc);
		JSONObject out = new JSONObject().put("docunid", doc.get("docunid")).put("processunid", doc.get("processunid"))
				.put("processName", doc.get("processName")).put("author", doc.get("addName"));
		JSONArray nodes = new JSONArray();
		// a document the user has no open task on is only read (no next nodes)
		if (task != null) {
			Map<String, Object> current = node(doc, (String) task.get("nodeId"));
			out.put("currentNodeId", current.get("nodeId")).put("currentNodeName", current.get("nodeName"));
			nodes.put(new JSONObject().put("nodeId", current.get("nodeId")).put("nodeName", current.get("nodeName"))
					.put("isCurrentNode", "1").put("checked", "false").put("disAbled", "true").put("nodeType", "")
					.put("nodeUserType", "").put("userItemFlag", "0").put("reaSSFlag", current.get("reaSSFlag"))
					.put("buttonList", current.get("buttonList")).put("userList", new JSONArray()));
			JSONArray next = (JSONArray) current.get("next");
			for (int i = 0; i < next.length(); i++) {
				JSONObject n = next.getJSONObject(i);
				JSONObject o = new JSONObject(n.toString());
				o.remove("users");
				o.put("nodeName", node(doc, n.getString("nodeId")).get("nodeName")).put("isCurrentNode", "0").put("copyUserItem", "");
				JSONArray users = new JSONArray();
				JSONArray ids = n.getJSONArray("users");
				for (int j = 0; j < ids.length(); j++) {
					users.put(new JSONObject().put("userId", ids.getString(j)).put("userName", Org.person(ids.getString(j)).get("yhxm")));
				}
				o.put("userList", users);
				nodes.put(o);
			}
		}
		return out.put("nextNodeList", nodes);
	}

	public static Object runProcess(Request req) throws Exception {
		Map<String, Object> doc = doc(req);
		Map<String, Object> task = myTask(req, doc);
		if (task == null) {
			throw new Fail(1005, "该事项已处理");
		}
		Map<String, Object> current = node(doc, (String) task.get("nodeId"));
		String action = req.param("action");
		String verdict;
		String actionName;
		List<String> nextNames = new ArrayList<String>();
		List<String[]> newTasks = new ArrayList<String[]>();
		String msg;
		if ("GoToReassignment".equalsIgnoreCase(action)) {
			Map<String, Object> to = Org.person(req.param("nextUserList"));
			newTasks.add(new String[] { (String) to.get("yhm"), (String) current.get("nodeId") });
			nextNames.add((String) current.get("nodeName"));
			task.put("state", "entrust");
			task.put("author", to.get("yhxm"));
			verdict = "r";
			actionName = "转他人处理";
			msg = "已转交" + to.get("yhxm") + "处理";
		} else if ("gotoprvuser".equalsIgnoreCase(action) || "gotofirstnode".equalsIgnoreCase(action)) {
			// back to the drafter at the first node
			Map<String, Object> first = find("todoitem_node", "first", "1");
			newTasks.add(new String[] { (String) doc.get("author"), (String) first.get("nodeId") });
			nextNames.add((String) first.get("nodeName"));
			task.put("state", "done");
			verdict = "n";
			actionName = "退回";
			msg = "已退回";
		} else {
			// every chosen next node gets its participants ("userId$nodeId,..."); an end node none
			List<String> nodeIds = new ArrayList<String>();
			for (String id : req.param("nextNodeId").split(",")) {
				if (id.length() > 0 && !nodeIds.contains(id)) {
					nodeIds.add(id);
				}
			}
			if (nodeIds.isEmpty()) {
				throw new Fail(1005, "请选择后继节点");
			}
			for (String pair : req.param("nextUserList").split(",")) {
				String[] un = pair.split("\\$");
				if (un.length == 2 && nodeIds.contains(un[1])) {
					Org.person(un[0]);
					newTasks.add(un);
				}
			}
			for (String id : nodeIds) {
				Map<String, Object> n = node(doc, id);
				boolean staffed = "1".equals(n.get("end"));
				for (String[] un : newTasks) {
					staffed |= un[1].equals(id);
				}
				if (!staffed) {
					throw new Fail(1005, "所有后继节点都要有参与人");
				}
				nextNames.add((String) n.get("nodeName"));
			}
			task.put("state", "done");
			verdict = "y";
			actionName = buttonName(current, action);
			msg = "办理成功";
		}
		applyForm(doc, req.param("docXMLMap"));
		takeDocNo(req, doc);
		String status = String.join(",", nextNames);
		doc.put("currentStatus", status);
		task.put("currentStatus", status);
		for (String[] un : newTasks) {
			Map<String, Object> t = new LinkedHashMap<String, Object>(task);
			t.put("id", SchoolServer.nextId(SchoolServer.table("todoitem_task"), "id"));
			t.put("user", un[0]);
			t.put("state", "todo");
			t.put("nodeId", un[1]);
			t.put("author", Org.person(un[0]).get("yhxm"));
			t.put("arriveTime", now());
			t.put("currentStatus", node(doc, un[1]).get("nodeName"));
			SchoolServer.table("todoitem_task").add(t);
		}
		JSONArray records = (JSONArray) doc.get("processRecordList");
		Map<String, Object> me = Org.person(req.userId());
		records.put(new JSONObject().put("indexNum", String.valueOf(records.length() + 1)).put("currentNodeId", current.get("nodeId"))
				.put("currentNodeName", current.get("nodeName")).put("userid", me.get("yhm")).put("username", me.get("yhxm"))
				.put("deptName", me.get("bmmc")).put("startTime", task.get("arriveTime")).put("endTime", now())
				.put("remark", req.param("remark")).put("routerActionId", verdict).put("routerActionName", actionName)
				.put("nextNodeName", status));
		return new JSONObject().put("success", "true").put("msg", msg);
	}

	static String buttonName(Map<String, Object> node, String action) throws Exception {
		JSONArray buttons = (JSONArray) node.get("buttonList");
		for (int i = 0; i < buttons.length(); i++) {
			if (action.equalsIgnoreCase(buttons.getJSONObject(i).getString("action"))) {
				return buttons.getJSONObject(i).getString("value");
			}
		}
		throw new Fail(1005, "不支持的操作: " + action);
	}

	/**
	 * Form changes come as "!##!name!#!1280!#!value!##!..."; a picker's shown names come under the
	 * field's relevance name, and a choice given by its label is stored by its key.
	 */
	static void applyForm(Map<String, Object> doc, String docXMLMap) throws Exception {
		JSONArray form = (JSONArray) doc.get("formItemList");
		for (String part : docXMLMap.split("!##!")) {
			String[] kv = part.split("!#!", 3);
			if (kv.length < 3) {
				continue;
			}
			for (int i = 0; i < form.length(); i++) {
				JSONObject f = form.getJSONObject(i);
				JSONObject detail = f.optJSONObject("fieldDataDetail");
				if (kv[0].equals(f.getString("fieldName"))) {
					f.put("fieldValue", toKeys(detail == null ? null : detail.optJSONObject("values"), kv[2]));
				} else if (detail != null && kv[0].equals(detail.optString("relevance"))) {
					f.put("anotherValue", kv[2]);
				}
			}
		}
	}

	static String toKeys(JSONObject values, String value) {
		if (values == null || values.has(value)) {
			return value;
		}
		List<String> keys = new ArrayList<String>();
		for (String label : value.split(",")) {
			String key = label;
			for (Iterator<String> it = values.keys(); it.hasNext();) {
				String k = it.next();
				if (label.equals(values.optString(k))) {
					key = k;
				}
			}
			keys.add(key);
		}
		return String.join(",", keys);
	}

	/** A document number "X[2024]13号" in a senior type moves that type's last number on. */
	static void takeDocNo(Request req, Map<String, Object> doc) {
		Map<String, Object> type = find("todoitem_doctype", "typeNum", req.param("bigTypeNum"));
		String docNo = req.param("docXMLMap").replaceAll(".*!##!docNo!#!1280!#!([^!]*)!##!.*", "$1");
		if (type != null && docNo.matches(".*\\]\\d+号")) {
			int no = Integer.parseInt(docNo.replaceAll(".*\\](\\d+)号", "$1"));
			if (no > Integer.parseInt(String.valueOf(type.get("no")))) {
				type.put("no", String.valueOf(no));
			}
		}
	}
}
