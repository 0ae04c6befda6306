/*
 * Shows one mail and the actions allowed for the mailbox it came from. onCreate loads the detail
 * in the background. The handler then fills the views, marks unread inbox mail as read, and shows
 * the reply, edit or restore button according to box. Delete, permanent delete and restore all run
 * through OperateTask, whose request code chooses the service call and returns as the message
 * code, so any success closes the screen. Attachments are downloaded by DownloadManager, which
 * reports to the same handler, and are then opened in an external viewer.
 */
package module.lyyd.mail;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.OnSureListener;
import common.module.download.Attachment;
import common.module.download.DownloadManager;
import common.module.download.DownloadState;
import common.util.FileUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.dialog.SureOrCancelWithCustomTipsDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.data.OpResultBean;
import module.lyyd.mail.entity.MailInfo;

/**
 * 邮件详情：收到的邮件打开即置为已读，可回复；草稿可编辑；已删除的可恢复或彻底删除；附件点击下载
 */
@SuppressLint("HandlerLeak")
public class MailDetailVC extends BaseVC {

	/**
	 * Request code for the draft editor; an OK result from it closes this screen as well.
	 */
	private static final int EDIT_DRAFT = 1;

	private Context context;
	private LoadingView loadDialog;
	/**
	 * box is compared with the Constants mailbox values to choose the visible buttons, the kind of
	 * delete, and whether to mark the mail read.
	 */
	private String userName, emailId, box;
	/**
	 * Null until the detail message arrives; the reply and download paths read it.
	 */
	private MailInfo info;
	/**
	 * Built with the handler, so download results arrive in handleMessage.
	 */
	private DownloadManager downloadManager;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_MAIL_DETAIL:
				closeDialog();
				if (msg.obj != null) {
					info = (MailInfo) msg.obj;
					setData();
					// Only inbox mail whose isRead is "0" is marked read. The reply message for
					// that request is ignored.
					if (Constants.MAIL_RECEVE.equals(box) && "0".equals(info.getIsRead())) {
						new ChangeReadTask().execute();
					}
				}
				break;
			case Constants.REQUEST_CHANGE_READ:
				break;
			case Constants.REQUEST_DELETE_RECEIVE_MAIL:
			case Constants.REQUEST_DEL_SEND_MAIL:
			case Constants.REQUEST_DEL_DRAFT_MAIL:
			case Constants.REQUEST_DEL_DELMAIL:
			case Constants.REQUEST_REBACK_DEL_MAIL:
				closeDialog();
				// Delete and restore results all end here. A null result leaves the screen open.
				if (msg.obj != null) {
					ToastUtil.showMsg(context, ((OpResultBean) msg.obj).getMsg());
					finish();
				}
				break;
			case DownloadManager.RESULT_CODE_DOWNLOAD:
				if (msg.arg1 == DownloadState.DOWNLOAD_SUCESS) {
					ToastUtil.showMsg(context, "下载完成");
					// msg.obj carries the attachment id, which setData set to the attachment's
					// index. It is parsed back to find the attachment; for example, id "2" opens
					// the third one.
					openFile(info.getAttachment().get(Integer.parseInt(msg.obj.toString())));
				} else if (msg.arg1 == DownloadState.DOWNLOAD_FAIL) {
					ToastUtil.showMsg(context, "下载失败");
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
		setContentView(R.layout.mail_detail);
		context = this;
		userName = getIntent().getStringExtra("userName");
		emailId = getIntent().getStringExtra("emailId");
		box = getIntent().getStringExtra("box");
		// Created before setData adds the attachment click handlers that use it.
		downloadManager = new DownloadManager(handler);
		setListener();
		showLoadDialog();
		new GetDetailTask().execute();
	}

