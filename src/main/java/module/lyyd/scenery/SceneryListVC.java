/*
 * Album list screen with pull-down refresh. onCreate starts a GetOverviewListTask, whose result
 * comes back to the handler as a what=1 message. The handler appends the albums to data, sets up
 * or refreshes the SceneryListAdapter, ends the refresh state and closes the loading dialog.
 * Pulling down clears data and fetches again. Tapping a row opens SceneryDetailVC with that
 * album's code and name.
 */
package module.lyyd.scenery;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description 风光模块列表页
 */
public class SceneryListVC extends BaseVC {

	Context context;

	private ListView scenery_listview;
	/**
	 * The same list the adapter holds. It is cleared on pull-down and appended to by the handler.
	 */
	List<Album> data = new ArrayList<Album>();
	private SceneryListAdapter adapter;

	private ImageView img_back;
	private TextView module_name_txt;

	private String module_name;
	private SceneryBLImpl service;

	private LoadingView loadDialog;

	private PullToRefreshListView mPullListView;
	/**
	 * Month-day hour:minute, shown as the last update label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭加载进度条
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.scenery_list);

		context = this;
		module_name = getIntent().getStringExtra("module_name");
		// handler is a field initializer, so it already exists here.
		service = new SceneryBLImpl(handler, context);

		initViews();
		setListener();

		getOverviewList();

		showLoadDialog();
		super.onCreate(savedInstanceState);

	}

	private void initViews() {
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// A null or empty module_name falls back to a fixed title.
		if (module_name == null || module_name.equals("")) {
			module_name_txt.setText("校园风光");
		} else {
			module_name_txt.setText(module_name);
		}
		img_back = (ImageView) findViewById(R.id.img_back);
		mPullListView = (PullToRefreshListView) findViewById(R.id.scenery_listview);
		// Only scroll loading is turned on. Pull-up loading is off, and its callback does nothing.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		scenery_listview = mPullListView.getRefreshableView();
		scenery_listview.setDividerHeight(0);
		scenery_listview.setCacheColorHint(0);
		// 滚动监听，用于ImageLoader的加载控制
		scenery_listview.setOnScrollListener(mScrollListener);

		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SceneryListVC.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		scenery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, SceneryDetailVC.class);
				// The extra keys match the ones SceneryDetailVC reads with getStringExtra.
				intent.putExtra("albumCode", data.get(position).getDm());
				intent.putExtra("albumName", data.get(position).getBt());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and notifying first leaves the list empty until the new result arrives.
				// The handler then appends to the emptied list.
				data.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getOverviewList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 此功能木有
			}
		});
	}

	private void getOverviewList() {
		GetOverviewListTask task = new GetOverviewListTask();
		task.execute();
	}

	class GetOverviewListTask extends AsyncTask<Object, Integer, List<Album>> {

		@Override
		protected List<Album> doInBackground(Object... params) {
			// The album request takes no parameters, so null is passed as the map.
			List<Album> list = service.getAlbumList(null);
			return list;
		}

		@Override
		protected void onPostExecute(List<Album> result) {
			Message msg = handler.obtainMessage(1, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	// 绑定滚动监听
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (adapter == null) {
				return;
			}
			// Images get the busy flag only while flinging. notifyDataSetChanged then redraws the
			// rows with the new flag.
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// adapter stays null until albums first load; scroll events before then are
					// ignored.
					adapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapter.setFlagBusy(true);
					break;
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	// 实例化handler对象
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					if (msg.obj != null) {
						// Appends. After a pull-down cleared data, this leaves only the new
						// albums.
						data.addAll((List<Album>) msg.obj);
						if (data != null && data.size() > 0) {
							if (adapter == null) {
								adapter = new SceneryListAdapter(context, data);
								scenery_listview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// The R.id.none view shows only when there are no albums.
							findViewById(R.id.none).setVisibility(View.GONE);
						} else {
							findViewById(R.id.none).setVisibility(View.VISIBLE);
							ToastUtil.showMsg(context, "未获取到数据");
						}
					} else {
						findViewById(R.id.none).setVisibility(View.VISIBLE);
						ToastUtil.showMsg(context, "未获取到数据");
					}

					// 关闭上拉加载动画
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					// 设置是否存在更多数据，即控制上拉状态
					mPullListView.setHasMoreData(false);
					// 设置刷新时间
					setLastUpdateTime();
					// 关闭加载对话框
					closeDialog();
					break;
				//加载错误
				case 1000:
					// If the error text equals the load_error string, the load_data_error string
					// is shown in its place. Otherwise the text is shown as is.
					if (msg.obj != null) {
						String s = getResources().getString(R.string.load_error);
						if (!s.equals(msg.obj.toString())) {
							ToastUtil.showMsg(context, msg.obj.toString());
						} else {
							ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
						}
					}
					//关闭加载对话框
					closeDialog();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes the screen. super.onKeyDown still runs
		// afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
