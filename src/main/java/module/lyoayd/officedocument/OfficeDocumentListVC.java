/*
 * Lists received documents page by page, for the tab chosen at the top or for a title search.
 * Every change of view calls reload, which bumps requestId and clears state, and then getList;
 * each page reply (message 2) is appended to dataList. GetListTask captures requestId when created
 * and returns it in arg1, so replies from an earlier tab or search are dropped. With no total
 * count, a full page is taken to mean another may follow, and scrolling to the bottom asks for it
 * while isReflesh shows no request running.
 */
package module.lyoayd.officedocument;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.FootViewLinearLayout;
import common.widget.LoadingView;
import common.widget.TypeTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.officedocument.adapter.OfficeDocumentListAdapter;
import module.lyoayd.officedocument.data.OfficeDocumentBLImpl;
import module.lyoayd.officedocument.entity.OfficeDocument;
import module.lyoayd.officedocument.entity.OfficeDocumentType;

/**
 * 收文列表：按类别分页显示，可按标题查询
 */
@SuppressLint("HandlerLeak")
public class OfficeDocumentListVC extends BaseVC {
	private Context context;
	private LoadingView loadDialog;
	/**
	 * Built once with this activity's handler and shared by every task.
	 */
	private OfficeDocumentBLImpl service;
	private String module_name, userName;
	/**
	 * Tab positions index straight into this list; it is replaced only when the type reply
	 * arrives.
	 */
	private List<OfficeDocumentType> types = new ArrayList<OfficeDocumentType>();
	/**
	 * Given to the adapter; never reassigned, only cleared in reload and appended in message 2,
	 * each followed by notifyDataSetChanged.
	 */
	private List<OfficeDocument> dataList = new ArrayList<OfficeDocument>();
	private OfficeDocumentListAdapter adapter;
	private ListView listView;
	private TextView none_content;
	private EditText search_edit;
	private TypeTabLayout tab;
	private FootViewLinearLayout footerView;
	// 当前类别、页码、每页条数；没有总数，取到整页时还有下一页
	private int tempPos, currentPage = 1, pageSize = 5;
	// 查询的标题，为null时按类别显示
	private String title;
	/**
	 * isReflesh is true from reload or a next-page request until its page or an error arrives,
	 * blocking further page requests.
	 */
	private boolean hasMore, isReflesh;
	// 每次重新加载递增，用于丢弃之前请求的结果
	private int requestId;

