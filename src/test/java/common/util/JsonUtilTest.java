/*
 * Pins JsonUtil's conversions. json2Map keeps key order and leaves nested arrays and objects as
 * org.json values, which the caller turns back into text and parses again. jsonArray2Beans fills
 * each bean's fields from the keys that match them.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import module.lyoayd.weekplan.PlanInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void nestedValuesStayJsonAndKeyOrderIsKept() throws Exception {
		Map<String, Object> map = JsonUtil.json2Map(
				"{\"z\":\"1\",\"attachment\":[{\"phone\":\"110\"}],\"m\":{\"k\":2},\"n\":null}");
		// The order z, attachment, m, n matches the text, so the map keeps insertion order.
		assertEquals(Arrays.asList("z", "attachment", "m", "n"), new ArrayList<String>(map.keySet()));
		assertTrue(map.get("attachment") instanceof JSONArray);
		assertTrue(map.get("m") instanceof JSONObject);
		// 调用方把嵌套值toString后再解析
		List<Map<String, Object>> list = JsonUtil.jsonArray2List(map.get("attachment").toString());
		assertEquals("110", list.get(0).get("phone"));
		// The number 2 comes back as an Integer, so it equals the int literal.
		assertEquals(2, JsonUtil.json2Map(map.get("m").toString()).get("k"));
		// A JSON null is kept as a non-null object whose toString is "null"; a Java null would
		// throw here.
		assertEquals("null", map.get("n").toString());
	}

	@Test
	public void jsonArray2BeansFillsFieldsByKey() throws Exception {
		List<PlanInfo> plans = JsonUtil.jsonArray2Beans(
				"[{\"bt\":\"例会\",\"rq\":\"2024-05-06\",\"other\":1},{\"bt\":\"校会\",\"dd\":null}]", PlanInfo.class);
		assertEquals(2, plans.size());
		assertEquals("例会", plans.get(0).getBt());
		assertEquals("2024-05-06", plans.get(0).getRq());
		assertNull(plans.get(0).getDd());
		assertEquals("校会", plans.get(1).getBt());
		assertNull(plans.get(1).getDd());
	}
}
