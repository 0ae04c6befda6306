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
 * The shell's operations of the server stand-in: login and logout, and each user's own app list
 * (user_app rows joined with the app table).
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

	public static Object lightUrl(Request req) throws Exception {
		return new JSONObject().put("url", app(req.param("module")).get("lightUrl"));
	}

	public static Object loginUrl(Request req) throws Exception {
		return new JSONObject().put("url", app(req.param("module")).get("url"));
	}
}
