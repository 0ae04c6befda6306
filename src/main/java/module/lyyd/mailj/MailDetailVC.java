/*
 * Shows one mail and offers the actions allowed in the mailbox it was opened from. onCreate reads
 * the user, mail id, box and read flag from the intent and starts GetDetailTask. Every background
 * task posts its result to the single handler, which fills the screen, shows toasts or closes the
 * activity on the main thread. Once the detail arrives, an unread received mail is marked read.
 * Attachment clicks either open an existing local file or start a DownloadManager job, whose
 * outcome comes back to the same handler with the attachment's index.
 */
package module.lyyd.mailj;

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

import module.lyyd.mailj.data.MailBLImpl;
import module.lyyd.mailj.data.OpResultBean;
import module.lyyd.mailj.entity.MailDetailInfo;

/**
 * 邮件详情：收到的未读邮件打开即置为已读，可回复；草稿可编辑；已删除的可恢复或彻底删除；附件点击下载
 */
@SuppressLint("HandlerLeak")
public class MailDetailVC extends BaseVC {

	protected static final int REQUEST_GET_DETAIL = 1; // 获取邮件详情

	protected static final int REQUEST_CHANGE_READ = 2; // 置已读

	protected static final int REQUEST_DELETE_MAIL = 3; // 删除

	protected static final int REQUEST_REBACK_DEL_MAIL = 4; // 恢复

	private static final int EDIT_DRAFT = 1;

	private Context context;
	private LoadingView loadDialog;
	private String userName, emailId, box, isRead;
	private MailDetailInfo info;
	private DownloadManager downloadManager;

	/**
	 * All results land here on the main thread. Each background task sends its own request code as
	 * msg.what, and a null obj means the call produced no result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_GET_DETAIL:
				closeDialog();
				if (msg.obj != null) {
					info = (MailDetailInfo) msg.obj;
					setData();
					// Only received mail whose list row had isRead "0" is marked read; sent, draft
					// and deleted mail never trigger the call.
					if ("rec".equals(box) && "0".equals(isRead)) {
						new ChangeReadTask().execute();
					}
				}
				break;
			case REQUEST_CHANGE_READ:
				// The mark-read result is ignored, and the screen does not change whatever the
				// server returns.
				break;
			case REQUEST_DELETE_MAIL:
				closeDialog();
				// 返回的是邮件原来所在的邮箱
				if (msg.obj != null) {
					ToastUtil.showMsg(context, "删除成功");
					finish();
				}
				break;
			case REQUEST_REBACK_DEL_MAIL:
				closeDialog();
				if (msg.obj != null) {
					ToastUtil.showMsg(context, ((OpResultBean) msg.obj).getMsg());
					finish();
				}
				break;
			case DownloadManager.RESULT_CODE_DOWNLOAD:
				if (msg.arg1 == DownloadState.DOWNLOAD_SUCESS) {
					ToastUtil.showMsg(context, "下载完成");
					// msg.obj carries the id given to the download, which setData set to the
					// attachment's list index. For example, an id of "2" reopens
					// info.getAttachment().get(2).
					openFile(info.getAttachment().get(Integer.parseInt(msg.obj.toString())));
				} else if (msg.arg1 == DownloadState.DOWNLOAD_FAIL) {
					ToastUtil.showMsg(context, "下载失败");
				}
				break;
			// What 1000 is a separate channel whose obj is shown as a text toast. Because
			// MailBLImpl is built with this handler, it can post here too.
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
		isRead = getIntent().getStringExtra("isRead");
		// The download manager gets this handler, so its RESULT_CODE_DOWNLOAD messages go through
		// the same switch as the mail requests.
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
				// The reply is addressed to the original sender, and its subject is the old title
				// with a prefix added.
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
				// Started for a result so that onActivityResult can close this screen once the
				// draft has been sent or saved.
				startActivityForResult(intent, EDIT_DRAFT);
			}
		});
		findViewById(R.id.restore_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadDialog();
				new OperateTask().execute(REQUEST_REBACK_DEL_MAIL);
			}
		});
		findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the deleted box asks for confirmation before the permanent delete; in the
				// other boxes the delete runs at once.
				if ("del".equals(box)) {
					new SureOrCancelWithCustomTipsDialog(context, "确定彻底删除该邮件吗？", new OnSureListener() {
						@Override
						public void onSure() {
							showLoadDialog();
							new OperateTask().execute(REQUEST_DELETE_MAIL);
						}
					}).show();
				} else {
					showLoadDialog();
					new OperateTask().execute(REQUEST_DELETE_MAIL);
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
		// The box code from the list decides the buttons: reply for "rec", edit for "dra", restore
		// for "del", and delete in every box.
		findViewById(R.id.reply_btn).setVisibility("rec".equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.edit_btn).setVisibility("dra".equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.restore_btn).setVisibility("del".equals(box) ? View.VISIBLE : View.GONE);
		findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
		LinearLayout attachmentList = (LinearLayout) findViewById(R.id.attachment_list);
		// The old rows are cleared first, so filling the list again does not duplicate the
		// attachments.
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
					// A file with the same name already in the download folder is opened instead
					// of being downloaded again.
					if (new File(downloadManager.getDownloadDir(), attachment.getAttachmentName()).exists()) {
						openFile(attachment);
					} else if (downloadManager.download(attachment.getDownloadUrl(), attachment.getAttachmentName(),
							attachment.getAttachmentId()) == DownloadManager.TASK_CREATE_SUCCESS) {
						ToastUtil.showMsg(context, "开始下载");
					}
				}
			});
			attachmentList.addView(nameText);
		}
	}

	private void openFile(Attachment attachment) {
		File file = new File(downloadManager.getDownloadDir(), attachment.getAttachmentName());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is set on the intent, and the MIME type comes from FileUtil based on the
			// file path.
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
	public class GetDetailTask extends AsyncTask<Object, Integer, MailDetailInfo> {
		@Override
		protected MailDetailInfo doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			return new MailBLImpl(handler, context).getDetail(params);
		}

		@Override
		protected void onPostExecute(MailDetailInfo result) {
			// The task does not touch views. It hands its result to the handler, which updates the
			// screen.
			Message msg = handler.obtainMessage(REQUEST_GET_DETAIL, result);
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
			Message msg = handler.obtainMessage(REQUEST_CHANGE_READ, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 删除或恢复，参数为请求代码
	 */
	public class OperateTask extends AsyncTask<Integer, Integer, OpResultBean> {
		int requestId;

		@Override
		protected OpResultBean doInBackground(Integer... arg0) {
			// The code is stored in doInBackground and read in onPostExecute, so the handler
			// receives the same request code that chose the call.
			requestId = arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("emailId", emailId);
			MailBLImpl service = new MailBLImpl(handler, context);
			// Only the restore code calls rebackDelEmail; every other code, REQUEST_DELETE_MAIL
			// included, falls through to delEmail.
			if (requestId == REQUEST_REBACK_DEL_MAIL) {
				return service.rebackDelEmail(params);
			}
			return service.delEmail(params);
		}

		@Override
		protected void onPostExecute(OpResultBean result) {
			Message msg = handler.obtainMessage(requestId, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	private void showLoadDialog() {
		// A new dialog is built on each call and only the newest is kept in loadDialog, which is
		// the one closeDialog checks.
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
		// A repeat count of 0 ignores auto-repeat from a held key. The event is still passed to
		// super after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "jlyoa_innerMail_detail";
	}
}
