/*
 * Converts org.json objects and arrays into insertion-ordered maps and lists, and fills plain
 * objects from a JSON array by reflection. The map converters copy only top-level values.
 * jsonArray2Beans creates each object with its no-argument constructor, walks up the class
 * hierarchy, and passes each matching JSON value to setField, which converts the value according
 * to the field's declared type.
 */
package common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON转换工具。
 * 嵌套的对象和数组保持为JSONObject/JSONArray（toString即为JSON文本），键的顺序与返回数据一致。
 */
public class JsonUtil {

	/**
	 * JSONObject转为Map，值保持原样（嵌套值仍为JSONObject/JSONArray，空值为JSONObject.NULL）
	 */
	public static Map<String, Object> json2Map(JSONObject json) throws Exception {
		// LinkedHashMap keeps the order in which json.keys() returns the keys.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, json.get(key));
		}
		return map;
	}

	public static Map<String, Object> json2Map(String json) throws Exception {
		return json2Map(new JSONObject(json));
	}

	/**
	 * JSONArray（元素为对象）转为Map列表
	 */
	public static List<Map<String, Object>> jsonArray2List(JSONArray array) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws if an element is not an object, so an array like [1,2] fails
			// the whole conversion.
			list.add(json2Map(array.getJSONObject(i)));
		}
		return list;
	}

	public static List<Map<String, Object>> jsonArray2List(String json) throws Exception {
		return jsonArray2List(new JSONArray(json));
	}

	/**
	 * JSON数组转为对象列表：按键名填充同名字段，没有的键字段保持默认值
	 */
	public static <T> List<T> jsonArray2Beans(String json, Class<T> clazz) throws Exception {
		JSONArray array = new JSONArray(json);
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// newInstance needs an accessible no-argument constructor and throws otherwise.
			T bean = clazz.newInstance();
			// The walk stops before Object so inherited fields are filled too. A field redeclared
			// with the same name in a superclass is also set from the same key.
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					// Static fields are skipped, and JSON keys with no matching field are ignored.
					if (Modifier.isStatic(field.getModifiers()) || !obj.has(field.getName())) {
						continue;
					}
					field.setAccessible(true);
					setField(bean, field, obj.get(field.getName()));
				}
			}
			list.add(bean);
		}
		return list;
	}

	private static void setField(Object bean, Field field, Object value) throws Exception {
		Class<?> type = field.getType();
		// A JSON null sets reference fields to null but leaves primitive fields at their current
		// default.
		if (value == JSONObject.NULL) {
			if (!type.isPrimitive()) {
				field.set(bean, null);
			}
			return;
		}
		// Numbers are converted through their text: 42 or " 7 " fill an int field, but 3.5 into an
		// int field throws NumberFormatException and aborts the whole conversion.
		String text = value.toString();
		if (type == String.class) {
			field.set(bean, text);
		} else if (type == int.class || type == Integer.class) {
			field.set(bean, Integer.valueOf(text.trim()));
		} else if (type == long.class || type == Long.class) {
			field.set(bean, Long.valueOf(text.trim()));
		} else if (type == double.class || type == Double.class) {
			field.set(bean, Double.valueOf(text.trim()));
		} else if (type == float.class || type == Float.class) {
			field.set(bean, Float.valueOf(text.trim()));
		} else if (type == boolean.class || type == Boolean.class) {
			// Boolean.valueOf is true only for "true" in any letter case; every other text gives
			// false.
			field.set(bean, Boolean.valueOf(text.trim()));
		} else if (type.isInstance(value)) {
			field.set(bean, value);
		}
	}
}
