package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.SchoolServer.Fail;
import server.SchoolServer.Request;

/**
 * Operations of the server stand-in that the generic ops can't compute: the user's own dormitory,
 * the department tree of the department address book (contactNew), the address book's
 * departments (contact) with their head counts, and the duty roster of a month built from the
 * weekly rota.
 */
public class Rosters {

	/** The logged-in student's dormitory record; no record gives no data. */
	public static Object dormitory(Request req) throws Exception {
		for (Map<String, Object> row : SchoolServer.table("dormitory")) {
			if (req.userId().equals(row.get("xh"))) {
				return SchoolServer.view(req.route, row);
			}
		}
		return null;
	}

	/**
	 * One department node (param bmdm) with `level` levels: sub-departments (sfsbm "true", bmrs =
	 * head count of the subtree) and staff (sfsbm "false") in subNodeList.
	 */
	public static Object deptNode(Request req) throws Exception {
		String level = req.param("level");
		for (Map<String, Object> dept : SchoolServer.table("contactnew_department")) {
			if (req.param("bmdm").equals(dept.get("bmdm"))) {
				return node(dept, level.length() > 0 ? Integer.parseInt(level) : 1);
			}
		}
		throw new Fail(1005, "部门不存在");
	}

	static JSONObject node(Map<String, Object> dept, int level) throws Exception {
		String bmdm = String.valueOf(dept.get("bmdm"));
		JSONObject o = new JSONObject().put("bmdm", bmdm).put("bmmc", dept.get("bmmc"))
				.put("sjbmdm", dept.get("sjbmdm")).put("sfsbm", "true").put("bmrs", String.valueOf(headCount("contactnew_department", "contactnew_staff", bmdm)));
		if (level > 1) {
			JSONArray sub = new JSONArray();
			for (Map<String, Object> d : SchoolServer.table("contactnew_department")) {
				if (bmdm.equals(d.get("sjbmdm"))) {
					sub.put(node(d, level - 1));
				}
			}
			for (Map<String, Object> staff : SchoolServer.table("contactnew_staff")) {
				if (bmdm.equals(staff.get("bmdm"))) {
					sub.put(SchoolServer.view(null, staff).put("sfsbm", "false"));
				}
			}
			o.put("subNodeList", sub);
		}
		return o;
	}

	/** The people of a department and of the departments under it. */
	static int headCount(String departments, String people, String bmdm) {
		int n = 0;
		for (Map<String, Object> staff : SchoolServer.table(people)) {
			if (bmdm.equals(staff.get("bmdm"))) {
				n++;
			}
		}
		for (Map<String, Object> d : SchoolServer.table(departments)) {
			if (bmdm.equals(d.get("sjbmdm"))) {
				n += headCount(departments, people, String.valueOf(d.get("bmdm")));
			}
		}
		return n;
	}

	/** The address book's departments that the route selects, each with count = its head count. */
	public static Object contactDepartments(Request req) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> d : SchoolServer.select(req, SchoolServer.table("contact_department"))) {
			out.put(SchoolServer.view(req.route, d).put("count", String.valueOf(headCount("contact_department", "contact_person", String.valueOf(d.get("bmdm"))))));
		}
		return out;
	}

	/** The first of them (the root department). */
	public static Object contactDepartment(Request req) throws Exception {
		JSONArray found = (JSONArray) contactDepartments(req);
		if (found.length() == 0) {
			throw new Fail(1005, "记录不存在");
		}
		return found.get(0);
	}

	/**
	 * The duty roster of param month (yyyy-MM): bz from duty_note and zblb, one entry a day, each
	 * from the duty_rota row of that weekday (xq 1 = Monday .. 7 = Sunday), empty when none.
	 */
	public static Object duty(Request req) throws Exception {
		String[] ym = req.param("month").split("-");
		if (ym.length != 2) {
			throw new Fail(1005, "月份格式错误");
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, 1);
		JSONArray zblb = new JSONArray();
		for (int day = 1, last = c.getActualMaximum(Calendar.DAY_OF_MONTH); day <= last; day++) {
			c.set(Calendar.DAY_OF_MONTH, day);
			String xq = String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
			JSONObject entry = new JSONObject();
			for (Map<String, Object> rota : SchoolServer.table("duty_rota")) {
				if (xq.equals(rota.get("xq"))) {
					entry = SchoolServer.view(req.route, rota);
				}
			}
			zblb.put(entry);
		}
		List<Map<String, Object>> note = SchoolServer.table("duty_note");
		return new JSONObject().put("bz", note.isEmpty() ? "" : note.get(0).get("bz")).put("zblb", zblb);
	}
}
