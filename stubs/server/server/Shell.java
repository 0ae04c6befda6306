package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.SchoolServer.Fail;
import server.SchoolServer.Request;

/**
 * The shell's operations of the server stand-in: login and logout, each user's own app list
 * (user_app rows joined with the app table), changes to the user's own record (password,
 * contact details) and message subscriptions (msg_sub rows joined with msg_module).
 */
public class Shell {

	public static Object login(Request req) throws Exception {
		for (Map<String, Object> u : SchoolServer.table("user")) {
			String name = req.param("userName");
			if (name.length() > 0 && (name.equals(u.get("zgh")) || name.equals(u.get("xh")))) {
				if (!req.param("password").equals(u.get("password"))) {
					break;
				}
				JSONObject data = new JSONObject();
				for (Map.Entry<String, Object> e : u.entrySet()) {
					if (!e.getKey().equals("password") && !e.getKey().equals("mode")) {
						data.put(e.getKey(), e.getValue());
					}
				}
				if ("session".equals(u.get("mode"))) {
					// one device per account: a new login drops the key the user had
					SchoolServer.sessions.values().removeIf(v -> v == u);
					String key = UUID.randomUUID().toString().replace("-", "");
					SchoolServer.sessions.put(key, u);
					data.put("session_key", key);
				} else {
					req.newSession(u);
				}
				return data;
			}
		}
		throw new Fail(1001, "用户名或密码错误");
	}

	public static Object logout(Request req) throws Exception {
		if (req.sessionKey != null) {
			SchoolServer.sessions.remove(req.sessionKey);
		}
		return new JSONObject().put("subCode", "0");
	}

	static Map<String, Object> app(String gndm) {
		for (Map<String, Object> a : SchoolServer.table("app")) {
			if (gndm.equals(a.get("gndm"))) {
				return a;
			}
		}
		throw new Fail(1005, "应用不存在");
	}

	static List<Map<String, Object>> mine(Request req) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : SchoolServer.table("user_app")) {
			if (req.userId().equals(r.get("user"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	public static Object userApps(Request req) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> r : mine(req)) {
			out.put(SchoolServer.view(null, app(String.valueOf(r.get("gndm")))));
		}
		return out;
	}

	public static Object addApp(Request req) throws Exception {
		String gndm = req.param("gndm");
		app(gndm);
		for (Map<String, Object> r : mine(req)) {
			if (gndm.equals(r.get("gndm"))) {
				return new JSONObject().put("subCode", "1").put("subString", "应用已订阅");
			}
		}
		Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
		row.put("user", req.userId());
		row.put("gndm", gndm);
		SchoolServer.table("user_app").add(row);
		return new JSONObject().put("subCode", "0").put("subString", "订阅成功");
	}

	public static Object deleteApp(Request req) throws Exception {
		String gndm = req.param("gndm");
		for (Iterator<Map<String, Object>> it = SchoolServer.table("user_app").iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			if (req.userId().equals(r.get("user")) && gndm.equals(r.get("gndm"))) {
				it.remove();
				return new JSONObject().put("subCode", "0").put("subString", "取消订阅成功");
			}
		}
		return new JSONObject().put("subCode", "1").put("subString", "应用未订阅");
	}

	/** Puts the user's apps in the order of the comma-separated gndm list. */
	public static Object sortApps(Request req) throws Exception {
		List<Map<String, Object>> rows = SchoolServer.table("user_app");
		List<Map<String, Object>> mine = mine(req);
		rows.removeAll(mine);
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>();
		for (String gndm : req.param("gndm").split(",")) {
			for (Map<String, Object> r : mine) {
				if (gndm.equals(r.get("gndm")) && !sorted.contains(r)) {
					sorted.add(r);
				}
			}
		}
		for (Map<String, Object> r : mine) {
			if (!sorted.contains(r)) {
				sorted.add(r);
			}
		}
		rows.addAll(sorted);
		return new JSONObject().put("subCode", "0").put("subString", "排序成功");
	}

	/** Changes the logged-in user's own record with the route's set {field: param}. */
	public static Object modifyUser(Request req) throws Exception {
		if (!req.userId().equals(req.param("userName"))) {
			throw new Fail(1005, "只能修改自己的信息");
		}
		SchoolServer.assign(req, req.user);
		return new JSONObject().put("subCode", "0").put("subString", "修改成功");
	}

	/** The modules whose messages can be subscribed, each with the user's subscription "1"/"0". */
	public static Object msgSubList(Request req) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> m : SchoolServer.table("msg_module")) {
			out.put(SchoolServer.view(null, m).put("subscription", subscription(req, m.get("id")) != null ? "1" : "0"));
		}
		return out;
	}

	static Map<String, Object> subscription(Request req, Object id) {
		for (Map<String, Object> r : SchoolServer.table("msg_sub")) {
			if (req.userId().equals(r.get("user")) && String.valueOf(id).equals(r.get("id"))) {
				return r;
			}
		}
		return null;
	}

	static Map<String, Object> msgModule(Request req) {
		for (Map<String, Object> m : SchoolServer.table("msg_module")) {
			if (req.param("id").equals(m.get("id"))) {
				return m;
			}
		}
		throw new Fail(1005, "模块不存在");
	}

	public static Object subscribe(Request req) throws Exception {
		Map<String, Object> m = msgModule(req);
		if (subscription(req, m.get("id")) == null) {
			Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
			row.put("user", req.userId());
			row.put("id", m.get("id"));
			SchoolServer.table("msg_sub").add(row);
		}
		return new JSONObject().put("subcode", "0").put("substring", "已订阅" + m.get("module_name"));
	}

	public static Object unsubscribe(Request req) throws Exception {
		Map<String, Object> m = msgModule(req);
		SchoolServer.table("msg_sub").remove(subscription(req, m.get("id")));
		return new JSONObject().put("subcode", "0").put("substring", "已取消订阅" + m.get("module_name"));
	}

	public static Object lightUrl(Request req) throws Exception {
		return new JSONObject().put("url", app(req.param("module")).get("lightUrl"));
	}

	public static Object loginUrl(Request req) throws Exception {
		return new JSONObject().put("url", app(req.param("module")).get("url"));
	}
}
