package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import server.SchoolServer.Request;

/**
 * Operations of the server stand-in for week plans, the dynamic password and yellow pages that the
 * generic ops can't compute.
 */
public class CampusTools {

	/**
	 * A user's plans of one month (getListByMonth.do: userName, month "yyyy-MM"), by date:
	 * [{rq, detail: [plan, ...]}]. A seed plan's date is given around today: "day" days on, or
	 * back when that leaves this month, then "month" months on; rq, ksrq and jsrq are that date.
	 */
	public static Object monthPlans(Request req) throws Exception {
		LocalDate today = LocalDate.now();
		Map<String, JSONArray> byDate = new TreeMap<String, JSONArray>();
		for (Map<String, Object> row : SchoolServer.table(req.route.getString("table"))) {
			if (!req.param("userName").equals(String.valueOf(row.get("user")))) {
				continue;
			}
			int day = ((Number) row.getOrDefault("day", 0)).intValue();
			LocalDate date = today.plusDays(day);
			if (date.getMonth() != today.getMonth()) {
				date = today.minusDays(day);
			}
			String rq = date.plusMonths(((Number) row.getOrDefault("month", 0)).intValue()).toString();
			if (!rq.startsWith(req.param("month") + "-")) {
				continue;
			}
			JSONObject plan = SchoolServer.view(req.route, row).put("rq", rq).put("ksrq", rq).put("jsrq", rq);
			if (!byDate.containsKey(rq)) {
				byDate.put(rq, new JSONArray());
			}
			byDate.get(rq).put(plan);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byDate.entrySet()) {
			out.put(new JSONObject().put("rq", e.getKey()).put("detail", e.getValue()));
		}
		return out;
	}

	/**
	 * The dynamic password of the asking device at this second (getPassword.do): the digits of
	 * MD5(time "ssmmHHddMMyy" + imei) in upper-case hex, the first six, padded with 0.
	 */
	public static Object password(Request req) throws Exception {
		String time = new SimpleDateFormat("ssmmHHddMMyy").format(new Date());
		StringBuilder digits = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((time + req.param("imei")).getBytes())) {
			digits.append(String.format("%02X", b & 0xff).replaceAll("[^0-9]", ""));
		}
		String pwd = (digits + "000000").substring(0, 6);
		return new JSONObject().put("password", pwd);
	}

	/**
	 * Yellow-page entries whose name holds "name" (getListByName.do), in two groups, common
	 * numbers first: {"common": [...], "office": [...]}, each entry with its numbers as
	 * phoneList [{phone}].
	 */
	public static Object phonesByName(Request req) throws Exception {
		JSONArray common = new JSONArray();
		for (Map<String, Object> row : SchoolServer.select(req, SchoolServer.table("yellowpage_common"))) {
			JSONArray numbers = new JSONArray();
			for (String n : String.valueOf(row.get("dh")).split(",")) {
				numbers.put(new JSONObject().put("phone", n));
			}
			common.put(new JSONObject().put("xlh", row.get("xlh")).put("mc", row.get("mc")).put("tp", row.get("tp")).put("phoneList", numbers));
		}
		JSONArray office = new JSONArray();
		for (Map<String, Object> row : SchoolServer.select(req, SchoolServer.table("yellowpage_phone"))) {
			office.put(SchoolServer.view(null, row));
		}
		return new JSONObject().put("common", common).put("office", office);
	}
}
