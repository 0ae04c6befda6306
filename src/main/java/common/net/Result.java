/*
 * Turns a JSON response string into a ResultObject. It reads code and msg, and reads data only
 * when code is 0, storing it as a map, a list of maps or a string depending on its JSON type. Any
 * exception, including a missing code field, makes the method return null.
 */
package common.net;

import android.util.Log;

import common.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result {
	public static ResultObject getResult(String data){
		ResultObject result=null; 
		try {
			Log.e("Result", data);
			// Raw CR and LF characters become spaces, so line breaks inside string values no
			// longer stop JSONObject from parsing the text.
			data=data.replaceAll("\r|\n", " ");
			JSONObject jsonObject=new  JSONObject(data);
			
			result=new ResultObject();
			result.setCode(jsonObject.getInt("code"));
			result.setMsg(jsonObject.optString("msg"));
			
			if(result.getCode()==0){
				Object obj= jsonObject.opt("data");
				
				// A data value that is absent, the text "null" or the text "{}" is only logged and
				// leaves data unset, while code and msg are kept.
				if(obj==null ||"null".equals(obj)||"{}".equals(obj) ){
					Log.e("Result", "==================data返回为空==================");
				}else if( obj instanceof JSONObject){
					JSONObject json = jsonObject.getJSONObject("data");
					Map<String,Object> map = JsonUtil.json2Map(json);
					result.setData(map);
				}else if(obj instanceof JSONArray){
					JSONArray json = jsonObject.getJSONArray("data");
					List<Map<String,Object>> list = JsonUtil.jsonArray2List(json);
					result.setData(list);
				}else if( obj instanceof String){
					String json =jsonObject.getString("data");
					result.setData(json);
				}else{
					Log.e("Result", "=============data返回格式错误===============");
				}
			}
		} catch (Exception e) {
			// Discards any half-filled result, so callers test for null and not for a partial
			// object.
			result=null;
			e.printStackTrace();
		}
	    return result;
	}
}
