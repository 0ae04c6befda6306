/*
 * Searches contacts by a typed key and keeps a history of past keys. A search from the button or
 * from a history entry goes one of two ways: it queries the local LyContantsDatabase when
 * NetStateUtil reports connection type 0, or it runs GetNewListByKeyTask against ContactBLImpl.
 * Both paths end by posting a what=4 message to handler, which refills dataList and switches the
 * visible layer through showNoneLayout. The history lives in keyList and is stored in
 * SharedPreferences as one string joined with %%%. Additions and removals are written back through
 * saveSearchHistoryToSP, while clearing removes the stored entry directly.
 */
package module.lyyd.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.NetStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.common.HistoryAdapter;
import common.widget.common.OnStringItemSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.contact.adpater.ContactsListAdapter;
import module.lyyd.contact.data.ContactBLImpl;
import module.lyyd.contact.entity.ContactInfo;

public class SearchVC extends BaseVC {
	private TextView clearText;
	private EditText searchEdit;
	private ImageView searchBtn, img_back;
	private ListView news_list;
	/**
	 * Holds the current results. The handler clears and refills this same list object, and
	 * ContactsListAdapter keeps a reference to it, so notifyDataSetChanged is enough to redraw
	 * after the first search.
	 */
	private List<ContactInfo> dataList = new ArrayList<ContactInfo>();
	private Context context;
	private String key;
	private ContactsListAdapter adapter;
	private LoadingView loadDialog;
	private LinearLayout mNoneLinearLayout;
	/**
	 * Read from the launching intent's userName extra. It is sent with each online query and also
	 * handed to ContactsListAdapter as its module name.
	 */
	private String userName;
	// 搜索历史
	private HistoryAdapter historyAdapter;
	private ListView historyLV;
	private String[] searchHistory;
	private List<String> keyList = new ArrayList<String>();
	private OnStringItemSelectListener selectItem;
	private OnStringItemSelectListener deleteItem;
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	LyContantsDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		db = new LyContantsDatabase(this);
		this.setContentView(R.layout.common_search_listview);
		userName = getIntent().getStringExtra("userName");
		initViews();
		setListener();

	}

	private void initViews() {
		this.img_back = (ImageView) this.findViewById(R.id.img_back);
		this.news_list = (ListView) this.findViewById(R.id.search_result_list_view);
		mNoneLinearLayout = (LinearLayout) this.findViewById(R.id.none_search_list);
		this.searchBtn = (ImageView) this.findViewById(R.id.search_search_btn);
		this.searchEdit = (EditText) this.findViewById(R.id.search_key_txt);
		this.historyLV = (ListView) this.findViewById(R.id.search_history_list_view);
		this.clearText = (TextView) this.findViewById(R.id.search_title_text);

		this.initHistoryData();
	}

	private void initHistoryData() {
		preferences = this.getApplication().getSharedPreferences("lyyd_share_file", MODE_PRIVATE);
		editor = preferences.edit();
		if (getHistorySearch() != null) {
			keyList.addAll(Arrays.asList(getHistorySearch()));
		}
		// Starts in the history view: results and the none layout are hidden, and the clear text
		// shows only if keyList already has entries.
		this.showNoneLayout(news_list, mNoneLinearLayout, "Search");

		// 点击历史搜索
		this.selectItem = new OnStringItemSelectListener() {

			@Override
			public void onItemSelect(String item) {
				// A pick from history does not call addHistorySearchKey, so the picked key keeps
				// its place in the list.
				searchEdit.clearFocus();
				showLoadDialog();
				// A history pick checks the network state the same way the search button does.
				key = item;
				searchEdit.setText(key);
				dataList.clear();
				// Connection type 0 takes the local-database branch, which runs synchronously on
				// the UI thread; any other type starts the background task.
				if (NetStateUtil.getNetType(context).getConnType() == 0) {
					// 无网络
					List<ContactInfo> list = db.SearchContactByKeyList(key);
					Message msg = handler.obtainMessage(4, list);
					handler.sendMessage(msg);
				} else {
					getNewsListByKey();
				}
				historyAdapter.notifyDataSetChanged();
			}
		};
		// 删除历史搜索
		this.deleteItem = new OnStringItemSelectListener() {

			@Override
			public void onItemSelect(String item) {
				removeHistorySearchKey(item);
				historyAdapter.notifyDataSetChanged();
			}
		};
		// 加载adapter
		if (historyAdapter == null) {
			// The adapter is built only once; if initHistoryData runs with one already present, it
			// is only told that the data changed.
			historyAdapter = new HistoryAdapter(this.context, keyList, selectItem, deleteItem);
			this.historyLV.setAdapter(historyAdapter);
		} else {
			historyAdapter.notifyDataSetChanged();
		}
	}

	/***
	 * 获取历史搜索记录
	 * 
	 * @return
	 */
	private String[] getHistorySearch() {
		// Reads the single joined string, where an empty default means no history; for example, a
		// stored "a%%%b" splits into ["a", "b"].
		String historystr = preferences.getString("contact_search_history", "");
		return historystr.equals("") ? null : historystr.split("%%%");
	}

	/***
	 * 添加历史搜索记录到SharedPreferences
	 * 
	 * @param searchKey
	 *            被添加的搜索关键字
	 */
	public void addHistorySearchKey(String searchKey) {
		// Duplicates are ignored, so searching an existing key again neither stores it twice nor
		// moves it to the front; a new key is inserted at index 0, which keeps the list newest
		// first.
		if (!keyList.contains(searchKey)) {
			keyList.add(0, searchKey);
			this.saveSearchHistoryToSP();
			historyAdapter.notifyDataSetChanged();
		}
	}

	/***
	 * 删除历史搜索记录
	 * 
	 * @param searchKey
	 *            被删除的搜索关键字
	 */
	public void removeHistorySearchKey(String searchKey) {
		if (keyList.contains(searchKey)) {
			keyList.remove(searchKey);
			this.saveSearchHistoryToSP();
		}
	}

	/***
	 * 将集合中的历史搜索记录保存到SharedPreferences中
	 */
	private void saveSearchHistoryToSP() {
		// Joins keyList in order with %%% between entries, so ["b", "a"] becomes "b%%%a"; an empty
		// list stores "", which getHistorySearch reads back as no history.
		if (keyList != null && keyList.size() > 0) {
			String strlist = "";
			for (String oldSearchKey : keyList) {
				if (strlist.equals("")) {
					strlist = oldSearchKey;
				} else {
					strlist = strlist + "%%%" + oldSearchKey;
				}
			}
			editor.putString("contact_search_history", strlist);
		} else {
			editor.putString("contact_search_history", "");
		}
		editor.commit();
	}

	/***
	 * 清空历史搜索记录
	 */
	private void clearHistorySearch() {
		// Removing the entry has the same effect on the next load as storing "", because
		// getHistorySearch defaults a missing entry to "".
		editor.remove("contact_search_history");
		editor.commit();
		keyList.clear();
		historyAdapter.notifyDataSetChanged();
	}

	private void setListener() {
		// 按钮点击事件绑定
		this.img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The regex matches an empty field or one made only of spaces, and those get a
				// toast instead of a search. Otherwise the trimmed text becomes key, so "  li "
				// searches for "li".
				if (!searchEdit.getText().toString().matches("^ *$")) {
					key = searchEdit.getText().toString().trim();
					showLoadDialog();
					addHistorySearchKey(key);
					searchEdit.clearFocus();

					if (NetStateUtil.getNetType(context).getConnType() == 0) {
						// 无网络
						List<ContactInfo> list = db.SearchContactByKeyList(key);
						Message msg = handler.obtainMessage(4, list);
						handler.sendMessage(msg);
					} else {
						//有网络
						getNewsListByKey();
					}

				} else {
					ToastUtil.showMsg(context, "请输入搜索内容");
				}
			}
		});
		// 清空历史记录
		this.clearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearHistorySearch();
			}
		});
		// 搜索框获得焦点事件
		this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showNoneLayout(news_list, mNoneLinearLayout, "Search");
				}
			}
		});

	}

	protected void getNewsListByKey() {
		GetNewListByKeyTask task = new GetNewListByKeyTask();
		task.execute(key);

	}

	class GetNewListByKeyTask extends AsyncTask<Object, Integer, List<ContactInfo>> {

		@Override
		protected List<ContactInfo> doInBackground(Object... args) {
			String keyStr = (String) args[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", keyStr);
			params.put("userName", userName);
			ContactBLImpl service = new ContactBLImpl(handler, context);
			List<ContactInfo> list = service.getContatListByName(params);
			return list;
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			// Runs on the UI thread after the query. The result, null or not, is sent as a what=4
			// message, so the online path ends in the same handler case as the offline one.
			Message msg = handler.obtainMessage(4, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				closeDialog();
				// 加载数据出错
				if (null != msg.obj) {
					String code = getResources().getString(R.string.load_error);
					// If obj equals the generic load_error string, the load_data_error text is
					// shown instead; any other text is shown as it is. A null obj shows no toast
					// but still switches to the service-error layer.
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				// 设置空界面为网络异常
				showNoneLayout(news_list, mNoneLinearLayout, "serviceError");
				break;
			case 4:
				closeDialog();
				// A null result only closes the dialog and leaves the current data and layer
				// untouched.
				if (null != msg.obj) {
					dataList.clear();
					dataList.addAll((List<ContactInfo>) msg.obj);
					if (dataList.size() > 0) {
						showNoneLayout(news_list, mNoneLinearLayout, "Data");
						// The adapter is created on the first non-empty result and reused after
						// that, because it holds dataList itself.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new ContactsListAdapter(SearchVC.this, dataList, userName);
							news_list.setAdapter(adapter);
						}
					} else {
						showNoneLayout(news_list, mNoneLinearLayout, "noneData");
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private void showLoadDialog() {
		// Each call makes a new dialog and stores it in loadDialog, which is the one closeDialog
		// acts on. The dialog can be cancelled with the back key but not by touching outside it.
		loadDialog = new LoadingView(this.context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * @param DataLayout
	 *            正常显示的View
	 * @param noneDataLayout
	 *            无数据时显示的View
	 * @param cmd
	 *            传递一个显示命令
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {

		// Each command sets the visibility of the results list, the none layout, the history list
		// and the clear text; an unrecognised cmd changes nothing.
		if ("noneData".equals(cmd)) {
			// 无数据图片及文字显示文字
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_search_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
			historyLV.setVisibility(View.GONE);
			clearText.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			// 无网络图片及文字显示文字
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
			historyLV.setVisibility(View.GONE);
			clearText.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
			historyLV.setVisibility(View.GONE);
			clearText.setVisibility(View.GONE);
		} else if ("Search".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.GONE);
			historyLV.setVisibility(View.VISIBLE);
			if (keyList.size() > 0) {
				clearText.setVisibility(View.VISIBLE);
			} else {
				clearText.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, finishes with the slide-right
		// animation; the event is still passed on to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "contact_search";
	}

}
