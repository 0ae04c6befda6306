/*
 * Lists school-news items and opens DynamicDetailVC for the tapped one. onCreate reads an optional
 * title and the user name, shows a loading dialog and runs GetDynamicListTask. The task's result
 * reaches handler, which refills the shared data list and shows the list, an empty panel or an
 * error panel. The adapter reads data directly, so data must only change on the UI thread before
 * notifying.
 */
package module.lyyd.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校动态列表页面：点击一条进入详情
 */
@SuppressLint("HandlerLeak")
public class DynamicListVC extends BaseVC {

	private CommonViewTitle head;
	private LoadingView loadDialog;
	private ListView mListView;
	private LinearLayout mNoneLinearLayout;
	private String moduleName;
	private String userName;
	private DynamicListAdapter adapter;

	Context context;
	/**
	 * A single list instance that the adapter and the click listener both index. It is refilled in
	 * place and never reassigned.
	 */
	List<Dynamic> data = new ArrayList<Dynamic>();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_DYNAMIC_LIST_ID:
				// A null result leaves the current rows as they are and only closes the dialog.
				if (msg.obj != null) {
					// Clearing and refilling, rather than replacing the list, keeps the adapter
					// and click positions pointing at the same object.
					data.clear();
					data.addAll((List<Dynamic>) msg.obj);
					if (data.size() > 0) {
						showNoneLayout(mListView, mNoneLinearLayout, "Data");
						// The adapter is created on the first non-empty result and then only
						// notified. An empty first result leaves the list without an adapter.
						if (adapter == null) {
							adapter = new DynamicListAdapter();
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						showNoneLayout(mListView, mNoneLinearLayout, "noneData");
					}
				}
				closeDialog();
				break;
			case 1000:
				// The generic load_error is replaced by load_data_error. Any other message text is
				// shown as it is.
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				showNoneLayout(mListView, mNoneLinearLayout, "serviceError");
				closeDialog();
				break;
			}
			// The base handler runs after every case.
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_list);
		context = this;
		moduleName = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		initViews();
		setListener();
		showLoadDialog();
		getDynamicList();
	}

	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.DynamicTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// Falls back to a fixed title when no module name was passed.
		head.addCenterText(0, 21, R.id.none, moduleName == null ? "学校动态" : moduleName);
		mListView = (ListView) findViewById(R.id.dynamic_listview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_dynamic_list);
	}

	private void setListener() {
		// 点击进入详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, DynamicDetailVC.class);
				// The row position indexes data directly, since getItemId returns the position.
				intent.putExtra("xlh", data.get(position).getXlh());
				intent.putExtra("userName", userName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void getDynamicList() {
		GetDynamicListTask task = new GetDynamicListTask();
		task.execute();
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The dialog can be cancelled with back but not by touching outside it.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	// 读取学校动态列表
	class GetDynamicListTask extends AsyncTask<Object, Integer, List<Dynamic>> {
		@Override
		protected List<Dynamic> doInBackground(Object... params) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			// The service gets handler, so the error case can be reported through this screen's
			// handler.
			DynamicBLImpl service = new DynamicBLImpl(handler, context);
			return service.getDynamicList(param);
		}

		@Override
		protected void onPostExecute(List<Dynamic> result) {
			// Posting through handler means the list update runs as a later UI-thread message, not
			// inside onPostExecute.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_DYNAMIC_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 列表的一行：标题、发布时间
	 */
	class DynamicListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles a row view when one is given and inflates a new one only when none is.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_list_item, null);
			}
			Dynamic dynamic = data.get(position);
			((TextView) convertView.findViewById(R.id.dynamic_title_txt)).setText(dynamic.getBt());
			((TextView) convertView.findViewById(R.id.dynamic_time_txt)).setText(dynamic.getFbsj());
			return convertView;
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

	/**
	 * cmd is "noneData", "serviceError" or "Data". Any other value changes nothing.
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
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
		// Name this screen reports as its page name.
		return "dynamic";
	}
}
