/*
 * Shows one of three work lists (to do, done and entrusted) with a count on each tab. onCreate
 * stores the user name in the static Constants.USER_NAME and builds the views, and refresh then
 * starts one background task for the three counts and one for the current list. Both tasks post to
 * the shared handler, using the request id as the message's what; the handler writes counts into
 * tab labels and list rows into the data list behind the adapter. listType records which list is
 * wanted, so a list that arrives after a tab switch is dropped. A detail screen that reports
 * success triggers a full refresh.
 */
package module.lyoayd.todoitem;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

import module.lyoayd.todoitem.adapter.TodoItemAdapter;
import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.TodoitemInfo;

/**
 * 待办事项：待办、已办、委托三个列表及其数量
 */
public class TodoitemListVC extends BaseVC {

	/**
	 * Request code for the detail screen; onActivityResult refreshes only for this code.
	 */
	private static final int REQUEST_DETAIL = 1;

	private Context context;
	private LoadingView loadDialog;
	private TextView todo_tab, done_tab, entrust_tab, none_todo;
	private ListView todo_list;
	private TodoItemAdapter adapter;
	/**
	 * Handed to the adapter once in initView, then only cleared and refilled in place by the
	 * handler, never reassigned.
	 */
	private List<TodoitemInfo> data = new ArrayList<TodoitemInfo>();
	// 当前列表：待办、已办或委托的请求id
	private int listType = Constants.REQUEST_GET_TODO_ITEM_LIST_ID;

	/**
	 * Created during activity construction on the UI thread, so every message is handled there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_TODO_ITEM_COUNT_ID:
				// msg.obj is the Integer posted by GetCountTask, so a count of 3 gives the label
				// 待办(3).
				todo_tab.setText("待办(" + msg.obj + ")");
				break;
			case Constants.REQUEST_GET_HAD_COUNT_ID:
				done_tab.setText("已办(" + msg.obj + ")");
				break;
			case Constants.REQUEST_GET_ENTRUST_COUNT_ID:
				entrust_tab.setText("委托(" + msg.obj + ")");
				break;
			case Constants.REQUEST_GET_TODO_ITEM_LIST_ID:
			case Constants.REQUEST_GET_HAD_DONE_LIST_ID:
			case Constants.REQUEST_GET_ENTRUST_LIST_ID:
				closeDialog();
				// 切换后返回的旧列表不显示
				if (msg.what != listType) {
					break;
				}
				data.clear();
				// A null list counts as a failed load: data stays cleared, a toast is shown and
				// the empty hint appears below.
				if (msg.obj != null) {
					data.addAll((List<TodoitemInfo>) msg.obj);
				} else {
					ToastUtil.showMsg(context, "数据加载失败!");
				}
				adapter.notifyDataSetChanged();
				// The empty hint shows for zero rows, whether the server sent an empty list or the
				// load failed.
				none_todo.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todoitem_list);
		context = this;
		// 请求都带登录用户的userName
		Constants.USER_NAME = getIntent().getStringExtra("userName");
		String module_name = getIntent().getStringExtra("module_name");
		if (module_name != null && !module_name.equals("")) {
			((TextView) findViewById(R.id.todoitem_list_title)).setText(module_name);
		}
		// initView must run before refresh, because the handler writes into the tabs and the
		// adapter that initView creates.
		initView();
		refresh();
	}

	private void initView() {
		((ImageView) findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		todo_tab = (TextView) findViewById(R.id.todo_tab);
		done_tab = (TextView) findViewById(R.id.done_tab);
		entrust_tab = (TextView) findViewById(R.id.entrust_tab);
		none_todo = (TextView) findViewById(R.id.none_todo);
		todo_list = (ListView) findViewById(R.id.todo_list);
		// The adapter receives listType's value at this moment, the to-do id; later tab switches
		// do not change the value it was given.
		adapter = new TodoItemAdapter(context, data, listType, handler);
		todo_list.setAdapter(adapter);
		setTab(todo_tab, Constants.REQUEST_GET_TODO_ITEM_LIST_ID);
		setTab(done_tab, Constants.REQUEST_GET_HAD_DONE_LIST_ID);
		setTab(entrust_tab, Constants.REQUEST_GET_ENTRUST_LIST_ID);
		todo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TodoitemInfo info = data.get(position);
				Intent intent = new Intent(context, TodoitemDetailVC.class);
				intent.putExtra("type", listType == Constants.REQUEST_GET_TODO_ITEM_LIST_ID ? TodoitemDetailVC.TODO_NEW
						: TodoitemDetailVC.TODO_DONE);
				intent.putExtra("subject", info.getSubject());
				intent.putExtra("processUNID", info.getProcessunid());
				intent.putExtra("docUNID", info.getDocunid());
				intent.putExtra("addName", info.getAddName());
				intent.putExtra("currentStatus", info.getCurrentStatus());
				intent.putExtra("created", info.getCreated());
				intent.putExtra("arrived", info.getArriveTime());
				intent.putExtra("author", info.getAuthor());
				// The detail screen's answer comes back through onActivityResult under
				// REQUEST_DETAIL.
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});
	}

	private void setTab(final TextView tab, final int type) {
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tab is reset to grey first, so only the tapped tab ends up blue.
				todo_tab.setTextColor(getResources().getColor(R.color.text_grey));
				done_tab.setTextColor(getResources().getColor(R.color.text_grey));
				entrust_tab.setTextColor(getResources().getColor(R.color.text_grey));
				tab.setTextColor(getResources().getColor(R.color.bule));
				// listType is set before the task starts, so the handler accepts only this tab's
				// result and drops any earlier one still in flight.
				listType = type;
				showLoadDialog();
				// The type reaches GetListTask as params[0].
				new GetListTask().execute(type);
			}
		});
	}

	/**
	 * 重新取数量和当前列表
	 */
	private void refresh() {
		// Counts and list run as separate tasks; only the list shows a loading dialog.
		new GetCountTask().execute();
		showLoadDialog();
		new GetListTask().execute(listType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 处理完成后刷新
		if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && intent != null
				&& "success".equals(intent.getStringExtra(Constants.TODO_ITEM_RESULT))) {
			refresh();
		}
	}

