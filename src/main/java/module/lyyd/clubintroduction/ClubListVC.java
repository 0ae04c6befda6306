/*
 * Shows the clubs returned for the user named in the intent as a list of names, and opens
 * ClubDetailVC with the picked club's xsid. onCreate builds the service around this activity's
 * handler, opens a loading dialog, wires the views and starts GetClubList. The task's result
 * returns as a REQUEST_GET_CLUB_LIST_ID message, and the handler refills clubList, shows either
 * the list or the empty or error layout, and closes the dialog. Error text posted by the service
 * layer arrives as message 1000.
 */
package module.lyyd.clubintroduction;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 社团列表，点击进入社团详情
 */
public class ClubListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private ListView clubListView;
	private LinearLayout none_club;
	private ClubeBLImpl service;
	private LoadingView loadDialog;
	private String userName;
	private String module_name;
	/**
	 * Refilled in place by the handler and read by the item-click listener; its order matches the
	 * adapter's names, so a clicked position is also the index of that club here.
	 */
	protected List<ClubInfo> clubList = new ArrayList<ClubInfo>();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null result means ClubeBLImpl caught an exception or the DAO got no list, and it
			// leads to the service-error layout; an empty list leads to the no-data layout
			// instead.
			case Constants.REQUEST_GET_CLUB_LIST_ID:
				if (msg.obj != null) {
					clubList.clear();
					clubList.addAll((List<ClubInfo>) msg.obj);
					if (clubList.size() > 0) {
						none_club.setVisibility(View.GONE);
						clubListView.setVisibility(View.VISIBLE);
						List<String> names = new ArrayList<String>();
						for (ClubInfo club : clubList) {
							names.add(club.getXsmc());
						}
						clubListView.setAdapter(new ArrayAdapter<String>(context, R.layout.club_list_item, names));
					} else {
						showNoneLayout(R.drawable.none_content, R.string.none_data);
					}
				} else {
					showNoneLayout(R.drawable.service_error, R.string.service_error);
				}
				closeDialog();
				break;
			// Error messages come through the handler given to the service in onCreate; the error
			// layout is shown even when the message carries no text.
			case 1000:
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced by the more specific load_data_error
					// before it is shown; any other text is shown as it is.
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
		setContentView(R.layout.club_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		// The service must exist before GetClubList runs, since the task calls it from the
		// background thread.
		service = new ClubeBLImpl(handler, context);
		// The dialog is opened before the request starts, so the handler always has one to close.
		showLoadDialog();
		initViews();
		setListeners();
		new GetClubList().execute(userName);
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText((module_name == null || module_name.equals("")) ? "社团介绍" : module_name);
		clubListView = (ListView) findViewById(R.id.club_listview);
		none_club = (LinearLayout) findViewById(R.id.none_club_list);
	}

	private void setListeners() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		clubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ClubDetailVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("xsid", clubList.get(position).getXsid());
				startActivity(intent);
			}
		});
	}

	private void showNoneLayout(int image, int text) {
		clubListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(getResources().getString(text));
		none_club.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the dialog, but the request keeps running and its result is still
		// handled.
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
	 * 获取社团列表的异步任务
	 */
	public class GetClubList extends AsyncTask<Object, Integer, List<ClubInfo>> {
		@Override
		protected List<ClubInfo> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", (String) params[0]);
			// ClubeBLImpl catches the DAO's exceptions and returns null, which the handler shows
			// as a service error.
			return service.getClubList(map);
		}

		@Override
		protected void onPostExecute(List<ClubInfo> result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the UI thread; the result is still routed as a
			// message, so success and failure go through the same switch.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_CLUB_LIST_ID, result));
		}
	}

	@Override
	public String getPageName() {
		// No page name is reported for this screen.
		return null;
	}

}
