// Stand-in for a JPush Android SDK internal (cn.jpush.android.a.a): one cell tower's info, as
// cn.jpush.android.a.b fills it and reads it back as JSON. Only the members b calls.
package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {

	private int cellId;
	private int mcc;
	private int systemId;
	private int networkId;
	private String radioType;

	public final void a(int cellId) {
		this.cellId = cellId;
	}

	public final void b(int mcc) {
		this.mcc = mcc;
	}

	public final void c(int systemId) {
		this.systemId = systemId;
	}

	public final void d(int networkId) {
		this.networkId = networkId;
	}

	public final void a(String radioType) {
		this.radioType = radioType;
	}

	public final JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put("cell_id", cellId);
			json.put("mobile_country_code", mcc);
			json.put("system_id", systemId);
			json.put("network_id", networkId);
			json.put("radio_type", radioType);
		} catch (JSONException e) {
			// keys are fixed, values are plain
		}
		return json;
	}

	public final JSONArray b() {
		return new JSONArray().put(a());
	}

	@Override
	public final String toString() {
		return a().toString();
	}

}
