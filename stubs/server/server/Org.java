package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.SchoolServer.Fail;
import server.SchoolServer.Request;

/**
 * The server stand-in's org tree of the school (module "department": to-do items and mail pick people and departments
 * from it): org_dept rows (sjbm is the parent's code) and the people of each department
 * (org_person).
 */
public class Org {

	static Map<String, Object> dept(String bmdm) {
		Map<String, Object> d = Todo.find("org_dept", "bmdm", bmdm);
		if (d == null) {
			throw new Fail(1005, "部门不存在");
		}
		return d;
	}

	public static Map<String, Object> person(String yhm) {
		Map<String, Object> p = Todo.find("org_person", "yhm", yhm);
		if (p == null) {
			throw new Fail(1005, "人员不存在: " + yhm);
		}
		return p;
	}

	/** A department and two levels below it, as {deptId, deptName, subDeptList[bmdm, bmmc, subDeptList]}. */
	public static Object departmentTree(Request req) throws Exception {
		Map<String, Object> d = dept(req.param("deptId"));
		return new JSONObject().put("deptId", d.get("bmdm")).put("deptName", d.get("bmmc")).put("subDeptList", children(req.param("deptId"), 2));
	}

	static JSONArray children(String parent, int depth) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, Object> d : SchoolServer.table("org_dept")) {
			if (parent.equals(d.get("sjbm"))) {
				out.put(new JSONObject().put("bmdm", d.get("bmdm")).put("bmmc", d.get("bmmc"))
						.put("subDeptList", depth > 1 ? children((String) d.get("bmdm"), depth - 1) : new JSONArray()));
			}
		}
		return out;
	}

	/** The people of a department and of the departments under it. */
	public static Object userByDepartment(Request req) throws Exception {
		List<String> depts = new ArrayList<String>();
		depts.add((String) dept(req.param("department")).get("bmdm"));
		for (int i = 0; i < depts.size(); i++) {
			for (Map<String, Object> d : SchoolServer.table("org_dept")) {
				if (depts.get(i).equals(d.get("sjbm"))) {
					depts.add((String) d.get("bmdm"));
				}
			}
		}
		JSONArray out = new JSONArray();
		for (Map<String, Object> p : SchoolServer.table("org_person")) {
			if (depts.contains(p.get("bmdm"))) {
				out.put(SchoolServer.view(null, p));
			}
		}
		return out;
	}
}
