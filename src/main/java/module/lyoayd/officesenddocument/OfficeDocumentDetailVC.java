/*
 * Shows one sent document and lets the user download and open its attachments. onCreate shows a
 * loading dialog and runs GetDetailTask with the xlh and userName extras. The result returns
 * through handler as what 2, and setData then fills the title, date, number and HTML body.
 * initFileData builds a row for each attachment in the shared download Attachment type. A tapped
 * row opens a file already in the download directory or, once confirmed, asks DownloadManager for
 * it. The manager replies on the same handler with the attachment index, and success marks that
 * row and opens the file.
 */
package module.lyoayd.officesenddocument;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.OnSureListener;
import common.module.download.Attachment;
import common.module.download.DownloadManager;
import common.module.download.DownloadState;
import common.util.DownloadDialog;
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.util.download.DownLoadAttachment;
import common.widget.LoadingView;
import common.widget.dialog.SureOrCancelWithCustomTipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocument.data.OfficeDocumentBLImpl;
import module.lyoayd.officesenddocument.entity.OfficeDocument;

/**
 * 发文详情：标题、日期、正文，附件下载后打开
 */
public class OfficeDocumentDetailVC extends BaseVC {
	private Context context;
	private LoadingView loadDialog;
	private WebView webview;
	private DownloadManager downloadManager;
	/**
	 * Maps a file extension to a row icon.
	 */
	private DownLoadAttachment attachmentOperator = new DownLoadAttachment();
	/**
	 * Same order as attachments, so a single index reaches both the record and its row.
	 */
	private List<LinearLayout> attchmentView = new ArrayList<LinearLayout>();
	private List<Attachment> attachments;
	/**
	 * Exists only after DownloadManager accepted a task; it is dismissed when that task reports
	 * back.
	 */
	private Dialog mDialog;
	private OfficeDocument info;
	private String xlh, userName;

