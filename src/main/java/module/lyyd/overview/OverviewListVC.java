/*
 * Lists overview items in a pull-to-refresh list. onCreate builds the views, registers the
 * pull-down listener, shows a loading dialog and starts an AsyncTask that requests the whole list;
 * a pull-down repeats the same request. The task posts its result to the handler with what 1. The
 * handler then replaces the contents of the shared data list, creates the adapter on the first
 * success or notifies it later, and switches between the list, no-data and error layouts. Message
 * what 1000 is shown as a service error.
 */
package module.lyyd.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import module.lyyd.overview.adapter.OverviewListAdapter;
import module.lyyd.overview.data.OverviewBLImpl;
import module.lyyd.overview.entity.Overview;

/************************************************************************************
 * 学校概况列表页面
 * 
 **********************************************************************************/

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class OverviewListVC extends BaseVC {

	// Pattern for the last-updated label: two-digit month and day, then hours and minutes on a
	// 24-hour clock.
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm"); // 时间格式化规则
	private CommonViewTitle head;
	private LoadingView loadDialog; // 初始加载Dialog
	private PullToRefreshListView mPullListView; // 下拉刷新ListView
	private ListView mListView; // 显示数据ListView
	private LinearLayout mNoneLinearLayout; // 显示无内容父类LinearLayout
	private String moduleName;

	private OverviewBLImpl service;
	private OverviewListAdapter adapter;

	Context context;
	// The same list instance is given to the adapter, so it is cleared and refilled in place
	// rather than replaced.
	List<Overview> data = new ArrayList<Overview>();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_OVERVIEW_LIST_ID:
				if (msg.obj != null) {
					// Cleared before the size check, so an empty response empties the list and
					// shows the no-data layout.
					data.clear();
					data.addAll((List<Overview>) msg.obj);
					if (data != null && data.size() > 0) {
						showNoneLayout(mPullListView, mNoneLinearLayout,
								"Data");
						// The adapter is created only on the first non-empty result, and the
						// footer loading view is removed at that point.
						if (adapter == null) {
							adapter = new OverviewListAdapter(
									OverviewListVC.this, data);
							mListView.setAdapter(adapter);
							mListView.removeFooterView(mPullListView
									.getFooterLoadingLayout());
						} else {
							adapter.notifyDataSetChanged();
						}
						// Marks the list as complete, since the request carries no paging
						// parameters and the whole list is reloaded each time.
						mPullListView.setHasMoreData(false);
						String label = formatDateTime(System.currentTimeMillis());
						mPullListView.setLastUpdatedLabel(label);
					} else {
						showNoneLayout(mPullListView, mNoneLinearLayout,
								"noneData");
					}
				}
				// Both refresh indicators are reset whenever a list result arrives, including a
				// null one.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					String error = getResources().getString(
							R.string.load_error);
					// Replaces the generic load_error text with the list-specific load_data_error
					// text; any other message is shown unchanged.
					if (!error.equals(msg.obj.toString())) {
						// 如果有具体错误内容,提示具体的错误
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						// 否则,提示统一的错误信息
						ToastUtil.showMsg(context, getResources().getString(
								R.string.load_data_error));
					}

				}
				showNoneLayout(mPullListView, mNoneLinearLayout,
						"serviceError");
				closeDialog();
				break;
			}
			super.handleMessage(msg);
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.overview_list);
		context = this;
		moduleName = getIntent().getStringExtra("module_name");
		// The handler is a field initialised when the activity is constructed, so it is ready when
		// passed here.
		service = new OverviewBLImpl(handler, context);
		initViews();
		setListener();
		// Views and the listener are set up before the first request, because the handler uses
		// them when the result arrives.
		showLoadDialog();
		getOverviewList();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.OverViewTitle);
		head.addLeftText(0, 0, R.drawable.common_back,
				1, "");
		head.addCenterText(0, 21, R.id.none, moduleName == null ? "学校概况"
				: moduleName);

		mPullListView = (PullToRefreshListView) findViewById(R.id.overview_listview);
		// 设置上拉刷新功能关闭
		mPullListView.setPullLoadEnabled(false);
		// 设置滚动到底自动加载开启
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_overview_list);
	}

	/**
	 * 设置监听处理业务
	 */
	private void setListener() {
		// 设置下拉刷新listener
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down reloads the whole list through a new task, and the handler
						// then ends the refresh.
						getOverviewList();
					}

					// Left empty; pull-up loading was disabled in initViews.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});

	}

	/**
	 * 加载学校概况列表
	 */
	private void getOverviewList() {
		GetOverviewListTask task = new GetOverviewListTask();
		// Creates a new AsyncTask each time, because one task instance can be executed only once.
		task.execute();
	}

	// 显示加载Dialog
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	// Dialog的关闭方法
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			// 判断存在且正在显示
			// 关闭
			loadDialog.dismiss();
		}

	}

	// 读取异步请求,线程任务类
	class GetOverviewListTask extends AsyncTask<Object, Integer, List<Overview>> {
		@Override
		protected List<Overview> doInBackground(Object... params) {
			// No parameters are sent, so every request asks for the same full list.
			return service.getOverviewList(null);
		}

		@Override
		protected void onPostExecute(List<Overview> result) {
			// Passes the result, possibly null, to the handler, which makes all the view changes.
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_OVERVIEW_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	// 格式化加载时间
	private String formatDateTime(long timeStamp) {
		// A zero timestamp gives an empty label; the only caller passes the current time.
		if (0 == timeStamp) {
			return "";
		}
		return mDateFormat.format(new Date(timeStamp));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听回退按钮. 如果回退,添加动画效果
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		// The back key finishes with a slide-right transition, and the event still goes to the
		// superclass afterwards.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 根据cmd切换显示内容、无数据或服务错误的布局
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// Looks up the shared none-layout views by id on each call; an unrecognised cmd changes
		// nothing.
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(
					R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(
					R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getPageName() {
		return "overivew";
	}

}
