package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.SchoolServer.Request;

/**
 * The server stand-in's week plans of the OA (lyoa/weekPlan, jlyoa_weekPlan): the seed places each plan relative to
 * today, "offset" days from today or on day "date" of the month "month" months from this one, and
 * these operations answer one entry per day {rq, detail}, detail being the day's plans as a JSON
 * array string. A plan's "span" (days) sets its end date jsrq.
 */
public class WeekPlan {

	/** This week, Sunday to Saturday, as the week screen's tabs run. */
	public static Object thisWeek(Request req) throws Exception {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1 - c.get(Calendar.DAY_OF_WEEK));
		String from = day(c);
		c.add(Calendar.DATE, 6);
		String to = day(c);
		return days(req, from, to);
	}

	/** The month given as "yyyy-MM". */
	public static Object byMonth(Request req) throws Exception {
		String month = req.param("month");
		return days(req, month + "-01", month + "-31");
	}

	static JSONArray days(Request req, String from, String to) throws Exception {
		Map<String, List<JSONObject>> byDay = new TreeMap<String, List<JSONObject>>();
		for (Map<String, Object> row : SchoolServer.table(req.route.getString("table"))) {
			JSONObject plan = SchoolServer.view(null, row);
			String rq = rq(row);
			if (rq.compareTo(from) < 0 || rq.compareTo(to) > 0) {
				continue;
			}
			plan.remove("offset");
			plan.remove("month");
			plan.remove("date");
			plan.remove("span");
			plan.put("rq", rq);
			if (req.route.optBoolean("range")) {
				plan.put("ksrq", rq);
				plan.put("jsrq", shift(rq, Integer.parseInt(String.valueOf(row.getOrDefault("span", "0")))));
			}
			if (!byDay.containsKey(rq)) {
				byDay.put(rq, new ArrayList<JSONObject>());
			}
			byDay.get(rq).add(plan);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> e : byDay.entrySet()) {
			e.getValue().sort((a, b) -> a.optString("kssj").compareTo(b.optString("kssj")));
			out.put(new JSONObject().put("rq", e.getKey()).put("detail", new JSONArray(e.getValue()).toString()));
		}
		return out;
	}

	static String rq(Map<String, Object> row) {
		Calendar c = Calendar.getInstance();
		if (row.containsKey("offset")) {
			c.add(Calendar.DATE, Integer.parseInt(String.valueOf(row.get("offset"))));
		} else {
			c.set(Calendar.DATE, 1);
			c.add(Calendar.MONTH, Integer.parseInt(String.valueOf(row.get("month"))));
			c.set(Calendar.DATE, Math.min(Integer.parseInt(String.valueOf(row.get("date"))), c.getActualMaximum(Calendar.DATE)));
		}
		return day(c);
	}

	static String shift(String rq, int days) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(rq));
		c.add(Calendar.DATE, days);
		return day(c);
	}

	static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
