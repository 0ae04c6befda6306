/*
 * Shows notice categories in a one-row grid and a paged list of notices for the chosen category or
 * for a title search. Background AsyncTasks post their results to handler as Messages, so type,
 * key, currentPage, count, isLoading and the lists change only on the main thread. Every load
 * counts first and pages second: reload bumps generation and starts GetCountTask, a positive count
 * starts GetListTask for page 1, and scrolling to the end fetches later pages. Each task carries
 * the generation it was created in, and the handler drops count and page replies from older
 * generations.
 */
package module.lyyd.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知列表：通知类型、类型下的通知（分页），可按标题查询，点击进入详情
 */
@SuppressLint("HandlerLeak")
public class NoticeListVC extends BaseVC {

	private Context context;
	private GridView typeGridView;
	private EditText search_edit;
	private ListView noticeListView;
	private LinearLayout none_notice;
	private LoadingView loadDialog;
	private NoticeBLImpl service;
	private String userName, module_name;
	private SimpleAdapter adapter;
	protected List<NoticeType> typeList = new ArrayList<NoticeType>();
	protected List<Notice> noticeList = new ArrayList<Notice>();
	/**
	 * rows mirrors noticeList index by index, holding the bt and fbsj of the notice at the same
	 * index. The click listener relies on this to turn a list position into a notice.
	 */
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	// 当前类型、查询的标题（为 null 时按类型显示）、页码、每页条数、总数
	private String type, key;
	private int currentPage = 1, pageSize = 10, count;
	/**
	 * Blocks the scroll listener from starting another page while a request is in flight; reload
	 * sets it, and a page reply or a failure clears it.
	 */
	private boolean isLoading;
	// 每次重新加载时递增，用于丢弃之前请求的返回结果
	private int generation;

	/**
	 * 0 类型列表，1/5 按类型、按标题的总数，2/4 按类型、按标题的一页通知，1000 请求失败
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_NOTICE_TYPE_ID:
				closeDialog();
				// A null type result only closes the dialog and leaves the grid empty.
				if (msg.obj != null) {
					// Replaces typeList so a grid position passed to loadType indexes the matching
					// category.
					typeList = (List<NoticeType>) msg.obj;
					List<String> names = new ArrayList<String>();
					for (NoticeType t : typeList) {
						names.add(t.getMc());
					}
					// Puts every category in one row; with no categories it still uses one column.
					typeGridView.setNumColumns(Math.max(names.size(), 1));
					typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.type_grid_item, names));
					if (typeList.size() > 0) {
						// 默认显示第一个类型
						loadType(0);
					} else {
						showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
					}
				}
				break;
			case Constants.REQUEST_GET_COUNT_BY_TYPE_ID:
			case Constants.REQUEST_GET_COUNT_BY_NAME_ID:
				// Drops a count reply from a task that started before the latest reload. For
				// example, tapping a type (generation 1) and then searching (generation 2) makes
				// the late type count arrive with arg1 1, so it is ignored.
				if (msg.arg1 != generation) {
					break;
				}
				// On a positive count the dialog stays open until the first page arrives; on zero
				// it closes here.
				count = (Integer) msg.obj;
				if (count > 0) {
					getList();
				} else {
					closeDialog();
					// 请求出错时已显示服务异常
					if (none_notice.getVisibility() != View.VISIBLE) {
						showNoneLayout(R.drawable.none_content, key == null ? getResources().getString(R.string.none_data) : "未搜索到相关通知");
					}
				}
				break;
			case Constants.REQUEST_GET_NOTICE_LIST_BY_TYPE_ID:
			case Constants.REQUEST_GET_NOTICE_LIST_BY_KEY_ID:
				// Same generation check as the count reply, so a page for an abandoned category or
				// search is never appended to the new list.
				if (msg.arg1 != generation) {
					break;
				}
				closeDialog();
				isLoading = false;
				if (msg.obj != null) {
					// Pages are appended, not replaced, so correct paging depends on reload
					// clearing both lists first.
					for (Notice notice : (List<Notice>) msg.obj) {
						noticeList.add(notice);
						Map<String, String> row = new HashMap<String, String>();
						row.put("bt", notice.getBt());
						row.put("fbsj", notice.getFbsj());
						rows.add(row);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			// Failure messages skip the generation check, so a failure from any request closes the
			// dialog, clears isLoading and shows the service-error layout.
			case 1000:
				closeDialog();
				isLoading = false;
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The standard load_error text is replaced by the load_data_error string; any
					// other message is shown as is.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		service = new NoticeBLImpl(handler, context);
		// Views are looked up in initViews before setListeners uses them, and the dialog is shown
		// before GetTypeTask so that the type reply has a dialog to close.
		initViews();
		setListeners();
		showLoadDialog();
		new GetTypeTask().execute();
	}

	private void initViews() {
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText(module_name == null || module_name.equals("") ? "通知" : module_name);
		typeGridView = (GridView) findViewById(R.id.notice_type_grid);
		search_edit = (EditText) findViewById(R.id.search_edit);
		noticeListView = (ListView) findViewById(R.id.notice_listview);
		none_notice = (LinearLayout) findViewById(R.id.none_notice_list);
		adapter = new SimpleAdapter(context, rows, R.layout.notice_item, new String[] { "bt", "fbsj" },
				new int[] { R.id.notice_title, R.id.notice_time });
		noticeListView.setAdapter(adapter);
	}

	private void setListeners() {
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadType(position);
			}
		});
		((Button) findViewById(R.id.search_go)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search keeps the current type but sets key, which makes the count and page
				// tasks query by title instead of by type.
				String title = search_edit.getText().toString().trim();
				if (title.equals("")) {
					ToastUtil.showMsg(context, "请输入搜索内容");
					return;
				}
				key = title;
				reload();
			}
		});
		noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, NoticeDetailVC.class);
				// position indexes noticeList directly because no header is added and rows mirrors
				// noticeList.
				intent.putExtra("xlh", noticeList.get(position).getXlh());
				intent.putExtra("userName", userName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		noticeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚到底部且还有下一页时加载更多
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
						&& noticeList.size() < count && !isLoading) {
					// Example: with a count of 23 and a pageSize of 10, pages 1, 2 and 3 bring the
					// list to 10, 20 and then 23 items. After that, size is no longer below count
					// and paging stops. isLoading is set before the request so that repeated
					// scroll callbacks do not fetch the same page twice.
					isLoading = true;
					currentPage++;
					getList();
				}
			}
		});
	}

	/**
	 * 显示一个类型的通知
	 */
	private void loadType(int position) {
		// Choosing a category clears any search key, so the reload counts and pages by type.
		type = typeList.get(position).getDm();
		key = null;
		reload();
	}

