/*
 * Lists announcement titles for the user. onCreate reads userName and module_name, shows a loading
 * dialog and starts GetListTask, which fetches the list off the UI thread and posts it to handler.
 * The handler copies the result into dataList and shows the titles, an empty-data layout, or an
 * error layout. A tap opens FreshmanAnnouncementDetailVC with the tapped item's xwid, reading
 * dataList by row position.
 */
package module.lyyd.freshmanannouncement;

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

/**
 * 新生公告列表，点击进入公告详情
 */
public class FreshmanAnnouncementListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private ListView listView;
	private LinearLayout none_content;
	private FreshmanAnnouncementBLImpl service;
	private LoadingView loadDialog;
	private String userName;
	private String module_name;
	/**
	 * Filled in the same order as the adapter's titles, so a list position is also an index into
	 * this list.
	 */
	protected List<FreshmanAnnouncement> dataList = new ArrayList<FreshmanAnnouncement>();

	/**
	 * 0 为公告列表（失败为 null），1000 为出错
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_POST_LIST_ID:
				if (msg.obj != null) {
					// The list is cleared first, so a second result replaces the old rows instead
					// of adding to them.
					dataList.clear();
					dataList.addAll((List<FreshmanAnnouncement>) msg.obj);
					if (dataList.size() > 0) {
						none_content.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						List<String> titles = new ArrayList<String>();
						for (FreshmanAnnouncement news : dataList) {
							titles.add(news.getXwbt());
						}
						// The adapter gets titles only; every other announcement field stays in
						// dataList.
						listView.setAdapter(new ArrayAdapter<String>(context, R.layout.freshmanannouncement_item, titles));
					} else {
						// An empty list means the request worked but returned no data, so this
						// shows none_data and not the service error used for null.
						showNoneLayout(R.drawable.none_content, R.string.none_data);
					}
				} else {
					showNoneLayout(R.drawable.service_error, R.string.service_error);
				}
				// Reached on every branch of this message, so the dialog from onCreate always
				// closes.
				closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced with load_data_error; other error
					// texts are shown as they came.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(R.drawable.service_error, R.string.service_error);
				closeDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freshmanannouncement_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		// Built once and bound to this handler; GetListTask reuses it.
		service = new FreshmanAnnouncementBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListener();
		new GetListTask().execute();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Both null and an empty name fall back to the default title.
		moduleText.setText((module_name == null || module_name.equals("")) ? "新生公告" : module_name);
		listView = (ListView) findViewById(R.id.freshman_listview);
		none_content = (LinearLayout) findViewById(R.id.none_freshman_list);
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, FreshmanAnnouncementDetailVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("module_name", module_name);
				// Only xwid, userName and module_name are passed; the detail screen fetches the
				// full announcement itself.
				intent.putExtra("xwid", dataList.get(position).getXwid());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void showNoneLayout(int image, int text) {
		listView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(getResources().getString(text));
		none_content.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can close the dialog, but a touch outside cannot.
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
	 * 获取公告列表，结果（失败为 null）以消息 0 送回
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<FreshmanAnnouncement>> {
		@Override
		protected List<FreshmanAnnouncement> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			// Returns null on any failure, because the business layer catches the exception.
			return service.getList(map);
		}

		@Override
		protected void onPostExecute(List<FreshmanAnnouncement> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_POST_LIST_ID, result));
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
		return null;
	}
}
