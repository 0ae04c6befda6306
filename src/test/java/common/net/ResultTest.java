/*
 * Pins how Result.getResult turns a reply string into a ResultObject. Code and msg are copied, and
 * data becomes a key-ordered map, a list of maps or a plain string. It returns null when the text
 * is not JSON or has no code.
 */
package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.core.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ResultTest {

	@SuppressWarnings("unchecked")
	@Test
	public void dataIsMapListOrString() {
		// Keys of a data object keep the reply's order (b before a), and a nested array stays a
		// JSONArray instead of becoming a list.
		ResultObject object = Result.getResult("{\"code\":0,\"msg\":\"ok\",\"data\":{\"b\":\"1\",\"a\":[{\"x\":1}]}}");
		assertEquals(0, object.getCode());
		assertEquals("ok", object.getMsg());
		Map<String, Object> map = (Map<String, Object>) object.getData();
		assertEquals(Arrays.asList("b", "a"), new ArrayList<String>(map.keySet()));
		assertTrue(map.get("a") instanceof JSONArray);

		// 换行的返回也能解析
		ResultObject list = Result.getResult("{\"code\":0,\r\n\"data\":[{\"x\":\"1\"},{\"x\":\"2\"}]}");
		// The \r\n inside the reply must not break parsing, and an array of objects comes back as
		// a List of Maps.
		assertEquals("2", ((List<Map<String, Object>>) list.getData()).get(1).get("x"));

		assertEquals("abc", Result.getResult("{\"code\":0,\"data\":\"abc\"}").getData());
	}

	@Test
	public void emptyDataErrorCodesAndBadReplies() {
		// The string "null" as data reads as a null data value.
		assertNull(Result.getResult("{\"code\":0,\"data\":\"null\"}").getData());
		// A non-zero code keeps the code and msg but drops data, even when the reply carries it.
		ResultObject error = Result.getResult("{\"code\":1003,\"msg\":\"请先登录\",\"data\":{\"a\":1}}");
		assertEquals(1003, error.getCode());
		assertEquals("请先登录", error.getMsg());
		assertNull(error.getData());
		// Text that is not JSON, or JSON without a code, yields null rather than an object.
		assertNull(Result.getResult("<html>502</html>"));
		assertNull(Result.getResult("{\"msg\":\"no code\"}"));
	}
}
