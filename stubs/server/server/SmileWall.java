package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The smile wall's operations of the server stand-in: posts ("smilewall") with each user's rating ("smilewall_rate")
 * and reports ("smilewall_report"), and the photos posted ("smilewall_file", served back by
 * image.do). A user rates a post once (like or tread) and reports it once.
 */
public class SmileWall {

	/** A page of the route's posts, with what this user may still do to each (ispj, isjb). */
	public static Object list(SchoolServer.Request req) throws Exception {
		List<Map<String, Object>> found = SchoolServer.select(req, SchoolServer.table("smilewall"));
		int p = Integer.parseInt(req.param("currentPage"));
		int size = Integer.parseInt(req.param("pageSize"));
		int from = Math.min(found.size(), Math.max(0, (p - 1) * size));
		JSONArray out = new JSONArray();
		for (Map<String, Object> row : found.subList(from, Math.min(found.size(), from + size))) {
			JSONObject o = SchoolServer.view(req.route, row);
			o.put("ispj", mine("smilewall_rate", req, row) == null ? "1" : "0");
			o.put("isjb", mine("smilewall_report", req, row) == null ? "1" : "0");
			out.put(o);
		}
		return out;
	}

	/** A like (route field "dcs") or a tread ("ccs"): "false" when the user rated it before. */
	public static Object rate(SchoolServer.Request req) throws Exception {
		Map<String, Object> post = post(req);
		if (mine("smilewall_rate", req, post) != null) {
			return result(false);
		}
		String field = req.route.getString("field");
		post.put(field, String.valueOf(Integer.parseInt(String.valueOf(post.get(field))) + 1));
		SchoolServer.table("smilewall_rate").add(row(req, "pj", field));
		return result(true);
	}

	/** A report with its category (jbflxlh) and description (ms): "false" when made before. */
	public static Object report(SchoolServer.Request req) throws Exception {
		Map<String, Object> post = post(req);
		if (mine("smilewall_report", req, post) != null) {
			return result(false);
		}
		post.put("jbcs", String.valueOf(Integer.parseInt(String.valueOf(post.get("jbcs"))) + 1));
		Map<String, Object> r = row(req, "jbflxlh", req.param("jbflxlh"));
		r.put("ms", req.param("ms"));
		SchoolServer.table("smilewall_report").add(r);
		return result(true);
	}

	/** Deletes one of the user's own posts. */
	public static Object del(SchoolServer.Request req) throws Exception {
		Map<String, Object> post = post(req);
		if (!req.userId().equals(post.get("fbr"))) {
			return result(false);
		}
		SchoolServer.table("smilewall").remove(post);
		return result(true);
	}

	/**
	 * A new post from a multipart upload (tbFile and the text fbrxf), kept with its photo and
	 * waiting for review.
	 */
	public static Object add(SchoolServer.Request req) throws Exception {
		byte[] photo = multipart(req);
		List<Map<String, Object>> rows = SchoolServer.table("smilewall");
		String id = SchoolServer.nextId(rows, "xlh");
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("xlh", id);
		post.put("fbr", req.userId());
		post.put("fbrxm", req.user.get("xm"));
		post.put("fbrxf", req.param("fbrxf"));
		post.put("fbsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		post.put("dcs", "0");
		post.put("ccs", "0");
		post.put("jbcs", "0");
		post.put("tpdz", SchoolServer.base() + "/mobileapi/public/smileWall/image.do?xlh=" + id);
		post.put("tpkd", String.valueOf(image == null ? 200 : image.getWidth()));
		post.put("tpgd", String.valueOf(image == null ? 200 : image.getHeight()));
		post.put("zt", "0");
		post.put("shyy", "待审核");
		rows.add(post);
		Map<String, Object> file = new LinkedHashMap<String, Object>();
		file.put("xlh", id);
		file.put("data", photo);
		SchoolServer.table("smilewall_file").add(file);
		return result(true);
	}

	/** The photo of a post that was uploaded. */
	public static Object image(SchoolServer.Request req) throws Exception {
		for (Map<String, Object> f : SchoolServer.table("smilewall_file")) {
			if (req.param("xlh").equals(f.get("xlh"))) {
				return f.get("data");
			}
		}
		throw new SchoolServer.Fail(1005, "图片不存在");
	}

	static Map<String, Object> post(SchoolServer.Request req) {
		for (Map<String, Object> row : SchoolServer.table("smilewall")) {
			if (req.param("xlh").equals(row.get("xlh"))) {
				return row;
			}
		}
		throw new SchoolServer.Fail(1005, "微笑墙不存在");
	}

	/** This user's record in the table for the post, or null. */
	static Map<String, Object> mine(String table, SchoolServer.Request req, Map<String, Object> post) {
		for (Map<String, Object> r : SchoolServer.table(table)) {
			if (post.get("xlh").equals(r.get("xlh")) && req.userId().equals(r.get("user"))) {
				return r;
			}
		}
		return null;
	}

	static Map<String, Object> row(SchoolServer.Request req, String key, Object value) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("xlh", req.param("xlh"));
		r.put("user", req.userId());
		r.put(key, value);
		return r;
	}

	static JSONObject result(boolean ok) throws Exception {
		return new JSONObject().put("result", String.valueOf(ok));
	}

	/** Reads the parts of a multipart/form-data body: text parts into the params, the file's bytes returned. */
	static byte[] multipart(SchoolServer.Request req) throws Exception {
		String boundary = "--" + req.type.substring(req.type.indexOf("boundary=") + "boundary=".length());
		// ISO-8859-1 keeps one char per byte, so offsets are byte offsets
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		byte[] file = new byte[0];
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return file;
	}
}