	/**
	 * Runs on the main thread; the page case ignores replies whose arg1 differs from requestId.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 类别
				closeDialog();
				if (msg.obj != null) {
					types = (List<OfficeDocumentType>) msg.obj;
					initTypeLayout();
					// With no types, no list request is made and the empty notice is shown.
					if (types.size() > 0) {
						loadType(0);
					} else {
						none_content.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:// 一页列表
				if (msg.arg1 != requestId) {
					break;
				}
				closeDialog();
				List<OfficeDocument> page = (List<OfficeDocument>) msg.obj;
				if (page != null) {
					dataList.addAll(page);
				}
				// A full page means more may follow: 5 rows then 3 stops after the second page,
				// while exactly 5 rows in all leads to one more request whose empty page sets
				// hasMore false. A null page always stops paging.
				hasMore = page != null && page.size() == pageSize;
				// Removed whether or not a next-page request added it.
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				none_content.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
				isReflesh = false;
				break;
			// Error reply: clears isReflesh so a later scroll can request again, and shows
			// msg.obj, or the load_data_error text when obj equals the load_error text.
			case 1000:
				closeDialog();
				isReflesh = false;
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_list);
		context = this;
		service = new OfficeDocumentBLImpl(handler, context);
		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		initView();
		showLoadDialog();
		new GetTypeTask().execute();
	}

	/**
	 * The heading falls back to 收文管理 when module_name is null or empty. The footer is built once
	 * here and attached only while a next page loads.
	 */
	private void initView() {
		((TextView) findViewById(R.id.module_name_txt)).setText(module_name == null || module_name.equals("") ? "收文管理" : module_name);
		none_content = (TextView) findViewById(R.id.none_content);
		search_edit = (EditText) findViewById(R.id.search_edit);
		listView = (ListView) findViewById(R.id.news_list);
		footerView = new FootViewLinearLayout(context);
		footerView.init();
		adapter = new OfficeDocumentListAdapter(this, dataList, userName);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(mScrollListener);
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 按标题查询，不分类别
				title = search_edit.getText().toString().trim();
				// An empty box still takes the title path, since the trimmed text is never null.
				reload();
				// With a non-null title, getList sends a null type and GetListTask runs the title
				// query.
				getList();
			}
		});
	}

	/**
	 * 顶部类别
	 */
	private void initTypeLayout() {
		// Tab labels come from each type's mc in list order, so a tab's position is its index in
		// types.
		List<String> arr = new ArrayList<String>();
		for (OfficeDocumentType type : types) {
			arr.add(type.getMc());
		}
		tab = new TypeTabLayout(context, arr);
		tab.category.setId(R.id.type_grid);
		((LinearLayout) findViewById(R.id.category_layout)).addView(tab);
		tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadType(position);
			}
		});
	}

	/**
	 * 显示一个类别的列表
	 */
	private void loadType(int position) {
		tempPos = position;
		// Marks the chosen tab as selected before loading.
		tab.titleAdapter.changeStatus(position);
		tab.titleAdapter.notifyDataSetChanged();
		// Cleared so getList sends this tab's dm rather than a title.
		title = null;
		reload();
		getList();
	}

	/**
	 * Increments requestId before the next GetListTask is built, so that task captures the new
	 * value and older replies fail the check. Also returns to page 1, stops paging, sets isReflesh
	 * and shows the loading dialog, which the page reply or an error closes.
	 */
	private void reload() {
		requestId++;
		dataList.clear();
		currentPage = 1;
		hasMore = false;
		isReflesh = true;
		adapter.notifyDataSetChanged();
		showLoadDialog();
	}

	private void getList() {
		// Sends a type or a title, never both, plus currentPage as text.
		new GetListTask().execute(title == null ? types.get(tempPos).getDm() : null, currentPage + "", title);
	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 滚到底部且还有下一页时加载更多
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && hasMore && !isReflesh) {
				// Set before the request, so repeated onScroll calls while it runs fail the check.
				isReflesh = true;
				listView.addFooterView(footerView);
				// Grows before the request, so after page 1 the next call asks for page 2.
				currentPage++;
				getList();
			}
		}
	};

	private void showLoadDialog() {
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
	 * 获取类别
	 */
	public class GetTypeTask extends AsyncTask<Object, Integer, List<OfficeDocumentType>> {
		/**
		 * Fetches the type list for userName off the main thread; the reply, possibly null,
		 * arrives as message 0.
		 */
		@Override
		protected List<OfficeDocumentType> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getTypeList(params);
		}

		@Override
		protected void onPostExecute(List<OfficeDocumentType> result) {
			handler.sendMessage(handler.obtainMessage(0, result));
		}
	}

	/**
	 * 分页获取列表：按类别或按标题
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<OfficeDocument>> {
		/**
		 * Captured when the task is constructed on the main thread, so it holds the requestId
		 * current at that call.
		 */
		private final int id = requestId;

		@Override
		protected List<OfficeDocument> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", args[1]);
			params.put("pageSize", pageSize + "");
			// args are type, page number and title; a null title means a type query. Page size and
			// number are sent as strings.
			if (args[2] == null) {
				params.put("type", args[0]);
				return service.getListByType(params);
			}
			params.put("title", args[2]);
			return service.getListByKey(params);
		}

		@Override
		protected void onPostExecute(List<OfficeDocument> result) {
			// Returns the captured id in arg1 and the page, possibly null, as obj.
			handler.sendMessage(handler.obtainMessage(2, id, 0, result));
		}
	}

	/**
	 * Only the first back press finishes with the slide-out transition; the event still reaches
	 * the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "lyoa_receivedocument";
	}
}
