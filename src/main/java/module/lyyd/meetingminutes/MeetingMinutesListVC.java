/*
 * Lists meeting-minutes types in a grid and the minutes of the chosen type below it. onCreate
 * builds one MeetingMinutesBLImpl bound to handler, shows the loading dialog and starts
 * GetTypeListTask. When the types arrive, the handler fills the grid with their lxmc names and
 * requests the first type's minutes through GetListByTypeTask. Grid clicks repeat that request for
 * the tapped type, and the search icon opens SearchVC with the same userName and module_name.
 * Every task result comes back as a handler message, so all view updates run on the main thread.
 */
package module.lyyd.meetingminutes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.adapter.MeetingMinutesListAdapter;
import module.lyyd.meetingminutes.data.MeetingMinutesBLImpl;
import module.lyyd.meetingminutes.entity.MeetingMinutes;
import module.lyyd.meetingminutes.entity.MeetingMinutesType;

/**
 * 会议纪要列表：会议类型、类型下的会议纪要，标题搜索进入搜索页面
 */
@SuppressLint("HandlerLeak")
public class MeetingMinutesListVC extends BaseVC {

	private Context context;
	private GridView typeGridView;
	private ListView minutesListView;
	private LinearLayout none_minutes;
	private LoadingView loadDialog;
	private MeetingMinutesBLImpl service;
	private MeetingMinutesListAdapter adapter;
	private String userName, module_name;
	protected List<MeetingMinutesType> typeList = new ArrayList<MeetingMinutesType>();
	/**
	 * The same list object is handed to the adapter, so the list is refilled in place and never
	 * reassigned.
	 */
	protected List<MeetingMinutes> minutesList = new ArrayList<MeetingMinutes>();

	/**
	 * 0 类型列表，1 类型下的会议纪要，1000 请求失败
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_MINUTES_TYPE_ID:
				closeDialog();
				if (msg.obj != null) {
					// Grid positions match typeList indices because names is built in the same
					// order; the grid's click listener depends on this.
					typeList = (List<MeetingMinutesType>) msg.obj;
					List<String> names = new ArrayList<String>();
					for (MeetingMinutesType type : typeList) {
						names.add(type.getLxmc());
					}
					// One column per type keeps all types in a single row, so 4 types give 4
					// columns; with no types the grid still gets 1 column, never 0.
					typeGridView.setNumColumns(Math.max(names.size(), 1));
					typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.type_grid_item, names));
					if (typeList.size() > 0) {
						// 默认显示第一个类型
						getListByType(typeList.get(0).getLxdm());
					} else {
						showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
					}
				}
				break;
			case Constants.REQUEST_GET_MINUTES_LIST_BY_TYPE_ID:
				closeDialog();
				if (msg.obj != null) {
					// Using clear and addAll instead of assignment keeps the adapter on
					// minutesList, and drops rows left from another type.
					minutesList.clear();
					minutesList.addAll((List<MeetingMinutes>) msg.obj);
					adapter.notifyDataSetChanged();
					if (minutesList.size() > 0) {
						// A non-empty result also hides any no-data or error layout left from an
						// earlier request.
						none_minutes.setVisibility(View.GONE);
						minutesListView.setVisibility(View.VISIBLE);
					} else {
						showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
					}
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced by load_data_error, and other
					// failure texts are shown unchanged; the error layout appears in both cases.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetingminutes_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		service = new MeetingMinutesBLImpl(handler, context);
		initViews();
		setListeners();
		showLoadDialog();
		new GetTypeListTask().execute();
	}

	private void initViews() {
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to a default title when module_name is missing or empty.
		moduleText.setText(module_name == null || module_name.equals("") ? "会议纪要" : module_name);
		typeGridView = (GridView) findViewById(R.id.meetingminutes_type_grid);
		minutesListView = (ListView) findViewById(R.id.meetingminutes_listview);
		none_minutes = (LinearLayout) findViewById(R.id.none_meetingminutes_list);
		adapter = new MeetingMinutesListAdapter(this, minutesList, userName);
		minutesListView.setAdapter(adapter);
	}

	private void setListeners() {
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("module_name", module_name);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks up the tapped type's lxdm by position and loads that type's list.
				getListByType(typeList.get(position).getLxdm());
			}
		});
	}

	/**
	 * The dialog is shown before the task starts, so the handler's closeDialog always has a dialog
	 * to close.
	 */
	private void getListByType(String lxdm) {
		showLoadDialog();
		new GetListByTypeTask().execute(lxdm);
	}

	private void showNoneLayout(int image, String text) {
		// Hides the list and shows the shared placeholder with the given image and text; used for
		// both empty results and failures.
		minutesListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(text);
		none_minutes.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Any dialog still showing is closed first, because loadDialog keeps only one reference.
		// Back cancels the dialog; a touch outside it does not.
		closeDialog();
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
	 * 获取会议类型
	 */
	class GetTypeListTask extends AsyncTask<Object, Integer, List<MeetingMinutesType>> {
		@Override
		protected List<MeetingMinutesType> doInBackground(Object... args) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			return service.getTypeList(map);
		}

		@Override
		protected void onPostExecute(List<MeetingMinutesType> result) {
			// onPostExecute runs on the main thread, and sending through the handler routes every
			// result through the one switch.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_MINUTES_TYPE_ID, result));
		}
	}

	/**
	 * 获取类型下的会议纪要，参数：类型代码
	 */
	class GetListByTypeTask extends AsyncTask<Object, Integer, List<MeetingMinutes>> {
		@Override
		protected List<MeetingMinutes> doInBackground(Object... args) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			// args[0] is the lxdm passed in by getListByType.
			map.put("lxdm", args[0]);
			return service.getListByType(map);
		}

		@Override
		protected void onPostExecute(List<MeetingMinutes> result) {
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_MINUTES_LIST_BY_TYPE_ID, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back handling as the back icon: finish with a slide-out, then pass the event to
		// super.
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
