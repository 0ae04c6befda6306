/*
 * Shows one mail box at a time, with tab labels carrying per-box counts, and opens the detail or
 * compose screen from it. Selecting a tab sets boxIndex and calls loadData, which starts a count
 * request and a list request. Both report back through handler, whose message codes choose what to
 * update. List replies are matched against LIST_REQUESTS[boxIndex], so a late reply for a box the
 * user has left is dropped. BOXES, BOX_NAMES, COUNT_KEYS, LIST_REQUESTS and boxViews are all read
 * by the same index, and the switch in GetMailListTask follows that order too.
 */
package module.lyyd.mail;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.OnSureListener;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.dialog.SureOrCancelWithCustomTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.adapter.MailListAdapter;
import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.data.OpResultBean;
import module.lyyd.mail.entity.MailInfo;

/**
 * 内部邮件：收件箱、已发送、草稿箱、已删除四个邮箱及各自的数量
 */
@SuppressLint("HandlerLeak")
public class MailListVC extends BaseVC {

	/**
	 * The order fixes the box index used everywhere: 0 receive, 1 send, 2 draft, 3 delete.
	 * Reordering means changing the other tables, boxViews and the switch in GetMailListTask
	 * together.
	 */
	private static final String[] BOXES = { Constants.MAIL_RECEVE, Constants.MAIL_SEND, Constants.MAIL_DRAFT, Constants.MAIL_DEL };

	private static final String[] BOX_NAMES = { "收件箱", "已发送", "草稿箱", "已删除" };

	// 收件箱显示未读数，其余显示总数
	private static final String[] COUNT_KEYS = { "unreadCount", "sendCount", "draftCount", "deleteCount" };

	/**
	 * The reply code for each box's list; handler compares an incoming code with
	 * LIST_REQUESTS[boxIndex] to decide whether to show it.
	 */
	private static final int[] LIST_REQUESTS = { Constants.REQUEST_GET_RECEIVE_LIST, Constants.REQUEST_GET_SEND_LIST,
			Constants.REQUEST_GET_DRAFT_LIST, Constants.REQUEST_GET_DELETE_LIST };

