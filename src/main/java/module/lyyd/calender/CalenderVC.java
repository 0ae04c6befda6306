/*
 * Activity showing the school calendar. onCreate creates the service with this activity's handler,
 * starts an AsyncTask that loads the list off the UI thread, and shows a loading dialog. The task
 * posts its result to the handler as message 0. The handler then shows the list, an empty-data
 * view or an error view, and closes the dialog. Messages with what 1000 carry an error text, which
 * the handler shows as a toast together with the service-error view.
 */
package module.lyyd.calender;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.util.List;

/**
 * 校历
 */
@SuppressLint("HandlerLeak")
public class CalenderVC extends BaseVC {
	private ListView listview;

	private LinearLayout mNoneLinearLayout;

	// 服务层接口。
	private CalenderBLImpl service;

	protected CalenderListAdapter adapter;

	private CommonViewTitle head;

	private LoadingView loadDialog;

	private String moduleName;

	protected Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender_main);
		context = this;
		moduleName = this.getIntent().getStringExtra("module_name");
		// The handler is passed down to the data layer, so that layer can post messages to this
		// activity's handler.
		service = new CalenderBLImpl(handler, context);
		initViews();
		// The task is started before the dialog is shown. This still works because onPostExecute
		// runs on the UI thread only after onCreate returns, so the dialog is always shown before
		// closeDialog can run.
		getCalenderList();
		showLoadDialog();
	}

	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.CalenderViewTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");

		// Falls back to a fixed default title when the launching intent carries no module_name
		// extra.
		head.addCenterText(0, 21, R.id.none, moduleName == null ? "学校概况"
				: moduleName);

		listview = (ListView) findViewById(R.id.listview);
		// 不存在数据的显示布局
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_calender_list);

	}

	/**
	 * 异步加载校历数据
	 */
	private void getCalenderList() {
		GetCalenderListTask task = new GetCalenderListTask();
		task.execute();
	}

	/**
	 * 显示正在加载的对话框
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭正在加载的对话框
	 */
	protected void closeDialog() {
		// Both message branches call this, so it must tolerate a dialog that is missing or already
		// dismissed.
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}

	/**
	 * 根据本地显示数据
	 * 
	 * @param DataLayout
	 *            有数据时显示的布局
	 * @param noneDataLayout
	 *            无数据或异常时显示的布局
	 * @param cmd
	 *            Data:有数据 noneData:网络无数据 serviceError:服务异常
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// 显示网络无数据图
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(
					R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources()
					.getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}
		// 显示网络异常图
		else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(
					R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources()
					.getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}
		// 显示有数据
		else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 异步加载校历列表任务
	 */
	public class GetCalenderListTask extends
			AsyncTask<Object, Integer, List<Calender>> {
		@Override
		protected List<Calender> doInBackground(Object... arg0) {
			// No query parameters are sent; a null result here means the service call failed.
			List<Calender> news = service.getCalenderList(null);
			return news;
		}

		@Override
		protected void onPostExecute(List<Calender> result) {
			// The list is delivered as message what 0, matching REQUEST_GET_CALENDER_LIST.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null list leaves both layouts as they were and only closes the dialog; an
				// empty list shows the no-data view.
				if (msg.obj != null) {
					List<Calender> data = (List<Calender>) msg.obj;
					if (data.size() > 0) {
						showNoneLayout(listview, mNoneLinearLayout, "Data");
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new CalenderListAdapter(context, data);
							listview.setAdapter(adapter);
						}
					} else {
						showNoneLayout(listview, mNoneLinearLayout, "noneData");
					}
				}
				closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					// A message equal to the generic load_error text is replaced by the
					// load_data_error text; any other text is shown as is.
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(
								context,
								getResources().getString(
										R.string.load_data_error));
					}
				}
				showNoneLayout(listview, mNoneLinearLayout, "serviceError");
				closeDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity with a slide-out animation; the
		// event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "calendar";
	}

}
