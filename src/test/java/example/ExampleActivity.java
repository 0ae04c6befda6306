/*
 * onCreate builds the views in code with fixed ids and wires library helpers to them: a
 * 140-character counter, a three-entry spinner, the list's empty view and a pager that fetches
 * five rows a page. The request methods set RequestActivity's mode before calling doRequest. Each
 * answer goes through parseData to the callback for its request id, which appends one line to
 * results; the pager's callbacks do the same with a "page" prefix. onDestroy stops the location
 * started by locate.
 */
package example;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.do1.component.core.RequestActivity;
import cn.com.do1.component.location.AddressInfo;
import cn.com.do1.component.location.ILocation;
import cn.com.do1.component.location.LocationManager;
import cn.com.do1.component.net.WebServicesAjaxCallback;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.service.VersionUpdateService;
import cn.com.do1.component.util.SpinnerUtil;
import cn.com.do1.component.widget.AbsListViewPageControll;
import cn.com.do1.component.widget.TextWatcherUtil;

import com.androidquery.AQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's caller: a POST login and a SOAP call through RequestActivity, a paged list, a
 * location read, a spinner, a remaining-characters counter and a version check. Intent extra
 * "base" is the server's address. Everything that came back is appended to results.
 */
public class ExampleActivity extends RequestActivity {

	/**
	 * Request ids passed to doRequest and handed back to parseData and the callbacks; they appear
	 * in result lines such as "success 1" and "fail 1".
	 */
	static final int REQUEST_LOGIN = 1, REQUEST_ADD = 2;
	/**
	 * Fixed view ids, so the library helpers, which take ids, and the tests can find the views.
	 */
	static final int ID_INPUT = 101, ID_COUNT = 102, ID_SPINNER = 103, ID_LIST = 104, ID_EMPTY = 105;

