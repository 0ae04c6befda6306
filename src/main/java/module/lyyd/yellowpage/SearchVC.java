/*
 * Searches the campus phone directory by name. The search button trims the key, shows a loading
 * dialog and runs GetListByNameTask, which calls PhoneBLImpl off the UI thread and posts the list
 * to the handler. The handler closes the dialog, refills the shared dataList, and then shows
 * either the list through SearchAdapter or the shared empty or error panel. A message with what
 * 1000 takes the failure path. Tapping a result opens a dialog for its numbers.
 */
package module.lyyd.yellowpage;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.PhoneOPOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.yellowpage.data.PhoneBLImpl;
import module.lyyd.yellowpage.entity.Phone;

/**
 * 校园黄页按名称搜索：结果中前Constants.index条为常用电话，其余为科室电话
 * @class SearchVC
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class SearchVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private ImageView searchBtn;
	private EditText searchEdit;
	private ListView resultList;
	/**本地异常布局*/
	private LinearLayout mNoneLinearLayout;
	private LoadingView loadDialog;
	private PhoneBLImpl service;

	/** 搜索结果 */
	private List<Phone> dataList = new ArrayList<Phone>();
	// Created on the first non-empty result and then reused; it reads dataList directly, so
	// notifyDataSetChanged is enough after a refill.
	private SearchAdapter adapter;

	/** handler 消息类 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 按名称搜索完成
			case Constants.REQUEST_GET_PHONE_LIST_BY_KEY_ID:
				// The dialog closes on every result, including a null one.
				closeDialog();
				// A null result changes nothing else, so the previous list and layout stay as they
				// were.
				if (msg.obj != null) {
					// Clearing and then adding keeps the same list object that the adapter and the
					// item click read.
					dataList.clear();
					dataList.addAll((List<Phone>) msg.obj);
					if (dataList.size() > 0) {
						// The Data mode shows the list again after an earlier empty or error panel
						// hid it.
						showNoneLayout(resultList, mNoneLinearLayout, "Data");
						if (adapter == null) {
							adapter = new SearchAdapter();
							resultList.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						showNoneLayout(resultList, mNoneLinearLayout, "noneData");
					}
				}
				break;
			// Failure message: an obj equal to the load_error string is replaced with the
			// load_data_error text, and any other text is shown as is.
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				// The error panel shows even when obj is null.
				showNoneLayout(resultList, mNoneLinearLayout, "serviceError");
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_search);
		context = SearchVC.this;
		service = new PhoneBLImpl(handler, context);
		String moduleName = getIntent().getStringExtra("module_name");
		((TextView) findViewById(R.id.module_name_txt)).setText(moduleName == null ? "校园黄页" : moduleName);
		img_back = (ImageView) findViewById(R.id.img_back);
		searchBtn = (ImageView) findViewById(R.id.search_search_btn);
		searchEdit = (EditText) findViewById(R.id.search_key_txt);
		resultList = (ListView) findViewById(R.id.search_result_list_view);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_search_list);
		setListener();
	}

	/** 监听部分 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = searchEdit.getText().toString().trim();
				// A blank or whitespace-only key is refused before any dialog or task starts.
				if (key.equals("")) {
					ToastUtil.showMsg(context, "请输入搜索内容");
					return;
				}
				showLoadDialog();
				// The trimmed key is the task's only parameter, read there as params[0].
				new GetListByNameTask().execute(key);
			}
		});

		// 点击结果条目：拨打或导入通讯录
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header views, so the click position indexes dataList directly.
				Phone phone = dataList.get(position);
				List<String> numbers = getPhoneStr(phone.getPhoneList());
				// An entry with no numbers gets a toast instead of an empty dialog.
				if (numbers.size() > 0) {
					PhoneOPOptionDialog opd = new PhoneOPOptionDialog(context, R.style.dialog, phone.getMc(), numbers,
							position < Constants.index ? "common" : "office");
					opd.setCanceledOnTouchOutside(true);
					opd.show();
				} else {
					ToastUtil.showMsg(context, "无电话号码!");
				}
			}
		});
	}

	/**
	 * 电话号码类转化成字符串电话号码
	 */
	protected List<String> getPhoneStr(List<PhoneBean> list) {
		// Example: beans holding A and B give [A, B] in list order, and an empty list gives an
		// empty result; the argument must not be null.
		List<String> arr = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			arr.add(list.get(i).getPhone());
		}
		return arr;
	}

	/**
	 * 显示正常布局和异常布局情况
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// cmd chooses the state: noneData and serviceError swap the shared panel's image and text
		// and hide the data view, Data does the reverse, and any other string changes nothing.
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

	/** 加载转圈 */
	private void showLoadDialog() {
		// A new dialog each time; back can close it but an outside tap cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/** 关闭加载转圈 */
	protected void closeDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the page with the slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "yellowpage_search";
	}

	/**
	 * 按名称搜索 异步线程
	 * @class GetListByNameTask
	 */
	class GetListByNameTask extends AsyncTask<Object, Integer, List<Phone>> {
		@Override
		protected List<Phone> doInBackground(Object... params) {
			// The service takes a map, with the key passed under name.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", params[0]);
			// Runs off the UI thread; the returned list, which may be null, goes to onPostExecute.
			return service.getListByName(map);
		}

		@Override
		protected void onPostExecute(List<Phone> result) {
			// onPostExecute already runs on the UI thread, but routing through the handler keeps
			// result display and dialog closing in one place.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_PHONE_LIST_BY_KEY_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 搜索结果：名称和号码
	 */
	class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent, so the root's layout_ attributes from XML are ignored
				// and the row takes ListView defaults.
				convertView = LayoutInflater.from(context).inflate(R.layout.yellowpage_depart_child, null);
				// 拨号按钮不在搜索结果中使用，点击条目操作
				convertView.findViewById(R.id.child_phone_icon).setVisibility(View.GONE);
			}
			Phone phone = dataList.get(position);
			((TextView) convertView.findViewById(R.id.depart_txt)).setText(phone.getMc());
			// Numbers are joined with commas, so A, B and C give A,B,C, and no numbers leave the
			// text empty.
			String numStr = "";
			for (String n : getPhoneStr(phone.getPhoneList())) {
				numStr += numStr.equals("") ? n : "," + n;
			}
			((TextView) convertView.findViewById(R.id.num_txt)).setText(numStr);
			return convertView;
		}
	}
}
