/*
 * Shows a paged pull-to-refresh list of campus news, with a search button and back navigation.
 * getCampusType runs a background task that asks for page currentPage, 10 items a page, and posts
 * the result to the handler as message 0. The handler adds the page to campusTypes, which the
 * adapter shares, clearing the list first for page 1. It then updates the list, the no-data or
 * error layout and the refresh state. Pull-down resets to page 1, pull-up moves to the next page,
 * and a failed request resets currentPage from the number of loaded items.
 */
package module.lyyd.campus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class CampusListVC extends BaseVC {

	public static String TAG = "SCHOOL_CAMPUS_LIST";

	private Context context;

	private ImageView img_back;
	private TextView module_name_txt;
	private ListView overview_listview;
	private CampusListAdapter adapter;
	private LoadingView loadDialog;
	private String module_name;
	/**
	 * Formats the last-updated label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private ImageButton img_search;
	/**
	 * Page to request next. The task reads it in the background, and the handler reads it to
	 * decide whether to clear the list.
	 */
	int currentPage;
	private PullToRefreshListView mPullListView;

	private CampusBLImpl service;

	private LinearLayout typeLayout;
	private LinearLayout none_content;

	String userName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_list);


        context = this;
		// The service sends its messages with this handler, so messages such as code 1000 arrive
		// in handleMessage below.
		service = new CampusBLImpl(handler, context);

		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		initView();
		setListener();
		// The task delivers its result only after onCreate returns, so the dialog shown on the
		// next line already exists when the handler closes it.
		getCampusType();

		showLoadDialog();
	}

	private void getCampusType() {
		GetCampusTypeTask task = new GetCampusTypeTask();
		task.execute();
	}

	public class GetCampusTypeTask extends AsyncTask<Object, Integer, List<Campus>> {

		@Override
		protected List<Campus> doInBackground(Object... params) {
			Map<String, Object> params2 = new HashMap<String, Object>();
			params2.put("userName", "admin");// userName 一直为admin
			params2.put("currentPage", currentPage + "");
			// The page size of 10 must match the 10 the handler uses for the has-more check and
			// for restoring currentPage.
			params2.put("pageSize", 10 + "");
			return service.getTypeList(params2);
		}

		@Override
		protected void onPostExecute(List<Campus> result) {
			// 0 equals REQUEST_GET_CAMPUS_TYPE_ID. A null result from a failed request is still
			// posted, so the handler can stop the refresh.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);

			super.onPostExecute(result);
		}
	}

	private void setListener() {

		img_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				CampusListVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		img_search.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search opens SearchVC with the same module name and user name.
				Intent intent = new Intent(context, SearchVC.class);
				intent.putExtra("module_name", module_name);
				intent.putExtra("userName", userName);
				startActivity(intent);
				CampusListVC.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				currentPage = 1;
				// The old items are cleared when the first page arrives, so the adapter's shared
				// list keeps them until then.
				getCampusType();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; if it fails, the handler sets currentPage back.
				currentPage = currentPage + 1;
				getCampusType();
			}

		});
	}

	private void initView() {
		typeLayout = (LinearLayout) findViewById(R.id.tab_layout);
		img_back = (ImageView) findViewById(R.id.img_back);
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// A null or empty module name falls back to a fixed title.
		module_name_txt.setText((module_name == null || module_name.equals("")) ? "校园新闻" : module_name);
		img_search = (ImageButton) findViewById(R.id.img_search);
		none_content = (LinearLayout) findViewById(R.id.none_campus_list);
		mPullListView = (PullToRefreshListView) findViewById(R.id.campus_listview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		// This overrides the false set above, so pull-up loading ends up enabled together with
		// scroll loading.
		mPullListView.setPullLoadEnabled(true);

		overview_listview = mPullListView.getRefreshableView();
		overview_listview.setCacheColorHint(0);
		overview_listview.setDivider(null);
		currentPage = 1;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
	protected void onResume() {
		
		super.onResume();
	}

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

	List<Campus> campusTypes = new ArrayList<Campus>();

	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 0:

				if (msg.obj != null) {
					// Page 1 replaces the contents; every later page appends to them.
					if (currentPage == 1)
						campusTypes.clear();
					campusTypes.addAll((List<Campus>) msg.obj);

					// The check covers the whole list, so an empty later page still takes this
					// branch and only ends paging through setHasMoreData.
					if (campusTypes != null && campusTypes.size() > 0) {
						none_content.setVisibility(View.GONE);
						mPullListView.setVisibility(View.VISIBLE);
						// The adapter is created once, with the shared list and the user name
						// "admin"; later pages only need notifyDataSetChanged.
						if (adapter == null) {
							adapter = new CampusListAdapter(CampusListVC.this, campusTypes, "admin");
							overview_listview.setAdapter(adapter);

							// Removes the footer loading view from the list right after the
							// adapter is set.
							overview_listview.removeFooterView(mPullListView.getFooterLoadingLayout());
						} else
							adapter.notifyDataSetChanged();

						// Both completion calls run whatever the pull direction, so whichever
						// indicator is active stops.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						// A page shorter than the page size is the last one.
						mPullListView.setHasMoreData(((List<Campus>) msg.obj).size() >= 10);

						String label = formatDateTime(System.currentTimeMillis());
						mPullListView.setLastUpdatedLabel(label);


					} else {
						mPullListView.setVisibility(View.GONE);
						ImageView none_image = (ImageView) findViewById(R.id.none_image);
						none_image.setBackgroundResource(R.drawable.none_content);
						TextView loadingNone = (TextView) findViewById(R.id.none_text);
						loadingNone.setText(getResources().getString(R.string.none_data));
						none_content.setVisibility(View.VISIBLE);
					}

				} else {
					// A null list means the request failed; the error layout replaces the list only
					// when nothing is loaded.
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					// Back to the last page loaded (10 a page), also after a failed pull-down.
					currentPage = Math.max(1, (campusTypes.size() + 9) / 10);
					if (campusTypes.isEmpty()) {
						mPullListView.setVisibility(View.GONE);
						ImageView none_image = (ImageView) findViewById(R.id.none_image);
						none_image.setBackgroundResource(R.drawable.service_error);
						TextView loadingNone = (TextView) findViewById(R.id.none_text);
						loadingNone.setText(getResources().getString(R.string.service_error));
						none_content.setVisibility(View.VISIBLE);
					}
				}
				// Runs after a page or after a failure, including refreshes where the dialog is
				// already closed.
				closeDialog();

				break;

			// Code 1000 only shows a toast, using load_data_error in place of load_error; the list
			// and currentPage stay as they are.
			case 1000:

				closeDialog();
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					if (!loadError.equals(msg.obj.toString()))
						ToastUtil.showMsg(context, msg.obj.toString());
					else
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
				}
				break;
			}

			super.handleMessage(msg);

		}

	};

	private String formatDateTime(long time) {
		// A time of zero gives an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	private void showNoneLayout(View noneDataLayout, String cmd) {
		if ("noneData".equals(cmd)) {
			ImageView none_image = (ImageView) findViewById(R.id.none_image);
			none_image.setBackgroundResource(R.drawable.none_content);
			TextView loadingNone = (TextView) findViewById(R.id.none_text);
			loadingNone.setText(getResources().getString(R.string.none_data));
		} else if ("serviceError".equals(cmd)) {
			ImageView none_image = (ImageView) findViewById(R.id.none_image);
			none_image.setBackgroundResource(R.drawable.service_error);
			TextView loadingNone = (TextView) findViewById(R.id.none_text);
			loadingNone.setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
