/*
 * Shows one announcement. onCreate reads xwid and userName from the intent, shows a loading dialog
 * and starts GetDetailTask, which asks the business layer off the UI thread and posts the result
 * to handler. The handler stores it in news and calls setData, which fills the title, time,
 * publisher and HTML body, then builds one row per attachment. A row opens a file already saved
 * under the module's attachment folder, or else shows AttmentLoadDialog for it. Message 1000 swaps
 * the scroll area for the error layout.
 */
package module.lyyd.freshmanannouncement;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.FileUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 新生公告详情：标题、时间、发布人、内容、附件；附件下载后点击打开
 */
public class FreshmanAnnouncementDetailVC extends BaseVC {

	private ImageView img_back;
	private TextView titleText;
	private TextView timeText;
	private TextView fbrText;
	private ScrollView scrollView;
	private WebView webview;
	private LinearLayout fj_layout;
	private LinearLayout none_content;
	private LoadingView loadingView;
	/**
	 * Set to this activity in onCreate; the handler, the attachment rows and GetDetailTask all use
	 * it.
	 */
	public Context context;
	/**
	 * Written only by the handler when a non-null detail arrives; setData and initAttment read it
	 * and rely on that order.
	 */
	protected FreshmanAnnouncement news;

	private String xwid;
	public String userName;
	/**
	 * Subfolder added to the shared attachment path, so the file "a.pdf" is looked for at
	 * ATTMENT_PATH + "/freshmanannouncement/a.pdf".
	 */
	public String ATT_MODULE = "/freshmanannouncement/";

	/**
	 * 1 为详情（失败为 null），1000 为出错
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				stopDialog();
				if (msg.obj != null) {
					String serviceError = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced with load_page_error; any other
					// error text is shown as it came.
					if (!serviceError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					}
				}
				scrollView.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
				((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
				none_content.setVisibility(View.VISIBLE);
				break;
			case Constants.REQUEST_GET_POST_DETAIL_ID:
				stopDialog();
				// A null result (failed request) only closes the dialog; the views stay as the
				// layout first showed them.
				if (msg.obj != null) {
					news = (FreshmanAnnouncement) msg.obj;
					none_content.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					setData();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freshmanannouncement_detail);
		context = this;
		// Both extras must be read before GetDetailTask starts, because doInBackground puts them
		// into the request.
		xwid = getIntent().getStringExtra("xwid");
		userName = getIntent().getStringExtra("userName");
		initViews();
		// Both handler branches close this dialog, whether the request succeeds or fails.
		showDialog();
		new GetDetailTask().execute();
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	public void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		String module_name = getIntent().getStringExtra("module_name");
		((TextView) findViewById(R.id.module_name_txt)).setText(module_name == null ? "新生公告" : module_name);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleText = (TextView) findViewById(R.id.title_text);
		timeText = (TextView) findViewById(R.id.time_text);
		fbrText = (TextView) findViewById(R.id.fbr_text);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		fj_layout = (LinearLayout) findViewById(R.id.fj_layout);
		none_content = (LinearLayout) findViewById(R.id.none_freshman_detail);
	}

	private void showDialog() {
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}

	private void stopDialog() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	private void setData() {
		titleText.setText(news.getXwbt());
		timeText.setText(news.getXwfbsj());
		fbrText.setText("发布人:" + news.getXwfbrmc());
		// The body is an HTML string, not a URL, so it is loaded with no base URL and as UTF-8.
		webview.loadDataWithBaseURL(null, news.getXwnr(), "text/html", "UTF-8", null);
		initAttment();
	}

	/**
	 * 附件列表：已下载的点击打开，未下载的点击确认下载
	 */
	private void initAttment() {
		// The list must be non-null here; the remote DAO always sets a list, which may be empty,
		// on every detail it returns.
		if (news.getAttachmentList().size() == 0) {
			fj_layout.setVisibility(View.GONE);
			return;
		}
		fj_layout.setVisibility(View.VISIBLE);
		// Rows are appended to fj_list, so each detail message adds its attachments once.
		LinearLayout fj_list = (LinearLayout) findViewById(R.id.fj_list);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (final Attachment att : news.getAttachmentList()) {
			LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.freshmanannouncement_attment_item, null);
			((TextView) att_layout.findViewById(R.id.attment_title)).setText(att.getFileName());
			final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
			// 与 DownLoadTask 保存的位置一致
			final File f = new File(common.core.Constants.ATTMENT_PATH + ATT_MODULE + att.getFileName());
			// The icon shows whether the file already exists on disk when the row is built.
			attment_op_icon.setBackgroundResource(f.exists() ? R.drawable.app_exit_btn : R.drawable.app_download_btn);
			att_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Existence is checked again on each click, so a file that was downloaded
					// after the row was built now opens.
					if (f.exists()) {// 打开文件
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The activity is started from a plain Context, so the new-task flag
							// is added.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(f), FileUtil.getFileType(f.getAbsolutePath()));
							context.startActivity(intent);
						} catch (Exception e) {
							ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
						}
					} else {
						// The dialog receives the attachment and this row's icon view.
						new AttmentLoadDialog(FreshmanAnnouncementDetailVC.this, R.style.dialog, att, attment_op_icon).show();
					}
				}
			});
			fj_list.addView(att_layout);
		}
	}

	/**
	 * 读取详情，结果（失败为 null）以消息 1 送回
	 */
	public class GetDetailTask extends AsyncTask<Object, Integer, FreshmanAnnouncement> {

		@Override
		protected FreshmanAnnouncement doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("xwid", xwid);
			params.put("userName", userName);
			// A fresh business object is built on each run and bound to this screen's handler.
			FreshmanAnnouncementBLImpl service = new FreshmanAnnouncementBLImpl(handler, context);
			return service.getDetail(params);
		}

		@Override
		protected void onPostExecute(FreshmanAnnouncement result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread; the result is posted even when it is null, and
			// the handler decides what to show.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_POST_DETAIL_ID, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held key finish the screen only once; the event still goes
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
