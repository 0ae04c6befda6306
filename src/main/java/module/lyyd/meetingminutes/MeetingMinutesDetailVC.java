/*
 * Shows one meeting-minutes record, fetched by the xlh and userName read from the launching
 * Intent. onCreate shows a loading dialog and starts GetDetailTask, which calls
 * MeetingMinutesBLImpl.getDetail off the main thread and posts the result to handler. For a
 * non-null record the handler closes the dialog and calls setData, which fills the text fields,
 * the WebView body and the attachment rows. A message with what 1000 carries failure text instead,
 * and the handler replaces the scroll view with the error layout.
 */
package module.lyyd.meetingminutes;

import android.annotation.SuppressLint;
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
import common.util.download.DownLoadAttachment;
import common.widget.AttmentDownDialog;
import common.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.data.MeetingMinutesBLImpl;
import module.lyyd.meetingminutes.entity.Attachment;
import module.lyyd.meetingminutes.entity.MeetingMinutes;

/**
 * 会议纪要详情：按 xlh 获取标题、编号、日期、内容和两组附件；附件未下载时确认后下载，已下载的直接打开
 */
@SuppressLint("HandlerLeak")
public class MeetingMinutesDetailVC extends BaseVC {

	private Context context;
	private ScrollView scrollView;
	private TextView titleText, whText, timeText;
	private WebView webview;
	private LinearLayout fj_layout, fj_list, none_content;
	private LoadingView loadingView;
	private String xlh, userName;
	/**
	 * Set only by the handler on the main thread; setData reads it, so setData must run only after
	 * a non-null result.
	 */
	protected MeetingMinutes minutes;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_MINUTES_DETAIL_ID:
				closeDialog();
				// A null result only closes the dialog, and the page stays empty without the error
				// layout.
				if (msg.obj != null) {
					minutes = (MeetingMinutes) msg.obj;
					setData();
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is swapped for load_page_error; any other text
					// is shown as sent.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				scrollView.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
				((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
				none_content.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetingminutes_detail);
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		userName = getIntent().getStringExtra("userName");
		initViews();
		showDialog();
		new GetDetailTask().execute();
	}

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleText = (TextView) findViewById(R.id.title_text);
		whText = (TextView) findViewById(R.id.fwh_text);
		timeText = (TextView) findViewById(R.id.time_text);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		fj_layout = (LinearLayout) findViewById(R.id.fj_layout);
		fj_list = (LinearLayout) findViewById(R.id.fj_list);
		none_content = (LinearLayout) findViewById(R.id.none_meetingminutes_detail);
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void setData() {
		titleText.setText(minutes.getBt());
		whText.setText(minutes.getWh());
		timeText.setText(minutes.getNgsj());
		// The body is HTML from the record, rendered with no base URL.
		webview.loadDataWithBaseURL(null, minutes.getNr(), "text/html", "UTF-8", null);
		// 两组附件显示在一起
		List<Attachment> attList = new ArrayList<Attachment>(minutes.getAttachment());
		// The first group is copied into a new ArrayList, so adding the second group leaves the
		// record's own list unchanged.
		attList.addAll(minutes.getAttachment1());
		// If neither group has attachments, the attachment section is hidden and no rows are
		// built.
		if (attList.size() == 0) {
			fj_layout.setVisibility(View.GONE);
			return;
		}
		fj_layout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		DownLoadAttachment attachmentIcon = new DownLoadAttachment();
		for (Attachment att : attList) {
			// 名称和地址：mc、dz，没有时为 fileName、downloadUrl
			final String name = att.getMc().equals("") ? att.getFileName() : att.getMc();
			final String url = att.getDz().equals("") ? att.getDownloadUrl() : att.getDz();
			// The icon is chosen from the text after the last dot. With no dot, lastIndexOf gives
			// -1 and the whole name is used: "a.pdf" gives "pdf", and "notes" gives "notes".
			LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.notice_attment_item, null);
			((ImageView) att_layout.findViewById(R.id.attment_icon)).setImageResource(
					attachmentIcon.SetAttachmentSource(name.substring(name.lastIndexOf('.') + 1)));
			((TextView) att_layout.findViewById(R.id.attment_title)).setText(name);
			final ImageView opIcon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
			// The local copy is expected at ATTMENT_PATH + ATT_MODULE + name, joined as is. The
			// unqualified Constants here is this package's own class, so the common one needs its
			// full name.
			final File f = new File(common.core.Constants.ATTMENT_PATH + Constants.ATT_MODULE + name);
			// The operation icon shows whether the file was already on disk when the row was
			// built.
			opIcon.setBackgroundResource(f.exists() ? R.drawable.app_exit_btn : R.drawable.app_download_btn);
			att_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Existence is checked again on every click, so a file downloaded after the
					// row was built opens directly.
					if (f.exists()) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(f), FileUtil.getFileType(f.getAbsolutePath()));
							context.startActivity(intent);
						} catch (Exception e) {
							// Any failure to start a viewer, such as no app for the file type,
							// ends in this toast.
							ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
						}
						return;
					}
					AttmentDownDialog dialog = new AttmentDownDialog(context, R.style.dialog, Constants.ATT_MODULE, name, url);
					dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {
						@Override
						public void downResult(boolean result) {
							// The icon switches to the open state only when the dialog reports
							// success and the file is now present.
							if (result && f.exists()) {
								opIcon.setBackgroundResource(R.drawable.app_exit_btn);
							}
						}
					});
					dialog.show();
				}
			});
			fj_list.addView(att_layout);
		}
	}

	private void showDialog() {
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}

	private void closeDialog() {
		// Guards against a dialog that was never created or is already dismissed, since both the
		// success and failure cases call this.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	/**
	 * 获取会议纪要详情，参数：序列号、用户名
	 */
	class GetDetailTask extends AsyncTask<Object, Integer, MeetingMinutes> {
		@Override
		protected MeetingMinutes doInBackground(Object... args) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("xlh", xlh);
			map.put("userName", userName);
			return new MeetingMinutesBLImpl(handler, context).getDetail(map);
		}

		@Override
		protected void onPostExecute(MeetingMinutes result) {
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_MINUTES_DETAIL_ID, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no key repeat closes the page with the same slide-out as the back icon; the
		// event still goes on to super.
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
