/*
 * Screen that loads place categories, shows them as tabs and lists the places of the selected tab.
 * Loading is chained: onCreate starts GetTypeListTask, whose reply reaches the handler as what 0.
 * That step fills typeList, builds the tabs and requests the first category's list, which returns
 * as what 1 with its tab index in arg1. tempPos holds the selected tab and is read both when a
 * request starts and when its reply arrives, so late replies for an older tab are dropped.
 */
package module.lyyd.around;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.TypeTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AroundListVC
 * @Description: 校园周边列表：顶部为周边类别，下面为当前类别的周边列表
 */
@SuppressLint("HandlerLeak")
public class AroundListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private TextView moduleText;
	private LinearLayout typeLayout;
	private ListView aroundListView;
	private LinearLayout none_around;
	private TypeTabLayout tab;
	private LoadingView loadDialog;
	private AroundBLImpl service;
	private AroundListAdapter adapter;
	private String userName;
	private String module_name;
	/**
	 * 当前类别的下标
	 */
	private int tempPos;
	/**
	 * Filled once from the what 0 reply; tab positions index straight into it, so its order must
	 * match the tab names.
	 */
	protected List<AroundType> typeList = new ArrayList<AroundType>();
	/**
	 * 适配器持有同一个列表，只能就地更新
	 */
	protected List<Around> aroundList = new ArrayList<Around>();

	/**
	 * 0：类别列表；1：某类别的周边列表（arg1 为类别下标）；1000：出错
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Tabs are built only from a non-empty category list. Null means the request
				// failed and an empty list means there is no data; in both cases the dialog is
				// closed here because no list request follows.
				if (msg.obj != null && ((List<AroundType>) msg.obj).size() > 0) {
					// Must be filled before initTypeLayout and getAroundList run, because both
					// read typeList.
					typeList.addAll((List<AroundType>) msg.obj);
					initTypeLayout();
					// tempPos is still 0 here, so the first tab's list loads first; the dialog
					// opened in onCreate stays up until that reply arrives.
					getAroundList();
				} else {
					closeDialog();
					showNoneLayout(msg.obj == null ? "serviceError" : "noneData");
				}
				break;
			case 1:
				// 切换类别后才到的旧回复不再显示
				if (msg.arg1 != tempPos) {
					// The dialog stays open, because the reply for the current tab is still
					// expected and will close it.
					break;
				}
				closeDialog();
				if (msg.obj != null) {
					// Cleared and refilled in place because the adapter keeps a reference to this
					// same list; assigning a new list would leave the adapter showing the old
					// rows.
					aroundList.clear();
					aroundList.addAll((List<Around>) msg.obj);
					if (aroundList.size() > 0) {
						none_around.setVisibility(View.GONE);
						aroundListView.setVisibility(View.VISIBLE);
						// The adapter is created on the first non-empty reply and reused
						// afterwards, so notifyDataSetChanged is enough to redraw.
						if (adapter == null) {
							adapter = new AroundListAdapter(AroundListVC.this, aroundList, userName);
							aroundListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						showNoneLayout("noneData");
					}
				} else {
					showNoneLayout("serviceError");
				}
				break;
			// Not sent by this class's own tasks; the handler is also passed to AroundBLImpl in
			// onCreate, which can post to it.
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					// Text equal to load_error is swapped for load_data_error; any other text is
					// shown as received.
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				// Runs even when obj is null, so the list from a previous tab is hidden behind the
				// error layout.
				showNoneLayout("serviceError");
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		// Built before getTypeList so the tasks have a service to call; it also receives the
		// handler.
		service = new AroundBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListeners();
		getTypeList();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to a fixed title when the intent carries no module name or an empty one.
		moduleText.setText(module_name == null || module_name.equals("") ? "校园周边" : module_name);
		typeLayout = (LinearLayout) findViewById(R.id.category_layout);
		aroundListView = (ListView) findViewById(R.id.around_list);
		none_around = (LinearLayout) findViewById(R.id.none_around_list);
	}

	private void setListeners() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	/**
	 * 顶部类别标签，点击后加载该类别的周边
	 */
	private void initTypeLayout() {
		List<String> names = new ArrayList<String>();
		for (AroundType type : typeList) {
			names.add(type.getMc());
		}
		// Tab names are added in typeList order, so a clicked position is also the index into
		// typeList.
		tab = new TypeTabLayout(context, names);
		tab.category.setId(R.id.around_type_grid);
		typeLayout.addView(tab);
		tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the tab that is already selected does nothing, so no second request
				// starts.
				if (tempPos != position) {
					// Set before the request starts: GetAroundListTask records this index, and the
					// handler compares each reply with it to drop older ones.
					tempPos = position;
					tab.titleAdapter.changeStatus(position);
					tab.titleAdapter.notifyDataSetChanged();
					showLoadDialog();
					getAroundList();
				}
			}
		});
	}

	private void getTypeList() {
		GetTypeListTask task = new GetTypeListTask();
		task.execute(userName);
	}

	private void getAroundList() {
		GetAroundListTask task = new GetAroundListTask();
		// The tab index goes in as the third argument so the reply can be matched with tempPos.
		// typeList is never empty here, because tabs exist only after a non-empty what 0 reply.
		task.execute(userName, typeList.get(tempPos).getXlh(), tempPos);
	}

	/**
	 * Any cmd other than noneData is shown as a service error.
	 */
	private void showNoneLayout(String cmd) {
		if ("noneData".equals(cmd)) {
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		} else {
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		aroundListView.setVisibility(View.GONE);
		none_around.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the dialog but a tap outside cannot; dismissing it does not cancel the
		// running task, whose reply still updates the list.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// Guarded so that a second close, or a close before any dialog exists, does nothing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 获取周边类别
	 */
	public class GetTypeListTask extends AsyncTask<Object, Integer, List<AroundType>> {
		@Override
		protected List<AroundType> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", params[0]);
			return service.getTypeList(map);
		}

		@Override
		protected void onPostExecute(List<AroundType> result) {
			super.onPostExecute(result);
			// Routed through the handler so all screen updates happen in handleMessage.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 按类别获取周边列表：参数依次为用户名、类别号、类别下标
	 */
	public class GetAroundListTask extends AsyncTask<Object, Integer, List<Around>> {
		/**
		 * Each task keeps the tab index it was started for, so onPostExecute can tag its reply.
		 */
		private int pos;

		@Override
		protected List<Around> doInBackground(Object... params) {
			// The index arrives as an Integer in third place from execute, so this cast depends on
			// that argument order.
			pos = (Integer) params[2];
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", params[0]);
			map.put("typeId", params[1]);
			return service.getListByType(map);
		}

		@Override
		protected void onPostExecute(List<Around> result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(1, pos, 0, result);
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, so holding the key does not call finish
		// again; the event still goes to super.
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
