/*
 * Shows lost-and-found items as a paged list that can be switched by a row of type tabs or by a
 * keyword search, and opens a detail screen when an item is tapped. Each load is a chain: an
 * AsyncTask calls the service in the background and posts its result to the handler, and the
 * handler starts the next step. So the type list leads to a count, and a positive count leads to
 * fetching page currentPage. The fields type, key, count, currentPage and dataList are the shared
 * state. A non-null type selects type mode; otherwise the list is in keyword mode. Pull-down
 * reloads page one, and pull-up fetches the next page until dataList reaches count.
 */
package module.lyyd.lostandfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 失物招领列表：类型（丢失、拾到）、类型下的信息、按关键字搜索，上拉加载下一页，点击进入详情
 */
public class LostAndFoundListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private GridView typeGridView;
	private EditText search_edit;
	private Button search_go;
	private PullToRefreshListView mPullListView;
	private ListView listView;
	private LinearLayout none_content;
	/**
	 * Created in onCreate before any task runs, because every task calls through it.
	 */
	private LostAndFoundBLImpl service;
	private LoadingView loadDialog;
	private String userName;
	private String module_name;
	private LostAndFoundListAdapter adapter;
	/**
	 * Filled from the type-list message. Grid positions index into it, so its order must match the
	 * names given to the grid adapter.
	 */
	protected List<LostAndFoundType> typeList = new ArrayList<LostAndFoundType>();
	/**
	 * Backing list of the adapter, which is built once over this same instance, so it is cleared
	 * and refilled rather than replaced.
	 */
	protected List<LostAndFoundInfo> dataList = new ArrayList<LostAndFoundInfo>();
	// 当前的类型代码；按关键字搜索时为 null，key 为关键字
	private String type;
	private String key;
	/**
	 * Total number of items for the current type or keyword, taken from the last count message. It
	 * is compared with dataList.size() to decide whether more pages remain; for example, count 23
	 * with pageSize 10 means pages 1 to 3.
	 */
	private int count;
	/**
	 * One-based page to request next. It is reset to 1 whenever the type or keyword changes or the
	 * list is pulled down.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	/**
	 * 消息码见 Constants：0 类型列表，1 类型下的数量，2 类型下的一页，4 搜索结果的一页，5 搜索结果数量，1000 出错
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_LOSTANDFOUND_TYPE_ID:
				// A null result is treated as a service error and shows the error layout.
				if (msg.obj != null) {
					typeList.clear();
					typeList.addAll((List<LostAndFoundType>) msg.obj);
					if (typeList.size() > 0) {
						List<String> names = new ArrayList<String>();
						for (LostAndFoundType t : typeList) {
							names.add(t.getMc());
						}
						// One column per type, so all tabs sit in a single row.
						typeGridView.setNumColumns(names.size());
						typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.lostandfound_type_item, names));
						// 默认显示第一个类型
						getCountByType(typeList.get(0).getDm());
						// Breaks before closeDialog, which would otherwise dismiss the dialog that
						// getCountByType has just opened for the count request.
						break;
					}
					// Reached only when the type list is empty.
					showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
				} else {
					showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				}
				closeDialog();
				break;
			case Constants.REQUEST_GET_COUNT_BY_TYPE_ID:
			case Constants.REQUEST_GET_COUNT_BY_NAME_ID:
				// Type and keyword counts share this path. A positive count fetches page
				// currentPage, which the caller has already set to 1. Zero shows the empty layout,
				// with a search-specific text when the count came from a keyword search.
				count = (Integer) msg.obj;
				if (count > 0) {
					// The loading dialog stays open until the page message arrives.
					getPage();
				} else {
					closeDialog();
					showNoneLayout(R.drawable.none_content, msg.what == Constants.REQUEST_GET_COUNT_BY_NAME_ID ? "未搜索到相关信息"
							: getResources().getString(R.string.none_data));
				}
				break;
			case Constants.REQUEST_GET_LOSTANDFOUND_LIST_BY_TYPE_ID:
			case Constants.REQUEST_GET_LOSTANDFOUND_LIST_BY_KEY_ID:
				closeDialog();
				// Both refresh indicators are reset because this message may answer an initial
				// load, a pull-down or a pull-up.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				if (msg.obj != null) {
					// 第一页替换列表，之后的页追加
					if (currentPage == 1) {
						dataList.clear();
					}
					dataList.addAll((List<LostAndFoundInfo>) msg.obj);
					none_content.setVisibility(View.GONE);
					mPullListView.setVisibility(View.VISIBLE);
					// Pull-up stays enabled only while fewer items are loaded than count. For
					// example, with count 23, after pages 1 to 3 the test 23 < 23 is false and
					// pull-up is disabled.
					mPullListView.setHasMoreData(dataList.size() < count);
					// The adapter is created on the first page that arrives; later pages only
					// notify it of the change.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new LostAndFoundListAdapter(context, dataList, userName);
						listView.setAdapter(adapter);
					}
				} else if (currentPage > 1) {
					// A failed later page rolls currentPage back, so the next pull-up asks for
					// that same page again.
					currentPage -= 1;
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is shown as load_data_error; any other text is
					// shown unchanged.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				// The error layout replaces only an empty list, so items already shown stay
				// visible after a later page fails.
				if (dataList.isEmpty()) {
					showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lostandfound_list);
		context = this;
		// Passed on to the list adapter when it is created.
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		// 应用参数 cs 形如 "isShare:1;k:v"，放入 Constants.cs（详情页读取 isShare）
		String cs = getIntent().getStringExtra("cs");
		if (cs != null && !cs.equals("")) {
			// Pairs are split at ';' and each pair at ':', and each pair is put into the map in
			// turn, so a repeated key keeps its last value.
			for (String pair : cs.split(";")) {
				String[] child = pair.split(":");
				Constants.cs.put(child[0], child[1]);
			}
		}
		service = new LostAndFoundBLImpl(handler, context);
		initViews();
		setListener();
		// Shown before the type request; the handler closes it.
		showLoadDialog();
		new GetTypeTask().execute();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Uses the default title when the module_name extra is null or empty.
		moduleText.setText((module_name == null || module_name.equals("")) ? "失物招领" : module_name);
		typeGridView = (GridView) findViewById(R.id.lostandfound_type_grid);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_go = (Button) findViewById(R.id.search_go);
		mPullListView = (PullToRefreshListView) findViewById(R.id.lostandfound_listview);
		// The next page loads only through the pull-up gesture; automatic loading on scrolling to
		// the end is off.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		// The inner ListView receives the adapter and the item clicks, not the pull-to-refresh
		// wrapper.
		listView = mPullListView.getRefreshableView();
		none_content = (LinearLayout) findViewById(R.id.none_lostandfound_list);
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a type restarts from that type's count at page 1.
				getCountByType(typeList.get(position).getDm());
			}
		});
		search_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of spaces counts as empty.
				String text = search_edit.getText().toString().trim();
				if (text.equals("")) {
					ToastUtil.showMsg(context, "请输入搜索内容");
					return;
				}
				// Clearing type switches getPage to keyword mode.
				type = null;
				key = text;
				currentPage = 1;
				showLoadDialog();
				new GetKeyCountTask().execute(key);
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reloads page one of the current mode; because currentPage is 1, the handler
				// clears dataList before adding the results.
				currentPage = 1;
				getPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stops pulling past the last page. The indicator is reset at once because no
				// request will answer it.
				if (dataList.size() < count) {
					currentPage += 1;
					getPage();
				} else {
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, LostAndFoundDetailVC.class);
				intent.putExtra("xlh", dataList.get(position).getXlh());
				intent.putExtra("module_name", module_name);
				// 类别 lost 或 found，决定详情中地点、时间的说明
				intent.putExtra("type", dataList.get(position).getTplb());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Enters type mode: it sets type, clears key, resets to page 1 and asks for the count. The
	 * page fetch follows from the count message.
	 */
	private void getCountByType(String typeCode) {
		type = typeCode;
		key = null;
		currentPage = 1;
		showLoadDialog();
		new GetCountTask().execute(type);
	}

	/**
	 * 按当前类型或关键字读取第 currentPage 页
	 */
	private void getPage() {
		// The page number and size are sent as strings; the tasks put the parameters into the
		// request map as given.
		if (type != null) {
			new GetListByTypeTask().execute(type, currentPage + "", pageSize + "");
		} else {
			new GetListByKeyTask().execute(key, currentPage + "", pageSize + "");
		}
	}

	/**
	 * Hides the list and shows the placeholder with the given image and text. The handler hides
	 * the placeholder again when a page arrives.
	 */
	private void showNoneLayout(int image, String text) {
		mPullListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(text);
		none_content.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Any dialog already showing is closed first, so repeated loads do not leave an earlier
		// one on screen.
		closeDialog();
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// Does nothing if no dialog has been created or it is already hidden.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 获取类型列表
	 */
	public class GetTypeTask extends AsyncTask<Object, Integer, List<LostAndFoundType>> {
		@Override
		protected List<LostAndFoundType> doInBackground(Object... params) {
			// The type list is requested with an empty parameter map.
			return service.getTypeList(new HashMap<String, Object>());
		}

		@Override
		protected void onPostExecute(List<LostAndFoundType> result) {
			super.onPostExecute(result);
			// The result, null included, goes to the handler, which chooses between the list, the
			// empty layout and the error layout.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_LOSTANDFOUND_TYPE_ID, result));
		}
	}

	/**
	 * 按类型获取数量，参数：类型代码
	 */
	public class GetCountTask extends AsyncTask<Object, Integer, Integer> {
		@Override
		protected Integer doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", params[0]);
			return service.getTypeCount(map);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The Integer result is cast back in the count case that type and keyword counts
			// share.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_COUNT_BY_TYPE_ID, result));
		}
	}

	/**
	 * 按类型分页获取，参数：类型代码、页码、每页条数
	 */
	public class GetListByTypeTask extends AsyncTask<Object, Integer, List<LostAndFoundInfo>> {
		@Override
		protected List<LostAndFoundInfo> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", params[0]);
			map.put("currentPage", params[1]);
			map.put("pageSize", params[2]);
			return service.getListByType(map);
		}

		@Override
		protected void onPostExecute(List<LostAndFoundInfo> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_LOSTANDFOUND_LIST_BY_TYPE_ID, result));
		}
	}

	/**
	 * 按关键字获取数量，参数：关键字
	 */
	public class GetKeyCountTask extends AsyncTask<Object, Integer, Integer> {
		@Override
		protected Integer doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The keyword goes under "name", the same key that the keyword page request uses.
			map.put("name", params[0]);
			return service.getKeyCount(map);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_COUNT_BY_NAME_ID, result));
		}
	}

	/**
	 * 按关键字分页获取，参数：关键字、页码、每页条数
	 */
	public class GetListByKeyTask extends AsyncTask<Object, Integer, List<LostAndFoundInfo>> {
		@Override
		protected List<LostAndFoundInfo> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", params[0]);
			map.put("currentPage", params[1]);
			map.put("pageSize", params[2]);
			return service.getListByKey(map);
		}

		@Override
		protected void onPostExecute(List<LostAndFoundInfo> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_LOSTANDFOUND_LIST_BY_KEY_ID, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back, not auto-repeats, finishes with the slide-out animation;
		// the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