	private void setListener() {
		((ImageView) findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		findViewById(R.id.reply_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MailEditVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("type", "reply");
				intent.putExtra("emailId", emailId);
				// Reply pre-fills the sender as the only receiver and prefixes the title; emailId
				// is passed along as well.
				intent.putExtra("toIds", info.getSenderId());
				intent.putExtra("toNames", info.getSenderName());
				intent.putExtra("title", "回复：" + info.getTitle());
				startActivity(intent);
			}
		});
		findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MailEditVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("type", "draft");
				intent.putExtra("emailId", emailId);
				// Started for a result so that a saved or sent draft also closes this screen.
				startActivityForResult(intent, EDIT_DRAFT);
			}
		});
		findViewById(R.id.restore_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadDialog();
				new OperateTask().execute(Constants.REQUEST_REBACK_DEL_MAIL);
			}
		});
		findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only mail in the deleted box asks for confirmation before the permanent delete;
				// other boxes delete at once with their own request code.
				if (Constants.MAIL_DEL.equals(box)) {
					new SureOrCancelWithCustomTipsDialog(context, "确定彻底删除该邮件吗？", new OnSureListener() {
						@Override
						public void onSure() {
							showLoadDialog();
							new OperateTask().execute(Constants.REQUEST_DEL_DELMAIL);
						}
					}).show();
				} else {
					showLoadDialog();
					// Sent and draft boxes have their own delete codes; every other box, including
					// the inbox, uses the receive-mail code.
					new OperateTask().execute(Constants.MAIL_SEND.equals(box) ? Constants.REQUEST_DEL_SEND_MAIL
							: Constants.MAIL_DRAFT.equals(box) ? Constants.REQUEST_DEL_DRAFT_MAIL
									: Constants.REQUEST_DELETE_RECEIVE_MAIL);
				}
			}
		});
	}

	private void setData() {
		((TextView) findViewById(R.id.detail_title)).setText(info.getTitle());
		((TextView) findViewById(R.id.detail_sender)).setText("发件人：" + info.getSenderName());
		((TextView) findViewById(R.id.detail_to)).setText("收件人：" + info.getToNames());
		((TextView) findViewById(R.id.detail_time)).setText(info.getSendTime());
		((TextView) findViewById(R.id.detail_content)).setText(info.getContent());
		// Buttons follow box: reply in the inbox, edit in drafts, restore in deleted mail, and
		// delete always.
		findViewById(R.id.reply_btn).setVisibility(Constants.MAIL_RECEVE.equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.edit_btn).setVisibility(Constants.MAIL_DRAFT.equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.restore_btn).setVisibility(Constants.MAIL_DEL.equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
		LinearLayout attachmentList = (LinearLayout) findViewById(R.id.attachment_list);
		// Old rows are removed first, so a repeated call does not duplicate the attachments.
		attachmentList.removeAllViews();
		attachmentList.setVisibility(info.getAttachment().size() > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < info.getAttachment().size(); i++) {
			final Attachment attachment = info.getAttachment().get(i);
			// 下载结果按序号找回附件
			attachment.setAttachmentId("" + i);
			TextView nameText = (TextView) LayoutInflater.from(context).inflate(R.layout.mail_attachment_item, attachmentList, false);
			nameText.setText(attachment.getAttachmentName());
			nameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A file with the same name in the download directory is opened directly
					// instead of being downloaded again; only the name is checked, not the
					// content.
					if (new File(downloadManager.getDownloadDir(), attachment.getAttachmentName()).exists()) {
						openFile(attachment);
					} else if (downloadManager.download(attachment.getDownloadUrl(), attachment.getAttachmentName(),
							attachment.getAttachmentId()) == DownloadManager.TASK_CREATE_SUCCESS) {
						// Only a newly created download task is announced; other return codes show
						// nothing.
						ToastUtil.showMsg(context, "开始下载");
					}
				}
			});
			attachmentList.addView(nameText);
		}
	}

	private void openFile(Attachment attachment) {
		// The file is looked up by attachment name in the download directory and opened with
		// whatever app handles the type FileUtil derives from its path. If no app handles it, a
		// toast is shown instead.
		File file = new File(downloadManager.getDownloadDir(), attachment.getAttachmentName());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileType(file.getAbsolutePath()));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMsg(context, "没有可以打开该附件的应用");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 草稿已保存或发出，回到列表
		if (requestCode == EDIT_DRAFT && resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取邮件详情
	 */
	public class GetDetailTask extends AsyncTask<Object, Integer, MailInfo> {
		@Override
		protected MailInfo doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			// Each task builds its own MailBLImpl with this handler and context.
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
	 * 置为已读
	 */
	public class ChangeReadTask extends AsyncTask<Object, Integer, OpResultBean> {
		@Override
		protected OpResultBean doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			return new MailBLImpl(handler, context).getChangeRead(params);
		}

		@Override
		protected void onPostExecute(OpResultBean result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_CHANGE_READ, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 删除、彻底删除、恢复，参数为请求代码
	 */
	public class OperateTask extends AsyncTask<Integer, Integer, OpResultBean> {
		int requestId;

		@Override
		protected OpResultBean doInBackground(Integer... arg0) {
			// Saved in the background step, so onPostExecute posts the result under the same code.
			requestId = arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			MailBLImpl service = new MailBLImpl(handler, context);
			switch (requestId) {
			case Constants.REQUEST_DEL_SEND_MAIL:
				return service.delSendEmail(params);
			case Constants.REQUEST_DEL_DRAFT_MAIL:
				return service.delDraftEmail(params);
			case Constants.REQUEST_DEL_DELMAIL:
				return service.delDel(params);
			case Constants.REQUEST_REBACK_DEL_MAIL:
				return service.rebackDelEmail(params);
			// Unknown codes fall through to the inbox delete, the same default that the delete
			// button chooses.
			default:
				return service.delReceiveEmail(params);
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
		return "lyoa_inboxMail_detail";
	}
}
