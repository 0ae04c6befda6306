package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.SchoolServer.Fail;
import server.SchoolServer.Request;

/**
 * The mail operations of the server stand-in, for both mail APIs (lyoa_inboxMail and
 * jlyoa_innerMail) on one store: table "mail" holds a row per user's copy of a mail, with its
 * owner and box (rec, send, dra, del; fromBox is where a deleted one came from). Sending puts a
 * copy in each recipient's received box and one in the sender's sent box. Also the department
 * APIs (department, jlyoa_department): table "mail_dept" (bmdm, bmmc, sjbmdm = parent), the
 * people being the user table's users by bmdm.
 */
public class Mail {

	static final String[] BOXES = { "rec", "send", "dra", "del" };

	static List<Map<String, Object>> box(Request req, String box) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : SchoolServer.table("mail")) {
			if (req.userId().equals(m.get("owner")) && box.equals(m.get("box"))) {
				out.add(0, m);
			}
		}
		return out;
	}

	/** The user's own copy named by emailId, in this box when one is given. */
	static Map<String, Object> mine(Request req, String box) {
		for (Map<String, Object> m : SchoolServer.table("mail")) {
			if (req.param("emailId").equals(m.get("emailId")) && req.userId().equals(m.get("owner"))) {
				if (box.length() > 0 && !box.equals(m.get("box"))) {
					break;
				}
				return m;
			}
		}
		throw new Fail(1005, "邮件不存在");
	}

	static JSONArray rows(List<Map<String, Object>> rows) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> m : rows) {
			out.put(SchoolServer.view(null, m));
		}
		return out;
	}

	static JSONObject msg(String msg) throws Exception {
		return new JSONObject().put("msg", msg);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static Map<String, Object> user(String id) {
		for (Map<String, Object> u : SchoolServer.table("user")) {
			if (id.equals(SchoolServer.userId(u))) {
				return u;
			}
		}
		return null;
	}

	/** A new row of this user's with the mail's fields from the request. */
	static Map<String, Object> newRow(Request req, String box) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("emailId", SchoolServer.nextId(SchoolServer.table("mail"), "emailId"));
		m.put("owner", req.userId());
		m.put("box", box);
		m.put("senderId", req.userId());
		m.put("senderName", req.user.get("xm"));
		m.put("sendTime", "");
		m.put("isRead", "1");
		m.put("attachment", new JSONArray());
		fill(req, m);
		SchoolServer.table("mail").add(m);
		return m;
	}

	/** Title, content and recipients (names from the user table) from the request. */
	static void fill(Request req, Map<String, Object> m) {
		StringBuilder names = new StringBuilder();
		for (String id : req.param("toIds").split(",")) {
			Map<String, Object> u = user(id);
			if (u != null) {
				names.append(names.length() > 0 ? "," : "").append(u.get("xm"));
			}
		}
		m.put("title", req.param("title"));
		m.put("content", req.param("content"));
		m.put("toIds", req.param("toIds"));
		m.put("toNames", names.toString());
		m.put("updateTime", now());
	}

	/** Sends the sender's row m: it goes to the sent box and a copy to each recipient. */
	static JSONObject deliver(Map<String, Object> m) throws Exception {
		String toIds = String.valueOf(m.get("toIds"));
		if (toIds.length() == 0) {
			throw new Fail(1005, "请选择收件人");
		}
		for (String id : toIds.split(",")) {
			if (user(id) == null) {
				throw new Fail(1005, "收件人不存在：" + id);
			}
		}
		m.put("box", "send");
		m.put("sendTime", now());
		for (String id : toIds.split(",")) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(m);
			copy.put("emailId", SchoolServer.nextId(SchoolServer.table("mail"), "emailId"));
			copy.put("owner", id);
			copy.put("box", "rec");
			copy.put("isRead", "0");
			SchoolServer.table("mail").add(copy);
		}
		return msg("发送成功");
	}

	public static Object count(Request req) throws Exception {
		int unread = 0;
		for (Map<String, Object> m : box(req, "rec")) {
			unread += "0".equals(m.get("isRead")) ? 1 : 0;
		}
		return new JSONObject().put("unreadCount", String.valueOf(unread))
				.put("receiveCount", String.valueOf(box(req, "rec").size()))
				.put("sendCount", String.valueOf(box(req, "send").size()))
				.put("draftCount", String.valueOf(box(req, "dra").size()))
				.put("deleteCount", String.valueOf(box(req, "del").size()));
	}

	/** One box, named by the route's "box", newest first. */
	public static Object list(Request req) throws Exception {
		return rows(box(req, req.route.getString("box")));
	}

	/** One box, named by the listType parameter: {listType, emailList}. */
	public static Object emailList(Request req) throws Exception {
		String type = req.param("listType");
		if (!java.util.Arrays.asList(BOXES).contains(type)) {
			throw new Fail(1005, "邮箱类型错误");
		}
		return new JSONObject().put("listType", type).put("emailList", rows(box(req, type)));
	}

	public static Object detail(Request req) throws Exception {
		return SchoolServer.view(null, mine(req, ""));
	}

	public static Object send(Request req) throws Exception {
		Map<String, Object> m = newRow(req, "dra");
		try {
			return deliver(m);
		} catch (Fail f) {
			SchoolServer.table("mail").remove(m);
			throw f;
		}
	}

	/** A reply to one of the user's mails: sent like a new one. */
	public static Object reply(Request req) throws Exception {
		mine(req, "");
		return send(req);
	}

	public static Object saveDraft(Request req) throws Exception {
		newRow(req, "dra");
		return msg("已存为草稿");
	}

	public static Object updateDraft(Request req) throws Exception {
		fill(req, mine(req, "dra"));
		return msg("草稿已保存");
	}

	public static Object sendDraft(Request req) throws Exception {
		Map<String, Object> m = mine(req, "dra");
		fill(req, m);
		return deliver(m);
	}

	/**
	 * Moves the mail to the deleted box (from the route's "box" when given); one already there is
	 * removed. Answers the box it was in as listType.
	 */
	public static Object delete(Request req) throws Exception {
		Map<String, Object> m = mine(req, req.route.optString("box"));
		String from = String.valueOf(m.get("box"));
		if ("del".equals(from)) {
			SchoolServer.table("mail").remove(m);
		} else {
			m.put("fromBox", from);
			m.put("box", "del");
		}
		return msg("删除成功").put("listType", from);
	}

	/** Removes a mail of the deleted box. */
	public static Object remove(Request req) throws Exception {
		SchoolServer.table("mail").remove(mine(req, "del"));
		return msg("已彻底删除");
	}

	public static Object restore(Request req) throws Exception {
		Map<String, Object> m = mine(req, "del");
		m.put("box", m.containsKey("fromBox") ? m.remove("fromBox") : "rec");
		return msg("已恢复");
	}

	public static Object empty(Request req) throws Exception {
		SchoolServer.table("mail").removeAll(box(req, "del"));
		return msg("已清空");
	}

	public static Object read(Request req) throws Exception {
		mine(req, "").put("isRead", "1");
		return msg("已读");
	}

	static Map<String, Object> dept(String bmdm) {
		for (Map<String, Object> d : SchoolServer.table("mail_dept")) {
			if (bmdm.equals(d.get("bmdm"))) {
				return d;
			}
		}
		throw new Fail(1005, "部门不存在");
	}

	/** The departments under this one, depth levels down, as [{bmdm, bmmc, subDeptList}]. */
	static JSONArray subDepts(String bmdm, int depth) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> d : SchoolServer.table("mail_dept")) {
			if (bmdm.equals(d.get("sjbmdm"))) {
				out.put(new JSONObject().put("bmdm", d.get("bmdm")).put("bmmc", d.get("bmmc"))
						.put("subDeptList", depth > 1 ? subDepts(String.valueOf(d.get("bmdm")), depth - 1) : new JSONArray()));
			}
		}
		return out;
	}

	public static Object rootDepartment(Request req) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> d : SchoolServer.table("mail_dept")) {
			if ("".equals(d.get("sjbmdm"))) {
				out.put(new JSONObject().put("bmdm", d.get("bmdm")).put("bmmc", d.get("bmmc")));
			}
		}
		return out;
	}

	/** The department named by deptId with two levels of departments under it. */
	public static Object departmentTree(Request req) throws Exception {
		Map<String, Object> d = dept(req.param("deptId"));
		return new JSONObject().put("deptId", d.get("bmdm")).put("deptName", d.get("bmmc"))
				.put("subDeptList", subDepts(String.valueOf(d.get("bmdm")), 2));
	}

	/** The people of a department and of the departments under it. */
	public static Object userByDepartment(Request req) throws Exception {
		List<String> depts = new ArrayList<String>();
		depts.add(String.valueOf(dept(req.param("department")).get("bmdm")));
		for (int i = 0; i < depts.size(); i++) {
			for (Map<String, Object> d : SchoolServer.table("mail_dept")) {
				if (depts.get(i).equals(d.get("sjbmdm"))) {
					depts.add(String.valueOf(d.get("bmdm")));
				}
			}
		}
		JSONArray out = new JSONArray();
		for (Map<String, Object> u : SchoolServer.table("user")) {
			if (depts.contains(String.valueOf(u.get("bmdm")))) {
				out.put(new JSONObject().put("bmdm", u.get("bmdm")).put("bmmc", u.get("bmmc"))
						.put("sjhm", u.get("sjhm")).put("xb", u.get("xb"))
						.put("yhm", SchoolServer.userId(u)).put("yhxm", u.get("xm")));
			}
		}
		return out;
	}
}
