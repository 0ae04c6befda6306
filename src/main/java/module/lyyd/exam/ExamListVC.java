/*
 * Shows the user's exam list in a pull-to-refresh list, loaded one page at a time. onCreate reads
 * the user name and title from the intent, builds the views and listeners, then starts a
 * background task. That task asks ExamBLImpl for the page given by userName, currentPage and
 * pageSize and posts the result to the handler as message 0. The handler merges pages into
 * dataList, switches between the list and the empty or error layout, and clears the busy flag.
 * Message 1000 carries an error text to show. currentPage and tag are shared between the refresh
 * listeners and the handler.
 */
package module.lyyd.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.FootViewLinearLayout;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.exam.adapter.ExamListAdapter;
import module.lyyd.exam.data.ExamBLImpl;
import module.lyyd.exam.entity.ExamInfo;

/**
 * 考试界面
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class ExamListVC extends BaseVC {

	private Context context;
	private CommonViewTitle head;
	private PullToRefreshListView mPullListView;
	private ListView examListview;
	private FootViewLinearLayout footerView;
	private LoadingView loadDialog;
	private ExamBLImpl service;
	private LinearLayout none_content;

	private SimpleDateFormat dateYMD = new SimpleDateFormat("MM-dd HH:mm");
	private SimpleDateFormat dateYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// This is sent as text with every request, so each page asks for 10 rows.
	private int pageSize = 10;// 每页多少

	private int currentPage = 1;

	private ExamListAdapter adapter;
	// The value is 0 when idle and 1 while a pull request runs; the listeners ignore pulls while
	// it is 1, and message 0 sets it back to 0.
	private int tag = 0;// 控制请求数据的加载
	private String userName;//学号
	private String moduleName;//模块名称
	
	protected List<ExamInfo> dataList = new ArrayList<ExamInfo>();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					// Page 1 replaces the list, and later pages are appended to it.
					if (currentPage == 1) {
						dataList.clear();
					}
					dataList.addAll((List<ExamInfo>) msg.obj);
					if (dataList != null && dataList.size() > 0) {
						showNoneLayout(mPullListView, none_content, "Data");
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new ExamListAdapter(ExamListVC.this, dataList);
							examListview.setAdapter(adapter);
						}
					} else {
						showNoneLayout(mPullListView, none_content, "noneData");
					}
				} else if (currentPage > 1) {
					currentPage -= 1;
				}

				// Both completions are called because the handler does not know which pull started
				// the request.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				String label = formatDateTime(System.currentTimeMillis());
				mPullListView.setLastUpdatedLabel(label);
				closeDialog();
				tag = 0;
				break;
			// The server's text is toasted as it is, unless it equals the generic load_error
			// string, which is swapped for load_data_error.
			case 1000:
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				// Rows already loaded stay shown after a failed page.
				if (dataList.isEmpty()) {
					showNoneLayout(mPullListView, none_content, "serviceError");
				}
				closeDialog();

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_main);
		context = this;
		userName = getIntent().getStringExtra("userName");
		moduleName = getIntent().getStringExtra("module_name");
		// The service is given this handler, so it can post messages to the screen.
		service = new ExamBLImpl(handler, context);
		initViews();
		setListener();
		getContactList();
		showLoadDialog();
	}

	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.examTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// The title falls back to a fixed label when the intent has no module_name.
		head.addCenterText(0, 21, R.id.none, moduleName == null ? "我的考试" : moduleName);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.exam_detail_listview);
		mPullListView.setPullLoadEnabled(true);
		// Older pages load only by pulling up, not by scrolling to the end.
		mPullListView.setScrollLoadEnabled(false);
		examListview = mPullListView.getRefreshableView();
		examListview.setCacheColorHint(0);
		examListview.setDivider(null);
		none_content = (LinearLayout) findViewById(R.id.none_exam_list);
	}

	private void setListener() {
		examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (tag == 0) {
					tag = 1;
					// Refreshing restarts at page 1, so the handler clears the old rows.
					currentPage = 1;
					getContactList();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (tag == 0) {
					tag = 1;
					currentPage += 1;
					getContactList();
				}
			}
		});
	}
	
	// Returns true when the current time is at or after the exam time sj, read as yyyy-MM-dd
	// HH:mm:ss; a value that fails to parse returns false.
	protected boolean checkIsStarted(ExamInfo examInfo) {
		boolean b = false;
		Date today = new Date();
		try {
			Date d = dateYMDHMS.parse(examInfo.getSj());
			if (!today.before(d)) {
				b = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return b;
	}

	private void getContactList() {
		GetContactList task = new GetContactList();
		task.execute();
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label; any other time is shown as MM-dd HH:mm, for example
		// 06-15 09:30.
		if (0 == time) {
			return "";
		}

		return dateYMD.format(new Date(time));
	}

	public class GetContactList extends AsyncTask<Object, Integer, List<ExamInfo>> {
		@Override
		protected List<ExamInfo> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", "" + currentPage);
			params.put("pageSize", "" + pageSize);
			return service.getExamList(params);
		}

		/**
		 * The result goes through the handler so that success and a null failure are handled in
		 * one place on the UI thread.
		 */
		protected void onPostExecute(List<ExamInfo> result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
		}
	}

	public void addFooterView() {
		if (footerView == null) {
			footerView = new FootViewLinearLayout(this);
		}
		// The footer is added once, checked through the footer count, but it is re-initialised on
		// every call.
		if (examListview.getFooterViewsCount() == 0) {
			examListview.addFooterView(footerView);
		}
		footerView.init();
	}

	// cmd picks the state, and any other value leaves the visibility unchanged. Both empty states
	// share one image and one text view.
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		if ("noneData".equals(cmd)) {
			((View) findViewById(R.id.common_none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			((View) findViewById(R.id.common_none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context,R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can close the loading dialog, but a touch outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {

		// The check lets this run after every response, even when no dialog is showing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is acted on, and repeats are ignored; the screen closes with a
		// slide-right animation before the key also goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "exam";
	}
}
