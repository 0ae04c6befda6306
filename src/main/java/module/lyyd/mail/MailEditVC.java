/*
 * Writes a new mail, a reply or an edited draft, and sends it or saves it as a draft. The type
 * extra set at start chooses the title, whether a draft is loaded into the fields, and which
 * request code the send and save buttons use. SaveTask turns that code into the matching service
 * call and posts its result under the same code. Any success sets RESULT_OK and closes the screen.
 * Receivers are kept as parallel id and name strings and are replaced by whatever the picker
 * returns.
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.data.OpResultBean;
import module.lyyd.mail.entity.MailInfo;

/**
 * 写邮件：新邮件、回复（type 为 reply）、编辑草稿（type 为 draft）。
 * 收件人经 UserEditVC 与 UserPickerVC 选择；可发送或存为草稿。
 */
@SuppressLint("HandlerLeak")
public class MailEditVC extends BaseVC {

	/**
	 * Request code for the receiver picker; only an OK result replaces the receivers.
	 */
	private static final int PICK_USER = 1;

	private Context context;
	private LoadingView loadDialog;
	private TextView toNamesText;
	private EditText subjectEdit, contentEdit;
	private String userName, type, emailId;
	/**
	 * Both start empty, and setReceiver maps null to "", so neither the request map nor the picker
	 * ever receives null here.
	 */
	private String toIds = "", toNames = "";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_MAIL_DETAIL:
				closeDialog();
				if (msg.obj != null) {
					MailInfo info = (MailInfo) msg.obj;
					// A loaded draft fills the receivers, subject and body, replacing anything
					// typed before it arrived.
					setReceiver(info.getToIds(), info.getToNames());
					subjectEdit.setText(info.getTitle());
					contentEdit.setText(info.getContent());
				}
				break;
			case Constants.REQUEST_SEND_MAIL:
			case Constants.REQUEST_REPLY_MAIL:
			case Constants.REQUEST_SEND_DRAFT_MAIL:
			case Constants.REQUEST_SAVE_EDIT_MAIL:
			case Constants.REQUEST_EDIT_DRAFT_UPDATE:
				closeDialog();
				if (msg.obj != null) {
					ToastUtil.showMsg(context, ((OpResultBean) msg.obj).getMsg());
					// RESULT_OK also lets MailDetailVC close when this screen was opened to edit a
					// draft.
					setResult(RESULT_OK);
					finish();
				}
				break;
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
		setContentView(R.layout.mail_edit);
		context = this;
		Intent intent = getIntent();
		userName = intent.getStringExtra("userName");
		type = intent.getStringExtra("type");
		emailId = intent.getStringExtra("emailId");
		toNamesText = (TextView) findViewById(R.id.to_names);
		subjectEdit = (EditText) findViewById(R.id.edit_subject);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		setListener();
		if ("draft".equals(type)) {
			((TextView) findViewById(R.id.edit_title_text)).setText("编辑草稿");
			showLoadDialog();
			new GetDraftTask().execute();
		} else if ("reply".equals(type)) {
			((TextView) findViewById(R.id.edit_title_text)).setText("回复邮件");
			// A reply takes its receiver and prefixed title from the caller; no body is
			// pre-filled.
			setReceiver(intent.getStringExtra("toIds"), intent.getStringExtra("toNames"));
			subjectEdit.setText(intent.getStringExtra("title"));
		} else {
			((TextView) findViewById(R.id.edit_title_text)).setText("写邮件");
		}
	}

	private void setReceiver(String ids, String names) {
		toIds = ids == null ? "" : ids;
		toNames = names == null ? "" : names;
		// The label shows "收件人：" followed by the names. Empty or null names clear the label, for
		// example after setReceiver(null, null).
		toNamesText.setText(toNames.length() > 0 ? "收件人：" + toNames : "");
	}

	private void setListener() {
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		toNamesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current ids and names go to UserEditVC as the checked set, so the picker
				// starts from the present receivers.
				Intent intent = new Intent(context, UserEditVC.class);
				intent.putExtra("module_name", "收件人");
				intent.putExtra("userName", userName);
				intent.putExtra("checkedUserId", toIds);
				intent.putExtra("checkedUserName", toNames);
				intent.putExtra("type", Constants1.MULIT_USER_PICKER1);
				startActivityForResult(intent, PICK_USER);
			}
		});
		findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send maps reply to the reply code, draft to the send-draft code, and anything
				// else to a new mail.
				save("reply".equals(type) ? Constants.REQUEST_REPLY_MAIL
						: "draft".equals(type) ? Constants.REQUEST_SEND_DRAFT_MAIL : Constants.REQUEST_SEND_MAIL);
			}
		});
		findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save updates the existing draft in draft mode; otherwise it uses the save-edit
				// code.
				save("draft".equals(type) ? Constants.REQUEST_EDIT_DRAFT_UPDATE : Constants.REQUEST_SAVE_EDIT_MAIL);
			}
		});
	}

	private void save(int requestId) {
		showLoadDialog();
		// Subject and body are read on the main thread and passed to the task along with the
		// request code.
		new SaveTask().execute(requestId, subjectEdit.getText().toString(), contentEdit.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_USER && resultCode == RESULT_OK) {
			// The picker returns receivers under the checkedDeptId and checkedDeptName keys, which
			// replace the current ones.
			setReceiver(data.getStringExtra("checkedDeptId"), data.getStringExtra("checkedDeptName"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取草稿内容
	 */
	public class GetDraftTask extends AsyncTask<Object, Integer, MailInfo> {
		@Override
		protected MailInfo doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			return new MailBLImpl(handler, context).getDetail(params);
		}

		@Override
		protected void onPostExecute(MailInfo result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_MAIL_DETAIL, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 发送、回复、发送草稿、存草稿、更新草稿，参数为请求代码、主题、内容
	 */
	public class SaveTask extends AsyncTask<Object, Integer, OpResultBean> {
		int requestId;

		@Override
		protected OpResultBean doInBackground(Object... arg0) {
			// Kept so that onPostExecute posts the result under the same code.
			requestId = (Integer) arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("toIds", toIds);
			params.put("title", arg0[1]);
			params.put("content", arg0[2]);
			// emailId is sent only when the starting intent carried one, as for replies and
			// drafts.
			if (emailId != null) {
				params.put("emailId", emailId);
			}
			MailBLImpl service = new MailBLImpl(handler, context);
			switch (requestId) {
			case Constants.REQUEST_REPLY_MAIL:
				return service.replyMail(params);
			case Constants.REQUEST_SEND_DRAFT_MAIL:
				return service.sendDraftEmail(params);
			case Constants.REQUEST_SAVE_EDIT_MAIL:
				return service.saveEditEmail(params);
			case Constants.REQUEST_EDIT_DRAFT_UPDATE:
				return service.editDraftUpdateEmail(params);
			// Any other code sends a new mail.
			default:
				return service.sendEmail(params);
			}
		}

		@Override
		protected void onPostExecute(OpResultBean result) {
			Message msg = handler.obtainMessage(requestId, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	private void showLoadDialog() {
		// Each call creates a new dialog and keeps only that one in loadDialog.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back, not auto-repeats, finishes with the slide-out animation;
		// the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "lyoa_inboxMail_edit";
	}
}