	final List<String> results = new ArrayList<>();
	/**
	 * A single list shared by the SimpleAdapter and the pager; each loaded page is appended to it.
	 */
	final List<Map<String, Object>> rows = new ArrayList<>();
	AddressInfo address;
	PageControll pager;
	private ILocation location;
	private String base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base = getIntent().getStringExtra("base");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(view(new EditText(this), ID_INPUT));
		root.addView(view(new TextView(this), ID_COUNT));
		root.addView(view(new Spinner(this), ID_SPINNER));
		TextView empty = view(new TextView(this), ID_EMPTY);
		empty.setText("暂无数据");
		root.addView(empty);
		ListView list = view(new ListView(this), ID_LIST);
		// Width -1 (match parent), height 0 and weight 1: the list takes whatever height the other
		// views leave.
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);

		TextWatcherUtil.watch(this, ID_INPUT, ID_COUNT, 140);
		SpinnerUtil.inflate(this, ID_SPINNER, Arrays.<CharSequence>asList("全部", "学生", "教师"));
		// Makes the "暂无数据" text the list's empty view; the pager's network-error callback reads
		// that text back later.
		new AQuery(this).id(list).empty(ID_EMPTY);
		TextView footer = new TextView(this);
		footer.setText("正在加载...");
		pager = new PageControll(this, list, rows);
		pager.footer(footer).empty(ID_EMPTY).adapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_1,
				new String[] { "title" }, new int[] { android.R.id.text1 }));
		// The two %d take the page number and the page size; pageCount sets five rows a page.
		pager.url(base + "/list?page=%d&count=%d").pageCount(5);
	}

	private <V extends View> V view(V v, int id) {
		v.setId(id);
		return v;
	}

	void login(String user, String password) {
		Map<String, String> params = new HashMap<>();
		params.put("user", user);
		params.put("password", password);
		// Each request sets its own mode first, so login and add can be called in any order.
		setRequestMode(REQUEST_HTTP_MODE);
		doRequest(REQUEST_LOGIN, base + "/login", params);
	}

	void add(int a, int b) {
		// The SOAP endpoint is set statically on the callback class. The doRequest URL is the SOAP
		// action, which the server sees as the soapaction header.
		WebServicesAjaxCallback.setWebServicesUrl(base + "/ws");
		Map<String, String> params = new HashMap<>();
		params.put("a", String.valueOf(a));
		params.put("b", String.valueOf(b));
		setRequestMode(REQUEST_WEBSERVICES_MODE);
		doRequest(REQUEST_ADD, "http://tempuri.org/Add", params);
	}

	void locate() {
		location = LocationManager.getDefaultLocationImpl(this, new LocationManager.CallBack() {
			@Override
			public void notifyLocationChange(Location l) {
				results.add("location " + l.getLatitude() + "," + l.getLongitude());
			}

			@Override
			public void notifyGetAddrResult(AddressInfo info, boolean isPerformed) {
				address = info;
				// address is assigned before the line is added, so a test that waits on address
				// also finds the line.
				results.add("address " + (isPerformed ? info.getStrAddr() : "none"));
			}
		});
		location.start();
	}

	void checkVersion() {
		// The service fills %1$s in the query URL. The parser turns data's url and desc into the
		// VersionInfo that replaces the raw object.
		new VersionUpdateService(this).queryUrl(base + "/version?code=%1$s").force(true)
				.checkVersion(new DataParser<String>() {
					@Override
					public ResultObject parseData(String data) {
						ResultObject result = parseJson(data);
						if (result.isSuccess()) {
							JSONObject d = (JSONObject) result.getOther();
							VersionUpdateService.VersionInfo info = new VersionUpdateService.VersionInfo();
							info.setUrl(d.optString("url"));
							info.setDesc(d.optString("desc"));
							result.setOther(info);
						}
						return result;
					}
				});
	}

	/** {"code":0,"msg":..,"data":..}: code 0 is success, msg the text, data the object. */
	static ResultObject parseJson(String data) {
		ResultObject result = new ResultObject();
		try {
			JSONObject json = new JSONObject(data);
			// A missing code throws JSONException like unparsable text does, so only the
			// format-error message is set. For example, {"code":1,"msg":"用户名或密码错误"} gives a failed
			// result with that message.
			result.setSuccess(json.getInt("code") == 0);
			result.setDesc(json.optString("msg"));
			result.setOther(json.opt("data"));
		} catch (JSONException e) {
			result.setDesc("数据格式错误");
		}
		return result;
	}

	@Override
	public ResultObject parseData(int requestId, String data) {
		// The SOAP answer is kept as plain text and counted as a success; Add(3, 4) therefore
		// yields "success 2 7".
		if (requestId == REQUEST_ADD) {
			ResultObject result = new ResultObject();
			result.setSuccess(true);
			result.setOther(data);
			return result;
		}
		return parseJson(data);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		// getOther is the parsed data value, so a login line holds the JSON object's text after
		// the request id.
		results.add("success " + requestId + " " + result.getOther());
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject result) {
		// super runs first; the tests also see the message as a toast, which this override doesn't
		// show itself.
		super.onExecuteFail(requestId, result);
		results.add("fail " + requestId + " " + result.getDesc());
	}

	@Override
	public void onNetworkError(int requestId) {
		super.onNetworkError(requestId);
		results.add("network error " + requestId);
	}

	@Override
	protected void onDestroy() {
		// location is set only once locate has run, so an activity that never located skips the
		// stop.
		if (location != null) {
			location.stop();
		}
		super.onDestroy();
	}

	/** Pages of the list: the next page loads when the list comes to rest at its bottom. */
	class PageControll extends AbsListViewPageControll {

		PageControll(Activity activity, ListView list, List<Map<String, Object>> data) {
			super(activity, list, data, new DataParser<String>() {
				@Override
				public ResultObject parseData(String data) {
					return parseJson(data);
				}
			});
		}

		@Override
		protected void onExecuteSuccess(ResultObject result, View footerView) {
			// Expects data as {"total":n,"items":[{"title":..}]}; total sets how many pages there
			// are, and each item becomes a row holding only its title.
			JSONObject d = (JSONObject) result.getOther();
			totalPage(d.optInt("total"));
			JSONArray items = d.optJSONArray("items");
			List<Map<String, Object>> page = new ArrayList<>();
			for (int i = 0; i < items.length(); i++) {
				Map<String, Object> row = new HashMap<>();
				row.put("title", items.optJSONObject(i).optString("title"));
				page.add(row);
			}
			addData(page);
			// Moves to the next page after the rows are added. When no page is left the footer is
			// removed, which the test sees as zero footers after the second of two pages.
			increment();
			if (!hasNextPage()) {
				removeFooterView();
			}
			notifyDataSetChanged();
			results.add("page " + page);
		}

		@Override
		protected void scrolledBottom(AbsListView view, int scrollState) {
			// Loads only when more pages exist and none is in flight, so repeated bottom events
			// don't fetch a page twice.
			if (hasNextPage() && !isLoading()) {
				loadPage();
			}
		}

		@Override
		protected void onExecuteFail(ResultObject result, View emptyView, int page) {
			results.add("page fail " + page + " " + result.getDesc());
		}

		@Override
		protected void onNetworkError(View emptyView, int page) {
			// emptyView is the list's empty text, so a failed first page reports "暂无数据".
			results.add("page network error " + page + " " + ((TextView) emptyView).getText());
		}
	}

}
