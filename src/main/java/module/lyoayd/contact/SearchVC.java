/*
 * Contact search screen: the user types a keyword, taps search, and an AsyncTask sends it to
 * ContactBLImpl.getContatListByName. The task posts its result to the handler as message 5, which
 * refills newsList and then either binds or refreshes a ContactsListAdapter or shows the empty
 * view. The handler is also handed to ContactBLImpl, and message 1000 toasts the error text it
 * carries. The loading dialog opens before each search and closes on either message. Search
 * history lives in the "lyyd_share_file" preferences as one string joined by "%%%".
 */
package module.lyoayd.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 联系人搜索页面
 */


public class SearchVC extends BaseVC {
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and
	 * notifyDataSetChanged is enough to show new results.
	 */
	protected List<ContactInfo> newsList = new ArrayList<ContactInfo>();
	private ListView news_list;
	private TextView none_content;
	protected ContactsListAdapter adapter;
	protected String userName;
	protected String key;
	private String[] searchHistory;
	private Context context;
	private ImageView img_back;
	private EditText search_edit;
	private Button search_go;
	// 进度
	private LoadingView loadDialog;
	// 标题
	private TextView module_name_txt;
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.contact_search2);
		userName = getIntent().getStringExtra("userName");
		preferences = getApplication().getSharedPreferences("lyyd_share_file",
				Context.MODE_PRIVATE);
		initViews();
		setListener();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		module_name_txt.setText(getIntent().getStringExtra("module_name"));
		search_go = (Button) findViewById(R.id.search_go);
		search_edit = (EditText) findViewById(R.id.search_edit);
		news_list = (ListView) findViewById(R.id.news_list);
		none_content = (TextView) findViewById(R.id.none_content);
	}

	/**
	 * 获取历史记录
	 */
	private String[] getHistorySearch() {
		// No stored history gives a one-element array holding an empty string, because splitting
		// "" yields [""]; "a%%%b" gives ["a", "b"].
		String histories = preferences.getString("contact_search_history", "");
		 
		return histories.split("%%%");
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty or all-space input is rejected; the accepted text is trimmed before
				// searching.
				if (search_edit.getText().toString().matches("^ *$")) {
					ToastUtil.showMsg(context, "请输入搜索内容");
				} else {
					hintKb();
					// 获取输入的关键字
					key = search_edit.getText().toString().trim();
					// Shown before the task starts; handleMessage closes it on message 5 or 1000.
					showLoadDialog();
					// 根据关键字获取联系人
					getNewsListByKey();
				}
			}
		});
	}

	//隐藏键盘
	private void hintKb() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
		}
	}

	/**
	 * 添加历史记录，若历史记录已经存在，则不在添加
	 */
	protected void addHistory() {
		boolean exist = false;
		for (String history : searchHistory) {
			if (history.equals(key)) {
				exist = true;
				break;
			}
		}
		if (!exist) {
			String historystr = preferences.getString(
					"notice_search_history", "");
			editor = preferences.edit();
			if (historystr == null || historystr.equals("")) {
				editor.putString("contact_search_history", key);
			} else {
				// Entries are joined with "%%%" so getHistorySearch can split them back apart.
				editor.putString("contact_search_history", historystr + "%%%"
						+ key);
			}
			editor.commit();
		}
	}

	/**
	 * 通过AsyncTask获取联系人
	 */
	protected void getNewsListByKey() {
		// 执行任务
		GetNewListByKeyTask task = new GetNewListByKeyTask();
		task.execute(key);
	}
	/**
	 * 显示loading
	 */
	private void showLoadDialog() {
		// A new LoadingView is made per search; back can cancel it, but touching outside cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭Loading
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes with a right-slide animation; repeated key events skip
		// this, and all are still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理后台执行的结果
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				closeDialog();
				// A null result is what the task returns when the search threw, so the empty view
				// is shown without a toast.
				if (null != msg.obj) {
					newsList.clear();
					newsList.addAll((List<ContactInfo>) msg.obj);
					if (newsList.size()!=0) {
						news_list.setVisibility(View.VISIBLE);
						none_content.setVisibility(View.GONE);
						// 绑定listview
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							// The adapter is created on the first non-empty result only; later
							// searches reuse it.
							adapter = new ContactsListAdapter(SearchVC.this, newsList,userName);
							news_list.setAdapter(adapter);
						}
					}else {
						news_list.setVisibility(View.GONE);
						none_content.setVisibility(View.VISIBLE);
						ToastUtil.showMsg(context, "未搜索到相关联系人");
					}
				} else {
					news_list.setVisibility(View.GONE);
					none_content.setVisibility(View.VISIBLE);
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String str1 = SearchVC.this.getResources().getString(
							R.string.load_error);
					// When the error text equals the load_error string, the load_data_error
					// message is shown instead; any other text is toasted as given.
					if (str1.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, SearchVC.this.getResources()
								.getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 异步任务，获取联系人
	 * 
	 */
	class GetNewListByKeyTask extends
			AsyncTask<Object, Integer, List<ContactInfo>> {

		@Override
		protected List<ContactInfo> doInBackground(Object... params) {
			// The trimmed keyword handed over by getNewsListByKey.
			String keyStr =(String) params[0];
		    Map<String, Object> pMap=new HashMap<String, Object>();
		    pMap.put("searchUserName", keyStr);
		    pMap.put("userName", userName);
		    ContactBLImpl notice_bl = new ContactBLImpl(handler,
					context);
		    List<ContactInfo>  list = null;
		    // Exceptions are printed and leave list null, which handleMessage treats as no result.
		    try {
		    	list =  notice_bl.getContatListByName(pMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			// Runs on the UI thread and routes the result through the handler as message 5, so all
			// list updates happen in handleMessage.
			Message msg = handler.obtainMessage(5,
					result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}


	@Override
	public String getPageName() {
		return null;
	}
}