	/**
	 * 从第一页重新加载：先取总数，再取第一页
	 */
	private void reload() {
		// Incrementing generation first makes every task still running from the previous load
		// stale. Clearing both lists together keeps rows and noticeList in step and empties the
		// view at once.
		generation++;
		noticeList.clear();
		rows.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		count = 0;
		// Held true until the first page or a failure arrives, so scrolling cannot request page 2
		// early.
		isLoading = true;
		none_notice.setVisibility(View.GONE);
		noticeListView.setVisibility(View.VISIBLE);
		showLoadDialog();
		new GetCountTask().execute(type, key);
	}

	private void getList() {
		// type, key and the page number are read here on the main thread and passed in as
		// arguments; the page number is sent as text.
		new GetListTask().execute(type, key, currentPage + "");
	}

	private void showNoneLayout(int image, String text) {
		noticeListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(text);
		none_notice.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Any dialog already showing is dismissed first, so only one is on screen; the back key
		// cancels it, but outside taps do not.
		closeDialog();
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 获取通知类型
	 */
	public class GetTypeTask extends AsyncTask<Object, Integer, List<NoticeType>> {
		@Override
		protected List<NoticeType> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getTypeList(params);
		}

		@Override
		protected void onPostExecute(List<NoticeType> result) {
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_NOTICE_TYPE_ID, result));
		}
	}

	/**
	 * 获取总数，参数：类型、标题（有标题时按标题）
	 */
	public class GetCountTask extends AsyncTask<Object, Integer, Integer> {
		private boolean byName;
		/**
		 * Captured when the task is constructed, right after reload has incremented generation,
		 * and sent back as arg1.
		 */
		private final int gen = generation;

		@Override
		protected Integer doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			// A non-null title selects the by-name count, and type is then not sent.
			byName = args[1] != null;
			if (byName) {
				params.put("name", args[1]);
				return service.getKeyCount(params);
			}
			params.put("type", args[0]);
			return service.getTypeCount(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handler.sendMessage(handler.obtainMessage(byName ? Constants.REQUEST_GET_COUNT_BY_NAME_ID
					: Constants.REQUEST_GET_COUNT_BY_TYPE_ID, gen, 0, result));
		}
	}

	/**
	 * 分页获取通知，参数：类型、标题（有标题时按标题）、页码
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<Notice>> {
		private boolean byName;
		/**
		 * Captured when getList creates the task, so each page request carries the generation
		 * current at that moment.
		 */
		private final int gen = generation;

		@Override
		protected List<Notice> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			// Paging values go as strings, such as currentPage "2" and pageSize "10".
			params.put("currentPage", args[2]);
			params.put("pageSize", pageSize + "");
			byName = args[1] != null;
			if (byName) {
				params.put("name", args[1]);
				return service.getListByKey(params);
			}
			params.put("type", args[0]);
			return service.getListByType(params);
		}

		@Override
		protected void onPostExecute(List<Notice> result) {
			handler.sendMessage(handler.obtainMessage(byName ? Constants.REQUEST_GET_NOTICE_LIST_BY_KEY_ID
					: Constants.REQUEST_GET_NOTICE_LIST_BY_TYPE_ID, gen, 0, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) finishes with the right-slide transition; the
		// event is still passed on to the base class.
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
