/*
 * Activity listing every available app from the shared MyApplication.allAppList, which
 * GetAllAppListTask refills through the handler. Subscribing or unsubscribing the app in op_app
 * runs OpAppTask. When the server returns a success code, the task updates
 * MyApplication.homeAppList, then posts message 2 so the list redraws. All list changes happen on
 * the main thread, in handleMessage or onPostExecute. The loading dialog is shown before each task
 * and closed by the message that task ends with.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.adapter.AppAdapter;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;
import com.pelnevel.android.lyyd.app.services.appmanger.AppServiceBLImpl;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用中心：全部应用，订阅到首页或从首页取消
 */
public class AppCenterVC extends BaseVC {

	/** 正在订阅或取消的应用 */
	public ApplicationInfo op_app;

	private ListView appList;
	private AppAdapter adapter;
	private LoadingView loadingView;
	private Context context;

	/**
	 * Main-thread handler. Message 1 carries the full app list, 2 signals a finished subscribe or
	 * unsubscribe, and 1000 carries an error text. Each case closes the loading dialog first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 全部应用
				closeDialog();
				// A null list leaves both the cached list and the REPUEST_ALL_APP_LIST_DONE flag
				// unchanged.
				if (msg.obj != null) {
					MyApplication.allAppList.clear();
					MyApplication.allAppList.addAll((List<ApplicationInfo>) msg.obj);
					MyApplication.REPUEST_ALL_APP_LIST_DONE = true;
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:// 订阅、取消完成
				closeDialog();
				adapter.notifyDataSetChanged();
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					// The generic load_error text is replaced by the load_data_error message. Any
					// other text is shown as it is.
					if (!getResources().getString(R.string.load_error).equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_center);
		context = this;
		appList = (ListView) findViewById(R.id.app_list);
		// The adapter shares the application-wide list. The handler refills it in place (clear,
		// then addAll), which is what keeps the adapter showing current data.
		adapter = new AppAdapter(this, MyApplication.allAppList);
		appList.setAdapter(adapter);
		appList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter's busy flag is on only while flinging. Once the list stops or
				// scrolls normally, the flag is cleared and the list is redrawn.
				adapter.setFlagBusy(scrollState == SCROLL_STATE_FLING);
				if (scrollState != SCROLL_STATE_FLING) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showDialog();
		new GetAllAppListTask().execute();
	}

	/** 订阅 op_app */
	public void addApp() {
		// op_app must be set before this is called, because the task reads its gndm in the
		// background.
		showDialog();
		new OpAppTask(context, handler, op_app, true).execute();
	}

	/** 取消订阅 op_app */
	public void deleteApp() {
		showDialog();
		new OpAppTask(context, handler, op_app, false).execute();
	}

	private void showDialog() {
		if (loadingView == null) {
			loadingView = new LoadingView(context, R.style.dialog);
		}
		loadingView.show();
		loadingView.startAnim();
	}

	private void closeDialog() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.stopAnim();
			loadingView.dismiss();
		}
	}

	/**
	 * 获取全部应用
	 */
	public class GetAllAppListTask extends AsyncTask<Object, Integer, List<ApplicationInfo>> {
		@Override
		protected List<ApplicationInfo> doInBackground(Object... params) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("userName", HomeVC.getUserName());
			return new AppServiceBLImpl(handler, context).getItemList(where);
		}

		@Override
		protected void onPostExecute(List<ApplicationInfo> result) {
			handler.sendMessage(handler.obtainMessage(1, result));
		}
	}

	/**
	 * 订阅或取消一个应用，成功后同步首页应用列表；首页长按删除也用它
	 */
	public static class OpAppTask extends AsyncTask<Object, Integer, PersonalInfoModifyResult> {
		private Context context;
		private Handler handler;
		private ApplicationInfo app;
		private boolean add;

		/**
		 * Static, so HomeVC can reuse it with its own handler. Any handler passed in must handle
		 * message 2, which is always sent at the end.
		 */
		public OpAppTask(Context context, Handler handler, ApplicationInfo app, boolean add) {
			this.context = context;
			this.handler = handler;
			this.app = app;
			this.add = add;
		}

		@Override
		protected PersonalInfoModifyResult doInBackground(Object... params) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("userName", HomeVC.getUserName());
			where.put("gndm", app.getGndm());
			AppServiceBLImpl service = new AppServiceBLImpl(handler, context);
			return add ? service.addApp(where) : service.delApp(where);
		}

		@Override
		protected void onPostExecute(PersonalInfoModifyResult result) {
			if (result != null) {
				// Only subCode "0" changes homeAppList. The subString toast shows for any non-null
				// result, whether it succeeded or failed.
				if ("0".equals(result.getSubCode())) {
					if (add) {
						MyApplication.homeAppList.add(app);
					} else {
						// Walks backwards so that removing index i does not skip the next element.
						// For example, [A, B, A] with A removed: i=2 goes, i=1 stays, i=0 goes,
						// leaving [B].
						for (int i = MyApplication.homeAppList.size() - 1; i >= 0; i--) {
							if (MyApplication.homeAppList.get(i).getGndm().equals(app.getGndm())) {
								MyApplication.homeAppList.remove(i);
							}
						}
					}
				}
				ToastUtil.showMsg(context, result.getSubString());
			}
			// Sent even for a null result, so the caller still closes its loading dialog and
			// redraws.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public String getPageName() {
		return "app_center";
	}
}