	private Context context;
	private LoadingView loadDialog;
	private ImageView imgBack;
	private TextView writeBtn, clearBtn, noneText;
	private TextView[] boxViews;
	private ListView listView;
	/**
	 * Replaced, not filled, by each accepted list reply; the row click handler reads it by
	 * position, so it must stay the list the current adapter was built from.
	 */
	private List<MailInfo> dataList = new ArrayList<MailInfo>();
	private String userName;
	/**
	 * Index into the box tables; set only by selectBox, and read by loadData, by the list reply
	 * check and by the row click handler.
	 */
	private int boxIndex = 0; // 当前邮箱

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_COUNT:
				if (msg.obj != null) {
					// A key missing from the map shows as 0; e.g. {"unreadCount": 3} labels the
					// first tab 收件箱(3) and every other tab with (0).
					Map<String, Object> count = (Map<String, Object>) msg.obj;
					for (int i = 0; i < BOXES.length; i++) {
						Object num = count.get(COUNT_KEYS[i]);
						boxViews[i].setText(BOX_NAMES[i] + "(" + (num == null ? "0" : num.toString()) + ")");
					}
				}
				break;
			case Constants.REQUEST_GET_RECEIVE_LIST:
			case Constants.REQUEST_GET_SEND_LIST:
			case Constants.REQUEST_GET_DRAFT_LIST:
			case Constants.REQUEST_GET_DELETE_LIST:
				// The dialog is closed for every list reply, before the box check, including
				// replies that are then discarded.
				closeDialog();
				// 切换邮箱后，之前邮箱的结果不再显示
				if (msg.what == LIST_REQUESTS[boxIndex] && msg.obj != null) {
					// A null result keeps the previous list and adapter on screen.
					dataList = (List<MailInfo>) msg.obj;
					listView.setAdapter(new MailListAdapter(context, dataList, BOXES[boxIndex]));
					// An empty list hides the list view and shows noneText in its place.
					noneText.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
					listView.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
				}
				break;
			case Constants.REQUEST_EMPTY_DELETE_MAIL:
				closeDialog();
				if (msg.obj != null) {
					ToastUtil.showMsg(context, ((OpResultBean) msg.obj).getMsg());
					// After emptying, the counts and the current list are reloaded so the screen
					// reflects the change.
					loadData();
				}
				break;
			// Any message with code 1000 and a non-null obj shows obj's text as a toast.
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					ToastUtil.showMsg(context, msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_list);
		context = this;
		// userName is passed on to every request and to the detail and compose screens; it is not
		// checked here.
		userName = getIntent().getStringExtra("userName");
		String moduleName = getIntent().getStringExtra("module_name");
		((TextView) findViewById(R.id.mail_title)).setText(moduleName == null ? "内部邮件" : moduleName);
		initViews();
		setListener();
		// Opens on the receive box, which also triggers the first load.
		selectBox(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从详情、写邮件返回时邮件可能已变，重新加载
		loadData();
	}

	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		writeBtn = (TextView) findViewById(R.id.write_btn);
		clearBtn = (TextView) findViewById(R.id.clear_btn);
		noneText = (TextView) findViewById(R.id.none_text);
		listView = (ListView) findViewById(R.id.mail_list);
		// The order must match BOXES, since tab i is labelled with BOX_NAMES[i] and selects box i.
		boxViews = new TextView[] { (TextView) findViewById(R.id.box_rec), (TextView) findViewById(R.id.box_send),
				(TextView) findViewById(R.id.box_dra), (TextView) findViewById(R.id.box_del) };
		for (int i = 0; i < BOXES.length; i++) {
			boxViews[i].setText(BOX_NAMES[i]);
		}
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		for (int i = 0; i < BOXES.length; i++) {
			// Copied to a final local so each listener keeps its own tab index.
			final int index = i;
			boxViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectBox(index);
				}
			});
		}
		writeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MailEditVC.class);
				intent.putExtra("userName", userName);
				startActivity(intent);
			}
		});
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task starts only after confirmation; cancelling the dialog does nothing.
				new SureOrCancelWithCustomTipsDialog(context, "确定清空已删除的邮件吗？", new OnSureListener() {
					@Override
					public void onSure() {
						showLoadDialog();
						new EmptyDelTask().execute();
					}
				}).show();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, MailDetailVC.class);
				intent.putExtra("userName", userName);
				// position indexes dataList, which holds the same list the current adapter shows.
				intent.putExtra("emailId", dataList.get(position).getEmailId());
				// The box name travels with the mail so the detail screen knows which box the mail
				// came from.
				intent.putExtra("box", BOXES[boxIndex]);
				startActivity(intent);
			}
		});
	}

	private void selectBox(int index) {
		boxIndex = index;
		for (int i = 0; i < BOXES.length; i++) {
			// Highlights the chosen tab and greys the other three.
			boxViews[i].setTextColor(getResources().getColor(i == index ? R.color.bule : R.color.text_grey));
		}
		// 已删除邮箱可以清空，其余可以写邮件
		clearBtn.setVisibility(Constants.MAIL_DEL.equals(BOXES[index]) ? View.VISIBLE : View.GONE);
		// Write is hidden exactly when clear is shown, so the delete box offers only clearing.
		writeBtn.setVisibility(Constants.MAIL_DEL.equals(BOXES[index]) ? View.GONE : View.VISIBLE);
		loadData();
	}

	private void loadData() {
		// The dialog is closed by the list reply, not by the count reply.
		showLoadDialog();
		// Count and list run as separate tasks, so their replies may arrive in either order.
		new CommonUtil().new CommonTask(Constants.REQUEST_GET_COUNT, handler, context).execute();
		// The index is boxed to Object and cast back in doInBackground.
		new GetMailListTask().execute(boxIndex);
	}

	/**
	 * 获取一个邮箱的邮件列表
	 */
	public class GetMailListTask extends AsyncTask<Object, Integer, List<MailInfo>> {
		int index;

		@Override
		protected List<MailInfo> doInBackground(Object... arg0) {
			// Kept in a field so that onPostExecute, on the UI thread, can pick the matching reply
			// code.
			index = (Integer) arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			MailBLImpl service = new MailBLImpl(handler, context);
			// The cases follow BOXES order; any index other than 1 to 3 falls through to the
			// receive box.
			switch (index) {
			case 1:
				return service.getSendMail(params);
			case 2:
				return service.getDraftMail(params);
			case 3:
				return service.getDeleteMail(params);
			default:
				return service.getReceiveMail(params);
			}
		}

		@Override
		protected void onPostExecute(List<MailInfo> result) {
			// A null result is still posted; handler then closes the dialog and leaves the list as
			// it is.
			Message msg = handler.obtainMessage(LIST_REQUESTS[index], result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 清空已删除邮件
	 */
	public class EmptyDelTask extends AsyncTask<Object, Integer, OpResultBean> {
		@Override
		protected OpResultBean doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return new MailBLImpl(handler, context).emptyDelEmail(params);
		}

		@Override
		protected void onPostExecute(OpResultBean result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_EMPTY_DELETE_MAIL, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	private void showLoadDialog() {
		// Reuses a dialog already on screen, so overlapping loads do not stack dialogs.
		if (loadDialog != null && loadDialog.isShowing()) {
			return;
		}
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back may dismiss it but outside touches may not; the tasks keep running either way.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on auto-repeats, and plays the same slide-out as
		// the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "lyoa_inboxMail";
	}
}
