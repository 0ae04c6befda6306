/*
 * Library borrowing screen that loads its data in a fixed chain driven by the handler. onCreate
 * runs GetSynTimeTask; its reply (what 0) starts GetUserInfoTask, and that reply (what 1) starts
 * GetBookListTask for current loans (what 2). Steps 0 and 1 move on even when their result is
 * null, so a failed header still leads to the list. Both tabs share one ListView and set a new
 * adapter on each reply. Every request sends the user name, and the sync time request also sends
 * dm as moduleID.
 */
package module.lyyd.borrowbooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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

import module.lyyd.borrowbooks.adapter.BookAdapter;
import module.lyyd.borrowbooks.adapter.HistoryAdapter;
import module.lyyd.borrowbooks.data.BookBLImpl;
import module.lyyd.borrowbooks.data.SynTime;
import module.lyyd.borrowbooks.entity.BackBook;
import module.lyyd.borrowbooks.entity.BaseInfo;
import module.lyyd.borrowbooks.entity.BookInfo;

/**
 * 图书借阅：顶部为借阅人信息和数据同步时间，下面为当前借阅或借阅历史
 */
@SuppressLint("HandlerLeak")
public class BookListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private TextView moduleText;
	private TextView infoText;
	private TextView synTimeText;
	private TextView currentTab;
	private TextView historyTab;
	private ListView bookListView;
	private LinearLayout none_book;
	private LoadingView loadDialog;
	private BookBLImpl service;
	private String userName;
	private String module_name;
	/**
	 * Module code taken from the intent and sent only with the sync time request, as moduleID.
	 */
	private String dm;
	/**
	 * Each list backs the adapter made for its tab and is cleared and refilled from each reply
	 * before a new adapter is set.
	 */
	protected List<BookInfo> bookList = new ArrayList<BookInfo>();
	protected List<BackBook> historyList = new ArrayList<BackBook>();

	/**
	 * 0：同步时间；1：借阅人信息；2：当前借阅；3：借阅历史；1000：出错
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null sync time leaves the text unchanged, and the chain still goes on.
				if (msg.obj != null) {
					synTimeText.setText("数据同步时间：" + ((SynTime) msg.obj).getTbsj());
				}
				// Called whatever the result, so a failed step does not stop the book list from
				// loading; the dialog stays open until what 2.
				getUserInfo();
				break;
			case 1:
				if (msg.obj != null) {
					BaseInfo info = (BaseInfo) msg.obj;
					// Joins yhid, kjsl, yjsl and qkje with their labels; with the values A1, 5, 2
					// and 0 the line reads 借阅证号：A1  可借：5本  已借：2本  欠款：0元.
					infoText.setText("借阅证号：" + info.getYhid() + "  可借：" + info.getKjsl() + "本  已借："
							+ info.getYjsl() + "本  欠款：" + info.getQkje() + "元");
				}
				getBookList();
				break;
			case 2:
				// Closed here because this is the last step of the chain and also the end of a
				// current-loans tab request.
				closeDialog();
				if (msg.obj != null) {
					bookList.clear();
					bookList.addAll((List<BookInfo>) msg.obj);
					// showList switches to the empty layout on zero rows and returns false, so no
					// adapter is set for an empty result.
					if (showList(bookList.size())) {
						// A new adapter on each reply replaces whichever tab's adapter was there
						// before, since both tabs share this ListView.
						bookListView.setAdapter(new BookAdapter(context, bookList));
					}
				} else {
					showNoneLayout("serviceError");
				}
				break;
			case 3:
				closeDialog();
				if (msg.obj != null) {
					historyList.clear();
					historyList.addAll((List<BackBook>) msg.obj);
					if (showList(historyList.size())) {
						bookListView.setAdapter(new HistoryAdapter(context, historyList));
					}
				} else {
					showNoneLayout("serviceError");
				}
				break;
			// Unlike the other cases, this only shows a toast and leaves the current layout as it
			// is.
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					// Text equal to load_error is swapped for load_data_error; other text is shown
					// as received.
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borrowbooks_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		dm = getIntent().getStringExtra("dm");
		service = new BookBLImpl(handler, context);
		// Shown before the chain starts; it stays up through the sync time and user info steps and
		// closes on the list reply.
		showLoadDialog();
		initViews();
		setListeners();
		getSynTime();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText(module_name == null || module_name.equals("") ? "图书借阅" : module_name);
		infoText = (TextView) findViewById(R.id.borrowbooks_info);
		synTimeText = (TextView) findViewById(R.id.borrowbooks_syntime);
		currentTab = (TextView) findViewById(R.id.borrowbooks_current);
		historyTab = (TextView) findViewById(R.id.borrowbooks_history);
		bookListView = (ListView) findViewById(R.id.book_list);
		none_book = (LinearLayout) findViewById(R.id.none_book_list);
		// Marks the current-loans tab as selected at the start, matching the list the chain loads
		// first.
		selectTab(currentTab, historyTab);
	}

	private void setListeners() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		currentTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no check for reselection, so tapping the tab that is already selected
				// reloads its list.
				selectTab(currentTab, historyTab);
				showLoadDialog();
				getBookList();
			}
		});
		historyTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(historyTab, currentTab);
				showLoadDialog();
				getHistoryList();
			}
		});
	}

	private void selectTab(TextView selected, TextView other) {
		selected.setTextColor(getResources().getColor(R.color.common_tab_selected));
		other.setTextColor(getResources().getColor(R.color.common_tab_normal));
	}

	/**
	 * 有数据时显示列表并返回true，否则显示无数据
	 */
	private boolean showList(int size) {
		// Only a positive size shows the list; zero shows the noneData layout.
		if (size > 0) {
			none_book.setVisibility(View.GONE);
			bookListView.setVisibility(View.VISIBLE);
			return true;
		}
		showNoneLayout("noneData");
		return false;
	}

	private void showNoneLayout(String cmd) {
		if ("noneData".equals(cmd)) {
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		} else {
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		bookListView.setVisibility(View.GONE);
		none_book.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Makes a new dialog on every call and stores it in loadDialog, which is the one
		// closeDialog later checks.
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

	private void getSynTime() {
		new GetSynTimeTask().execute();
	}

	private void getUserInfo() {
		new GetUserInfoTask().execute();
	}

	private void getBookList() {
		new GetBookListTask().execute();
	}

	private void getHistoryList() {
		new GetHistoryListTask().execute();
	}

	/**
	 * Builds a fresh map on each call, so a task can add keys such as moduleID without affecting
	 * other requests.
	 */
	private Map<String, Object> userParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		return params;
	}

	class GetSynTimeTask extends AsyncTask<Object, Integer, SynTime> {
		@Override
		protected SynTime doInBackground(Object... arg) {
			Map<String, Object> params = userParams();
			params.put("moduleID", dm);
			SynTime synTime = null;
			// Only this task catches exceptions here; a failure yields null, which what 0 treats
			// like a missing time before it continues the chain.
			try {
				synTime = service.getSynTime(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return synTime;
		}

		@Override
		protected void onPostExecute(SynTime result) {
			handler.sendMessage(handler.obtainMessage(0, result));
			super.onPostExecute(result);
		}
	}

	class GetUserInfoTask extends AsyncTask<Object, Integer, BaseInfo> {
		@Override
		protected BaseInfo doInBackground(Object... arg) {
			// Calls the service with no try block; a null result is handled by the handler's null
			// checks.
			return service.getUserInfo(userParams());
		}

		@Override
		protected void onPostExecute(BaseInfo result) {
			handler.sendMessage(handler.obtainMessage(1, result));
			super.onPostExecute(result);
		}
	}

	class GetBookListTask extends AsyncTask<Object, Integer, List<BookInfo>> {
		@Override
		protected List<BookInfo> doInBackground(Object... arg) {
			return service.getBookInfoList(userParams());
		}

		@Override
		protected void onPostExecute(List<BookInfo> result) {
			handler.sendMessage(handler.obtainMessage(2, result));
			super.onPostExecute(result);
		}
	}

	class GetHistoryListTask extends AsyncTask<Object, Integer, List<BackBook>> {
		@Override
		protected List<BackBook> doInBackground(Object... arg) {
			return service.getHistoryList(userParams());
		}

		@Override
		protected void onPostExecute(List<BackBook> result) {
			handler.sendMessage(handler.obtainMessage(3, result));
			super.onPostExecute(result);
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
		return "library";
	}
}