	private void showLoadDialog() {
		// Each call builds a new dialog, and loadDialog keeps only the newest. The back key can
		// cancel it, but a touch outside cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// The null check covers closeDialog running before any dialog has been shown.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 待办、已办、委托的数量
	 */
	public class GetCountTask extends AsyncTask<Object, Integer, int[]> {
		@Override
		protected int[] doInBackground(Object... params) {
			// Runs off the UI thread; the service is also given the handler and context.
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			// The three count requests run one after another on this thread, and each gets a fresh
			// condition map.
			return new int[] { service.getToDoItemCount(getCondition()), service.getHadToCount(getCondition()),
					service.getEntrustCount(getCondition()) };
		}

		@Override
		protected void onPostExecute(int[] result) {
			// Runs on the UI thread. Each int is boxed into msg.obj, and the counts go through the
			// handler so the tab labels are set in one place.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_TODO_ITEM_COUNT_ID, result[0]));
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_HAD_COUNT_ID, result[1]));
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_ENTRUST_COUNT_ID, result[2]));
		}
	}

	/**
	 * 按请求id取待办、已办或委托列表
	 */
	public class GetListTask extends AsyncTask<Integer, Integer, List<TodoitemInfo>> {
		/**
		 * Set in doInBackground and read in onPostExecute, so the result is posted under the id
		 * that was actually fetched and the handler can compare it with listType.
		 */
		int type;

		@Override
		protected List<TodoitemInfo> doInBackground(Integer... params) {
			type = params[0];
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			// Any id other than done or entrusted falls through to the to-do list.
			if (type == Constants.REQUEST_GET_HAD_DONE_LIST_ID) {
				return service.getHadDone(getCondition());
			} else if (type == Constants.REQUEST_GET_ENTRUST_LIST_ID) {
				return service.getEntrustList(getCondition());
			}
			return service.getTodoList(getCondition());
		}

		@Override
		protected void onPostExecute(List<TodoitemInfo> result) {
			// result can be null, which the handler treats as a failed load.
			handler.sendMessage(handler.obtainMessage(type, result));
		}
	}

	private Map<String, Object> getCondition() {
		// Each call builds a new map that holds only the current static user name.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", Constants.USER_NAME);
		return params;
	}

	@Override
	public String getPageName() {
		return null;
	}
}