	/**
	 * Main-thread receiver for the detail result from GetDetailTask and for status from
	 * DownloadManager, which was constructed with it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 详情
				closeDialog();
				// A null result leaves the screen unfilled once the dialog closes.
				if (msg.obj != null) {
					info = (OfficeDocument) msg.obj;
					setData();
				}
				break;
			case DownloadManager.RESULT_CODE_DOWNLOAD:// 下载状态，obj 为附件序号
				if (msg.arg1 == DownloadState.DOWNLOAD_SUCESS) {
					ToastUtil.showMsg(context, getString(R.string.app_downfinish));
					mDialog.dismiss();
					// obj is the index passed to download(url, name, index).
					int index = Integer.parseInt(msg.obj.toString());
					// getAttachmentName is the name the download was saved under, so the same name
					// finds it; an absent file is not opened.
					File file = new File(downloadManager.getDownloadDir(), attachments.get(index).getAttachmentName());
					if (file.exists()) {
						// Uses the icon that initFileData gives files already present.
						attchmentView.get(index).findViewById(R.id.attment_op_icon).setBackgroundResource(R.drawable.app_exit_btn);
						openFile(file);
					}
				} else if (msg.arg1 == DownloadState.DOWNLOAD_FAIL) {
					ToastUtil.showMsg(context, getString(R.string.download_faield));
					mDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_info_detail);
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		userName = getIntent().getStringExtra("userName");
		// Status messages from the manager arrive in this activity's handler.
		downloadManager = new DownloadManager(handler);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		findViewById(R.id.img_back1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// The what 2 case closes this dialog for any result.
		showLoadDialog();
		new GetDetailTask().execute(xlh, userName);
	}

	private void setData() {
		((TextView) findViewById(R.id.title_layout)).setText(info.getTitle());
		// getDraftTime must be non-null because length() is called on it. A value longer than 10
		// characters is cut to its first 10, and a shorter one is shown whole.
		String date = info.getDraftTime();
		((TextView) findViewById(R.id.time_text)).setText(date.length() > 10 ? date.substring(0, 10) : date);
		TextView numText = (TextView) findViewById(R.id.doc_num_text);
		numText.setText(info.getDocumentNum());
		numText.setVisibility(View.VISIBLE);
		// getContent is rendered as HTML with no base URL; JavaScript was enabled in onCreate.
		webview.loadDataWithBaseURL(null, info.getContent(), "text/html", "UTF-8", null);
		attachments = info.getAttachmentList();
		// A null or empty list leaves the attachment section hidden by this code and builds no
		// rows.
		if (attachments != null && attachments.size() > 0) {
			initFileData();
		}
	}

	/**
	 * 附件列表：已下载的直接打开，否则确认后下载
	 */
	private void initFileData() {
		findViewById(R.id.public_info_attachment_layout).setVisibility(View.VISIBLE);
		LinearLayout attachmentList = (LinearLayout) findViewById(R.id.attachment_list);
		// Each pass adds a row and a divider, and it stores the row in attchmentView at the
		// attachment's own index.
		for (int i = 0; i < attachments.size(); i++) {
			final String name = attachments.get(i).getAttachmentName();
			final String url = attachments.get(i).getDownloadUrl();
			// Final copy of i for the listeners below.
			final int index = i;
			LinearLayout att_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_attment_item, null);
			// The last dot-separated part chooses the icon: "x.y.doc" gives "doc", and a name
			// without a dot gives the whole name.
			String[] nameParts = name.split("\\.");
			((ImageView) att_layout.findViewById(R.id.attment_icon)).setImageResource(attachmentOperator.SetAttachmentSource(nameParts[nameParts.length - 1]));
			((TextView) att_layout.findViewById(R.id.attment_title)).setText(name);
			// 下载时以附件名保存，这里按同一名称查找
			final File file = new File(downloadManager.getDownloadDir(), name);
			att_layout.findViewById(R.id.attment_op_icon).setBackgroundResource(file.exists() ? R.drawable.app_exit_btn : R.drawable.app_download_btn);
			att_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					StatisticAnalysisUtil.countKeyEvent(context, "lyoa_receiveDocument_list_detail_click_download");
					// Checked when tapped, so a file that finished after the row was drawn opens
					// at once.
					if (file.exists()) {
						openFile(file);
						return;
					}
					new SureOrCancelWithCustomTipsDialog(context, "下载 " + name, new OnSureListener() {
						public void onSure() {
							// index comes back as the status message's obj; the dialog shows only
							// when the manager accepts the task.
							if (downloadManager.download(url, name, index) == DownloadManager.TASK_CREATE_SUCCESS) {
								mDialog = new DownloadDialog(context, R.style.dialog);
								mDialog.setCanceledOnTouchOutside(false);
								((TextView) mDialog.findViewById(R.id.download_name)).setText("下载中。。。");
								mDialog.findViewById(R.id.download_show).setVisibility(View.GONE);
								mDialog.show();
							}
						}
					}).show();
				}
			});
			attachmentList.addView(att_layout);
			attchmentView.add(att_layout);
			View line = new View(context);
			// Full-width divider, two pixels high.
			line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			line.setBackgroundColor(getResources().getColor(R.color.lyyd_light_gray));
			attachmentList.addView(line);
		}
	}

	private void openFile(File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// FileUtil derives the MIME type from the path so the system can offer a matching
			// viewer.
			intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileType(file.getAbsolutePath()));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMsg(context, getString(R.string.app_other_open));
		}
	}

	private void showLoadDialog() {
		// Creates a new dialog each call; it can be cancelled with back but not by touching
		// outside.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// Works whether or not a dialog is currently showing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 获取详情
	 */
	public class GetDetailTask extends AsyncTask<Object, Integer, OfficeDocument> {
		/**
		 * Off the main thread; args[0] is xlh and args[1] is userName, as onCreate passes them.
		 */
		@Override
		protected OfficeDocument doInBackground(Object... args) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("xlh", args[0]);
			params.put("userName", args[1]);
			return new OfficeDocumentBLImpl(handler, context).getDetail(params);
		}

		@Override
		protected void onPostExecute(OfficeDocument result) {
			// Passes the possibly null result to handler as what 2 so setData runs on the main
			// thread.
			handler.sendMessage(handler.obtainMessage(2, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back event of a held key, then still forwards it to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "lyoa_senddocument_detail";
	}
}
