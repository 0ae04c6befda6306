/*
 * Lists announcements one page at a time. onCreate fetches the types, and the handler builds one
 * tab per type and loads the first. Each load, from a tab or a title search, goes through reload,
 * which clears the list and bumps loadGen. GetCountTask then fetches the total, whose result
 * starts GetListTask for page 1; later pages are requested from the scroll listener once the last
 * row shows. Count and page tasks record loadGen when built, and the handler drops results from an
 * older generation, so a slow reply cannot mix into the current list.
 */
package module.lyoayd.announcement;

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

import module.lyoayd.announcement.adapter.AnnouncementAdapter;
import module.lyoayd.announcement.data.AnnouncementBLImpl;
import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcement.entity.AnnouncementType;

/**
 * 通知公告列表：按类型分页显示，可按标题查询
 */
@SuppressLint("HandlerLeak")
public class AnnouncementListVC extends BaseVC {
	private Context context;
	private LoadingView loadDialog;
	private AnnouncementBLImpl service;
	private String module_name, userName;
	private List<AnnouncementType> types = new ArrayList<AnnouncementType>();
	private List<Announcement> dataList = new ArrayList<Announcement>();
	private AnnouncementAdapter adapter;
	private ListView listView;
	private TextView none_content;
	private EditText search_edit;
	private TypeTabLayout tab;
	private FootViewLinearLayout footerView;
	// 当前类别、页码、每页条数、总数（-1 表示未知，按整页判断是否还有下一页）
	private int tempPos, currentPage = 1, pageSize = 5, count = -1;
	// 查询的标题，为null时按类别显示
	private String title;
	/**
	 * hasMore allows paging in the scroll listener; isReflesh blocks a new request while one is in
	 * flight.
	 */
	private boolean hasMore, isReflesh;
	// 每次重新加载时递增，用于丢弃上一次查询的总数和分页结果
	private int loadGen;

	/**
	 * All task results arrive here on the main thread; messages 1 and 2 carry the generation in
	 * arg1.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 类别
				closeDialog();
				if (msg.obj != null) {
					types = (List<AnnouncementType>) msg.obj;
					initTypeLayout();
					// With no types the list stays empty and the empty-state text shows.
					if (types.size() > 0) {
						loadType(0);
					} else {
						none_content.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 1:// 总数
				// A count from an older load is dropped, so it neither sets count nor starts a
				// page request.
				if (msg.arg1 != loadGen) {
					break;
				}
				// The page request starts only after the total is known.
				count = (Integer) msg.obj;
				getList();
				break;
			case 2:// 一页列表
				if (msg.arg1 != loadGen) {
					break;
				}
				closeDialog();
				List<Announcement> page = (List<Announcement>) msg.obj;
				if (page != null) {
					// A null page adds nothing, and hasMore below becomes false.
					dataList.addAll(page);
				}
				// Example: with count unknown (-1) and pageSize 5, a 5-row page means there may be
				// more and a 3-row page means done; with count 12, after two pages 10 < 12, so
				// there is more.
				hasMore = page != null && (count < 0 ? page.size() == pageSize : dataList.size() < count);
				// Takes away the loading row the scroll listener added.
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				none_content.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
				// Clears the busy flag so the scroll listener may ask for the next page.
				isReflesh = false;
				break;
			// Error result: when obj equals the load_error text, the load_data_error text is shown
			// instead; any other text is shown as it is.
			case 1000:
				closeDialog();
				// Clears the busy flag; hasMore is unchanged, so scrolling may request again.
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
		service = new AnnouncementBLImpl(handler, context);
		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		initView();
		showLoadDialog();
		new GetTypeTask().execute();
	}

	private void initView() {
		((TextView) findViewById(R.id.module_name_txt)).setText(module_name == null || module_name.equals("") ? "通知公告" : module_name);
		none_content = (TextView) findViewById(R.id.none_content);
		search_edit = (EditText) findViewById(R.id.search_edit);
		listView = (ListView) findViewById(R.id.news_list);
		footerView = new FootViewLinearLayout(context);
		footerView.init();
		adapter = new AnnouncementAdapter(this, dataList, userName);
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
				reload();
				new GetCountTask().execute(null, title);
			}
		});
	}

	/**
	 * 顶部类别
	 */
	private void initTypeLayout() {
		List<String> arr = new ArrayList<String>();
		for (AnnouncementType type : types) {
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
	 * 显示一个类别的列表：先取总数，再取第一页
	 */
	private void loadType(int position) {
		// tempPos fixes the type for every later page of this load.
		tempPos = position;
		tab.titleAdapter.changeStatus(position);
		tab.titleAdapter.notifyDataSetChanged();
		// Clearing the title switches both tasks back to type queries.
		title = null;
		reload();
		// Count first; the handler starts the page request when the count arrives.
		new GetCountTask().execute(types.get(tempPos).getDm(), null);
	}

	private void reload() {
		// Bumped before the tasks are built, so the new tasks take the new generation while older
		// ones keep the old.
		loadGen++;
		dataList.clear();
		currentPage = 1;
		hasMore = false;
		// isReflesh stays true until page 1 or an error arrives, so the scroll listener cannot
		// page meanwhile.
		isReflesh = true;
		adapter.notifyDataSetChanged();
		showLoadDialog();
	}

	private void getList() {
		// With no types loaded the type is null; a non-null title decides the query in
		// GetListTask.
		new GetListTask().execute(types.isEmpty() ? null : types.get(tempPos).getDm(), currentPage + "", title);
	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 滚到底部且还有下一页时加载更多
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && hasMore && !isReflesh) {
				isReflesh = true;
				listView.addFooterView(footerView);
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
	public class GetTypeTask extends AsyncTask<Object, Integer, List<AnnouncementType>> {
		@Override
		protected List<AnnouncementType> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getAnnType(params);
		}

		@Override
		protected void onPostExecute(List<AnnouncementType> result) {
			handler.sendMessage(handler.obtainMessage(0, result));
		}
	}

	/**
	 * 获取记录总数：按类别或按标题
	 */
	public class GetCountTask extends AsyncTask<Object, Integer, Integer> {
		/**
		 * Taken when the task is built, right after reload, and sent back as arg1.
		 */
		private final int gen = loadGen;

		@Override
		protected Integer doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			// A non-null title means a search: it counts by title and ignores the type.
			if (args[1] != null) {
				params.put("title", args[1]);
				return service.getTitleCount(params);
			}
			params.put("type", args[0]);
			return service.getCount(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handler.sendMessage(handler.obtainMessage(1, gen, 0, result));
		}
	}

	/**
	 * 分页获取列表：按类别或按标题
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<Announcement>> {
		private final int gen = loadGen;

		@Override
		protected List<Announcement> doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", args[1]);
			params.put("pageSize", pageSize + "");
			// A null title means type mode.
			if (args[2] == null) {
				params.put("type", args[0]);
				return service.getAnnListByType(params);
			}
			params.put("title", args[2]);
			return service.getListByTitle(params);
		}

		@Override
		protected void onPostExecute(List<Announcement> result) {
			handler.sendMessage(handler.obtainMessage(2, gen, 0, result));
		}
	}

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
		return "lyoa_announment";
	}
}
