/*
 * Shows one school-news item, with its title, time, source, publisher and HTML body in a WebView,
 * plus an attachment list. onCreate reads xlh and userName from the Intent, shows a loading dialog
 * and runs GetDynamicDetailTask. The task posts its result to handler, which fills the views or
 * shows an error panel. Each attachment row opens the local file if it has been downloaded, and
 * otherwise shows AttmentLoadDialog.
 */
package module.lyyd.dynamic;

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
 * 学校动态详情界面：内容与附件，附件下载后点击打开
 */
public class DynamicDetailVC extends BaseVC {

	private ImageView img_back;
	private TextView titleText;
	private TextView timeText;
	private TextView fbrText;
	private ScrollView scrollView;
	private WebView webview;
	protected Dynamic dynamic;
	public Context context;

	private String xlh;
	private LinearLayout fj_layout;
	private LoadingView loadingView;
	public String userName;
	/**
	 * Sub-folder under the shared attachment path where this module's files are looked up.
	 */
	public String ATT_MODULE = "/dynamic/";
	private LinearLayout none_content;

	/**
	 * 2 为详情结果，1000 为出错
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				stopDialog();
				if (msg.obj != null) {
					String serviceError = getResources().getString(R.string.load_error);
					// load_error is replaced by load_page_error. Any other message text is shown
					// unchanged.
					if (!serviceError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					}
				}
				// On error the content scroll view is hidden and the shared empty panel shows the
				// service-error image and text.
				scrollView.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
				((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
				none_content.setVisibility(View.VISIBLE);
				break;
			case Constants.REQUEST_GET_DYNAMIC_DETAIL_ID:
				stopDialog();
				// A null result only closes the dialog. Neither the content nor the error panel is
				// changed.
				if (msg.obj != null) {
					dynamic = (Dynamic) msg.obj;
					none_content.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					setData();
				}
				break;
			default:
				break;
			}
			// Falls through to the base handler after every case.
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detail);
		context = this;
		xlh = this.getIntent().getStringExtra("xlh");
		userName = this.getIntent().getStringExtra("userName");
		// initViews must come before the request so that handler has views to fill when the result
		// arrives.
		initViews();
		showDialog();
		new GetDynamicDetailTask().execute();
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	public void initViews() {
		img_back = (ImageView) this.findViewById(R.id.img_back);
		scrollView = (ScrollView) this.findViewById(R.id.scroll);
		titleText = (TextView) this.findViewById(R.id.title_text);
		timeText = (TextView) this.findViewById(R.id.time_text);
		fbrText = (TextView) this.findViewById(R.id.fbr_text);
		webview = (WebView) this.findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		// JavaScript is enabled for the item body loaded into this WebView.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		fj_layout = (LinearLayout) this.findViewById(R.id.fj_layout);
		none_content = (LinearLayout) this.findViewById(R.id.none_dynamic_detail);
	}

	private void showDialog() {
		// Creates a new LoadingView on every call.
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
		titleText.setText(dynamic.getBt());
		timeText.setText(dynamic.getFbsj());
		fbrText.setText("来源:" + dynamic.getLy() + "  发布人:" + dynamic.getFbr());
		// The HTML is loaded as a UTF-8 string with no base URL, so relative links in it have
		// nothing to resolve against.
		webview.loadDataWithBaseURL(null, dynamic.getNr(), "text/html", "UTF-8", null);
		initAttment();
	}

	/**
	 * 附件列表：已下载的点击打开，未下载的点击确认下载
	 */
	private void initAttment() {
		// An empty attachment list hides the whole section. A null list throws here.
		if (dynamic.getAttachmentList().size() == 0) {
			fj_layout.setVisibility(View.GONE);
			return;
		}
		fj_layout.setVisibility(View.VISIBLE);
		// Rows are appended to fj_list, so calling this twice would add every attachment a second
		// time.
		LinearLayout fj_list = (LinearLayout) this.findViewById(R.id.fj_list);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (final Attachment att : dynamic.getAttachmentList()) {
			LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.dynamic_attment_item, null);
			((TextView) att_layout.findViewById(R.id.attment_title)).setText(att.getFileName());
			final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
			// 与 DownLoadTask 保存的位置一致
			final File f = new File(common.core.Constants.ATTMENT_PATH + ATT_MODULE + att.getFileName());
			// The icon reflects whether the file existed when the row was built.
			attment_op_icon.setBackgroundResource(f.exists() ? R.drawable.app_exit_btn : R.drawable.app_download_btn);
			att_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Existence is checked again at click time, so a file downloaded after the row
					// was built opens directly.
					if (f.exists()) {// 打开文件
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// Starts the viewer in a new task, with the MIME type taken from the
							// file path.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(f), FileUtil.getFileType(f.getAbsolutePath()));
							context.startActivity(intent);
						} catch (Exception e) {
							ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
						}
					} else {
						// The dialog receives the attachment and this row's icon.
						new AttmentLoadDialog(DynamicDetailVC.this, R.style.dialog, att, attment_op_icon).show();
					}
				}
			});
			fj_list.addView(att_layout);
		}
	}

	/**
	 * 读取详情，结果（失败为 null）以消息 2 送回
	 */
	public class GetDynamicDetailTask extends AsyncTask<Object, Integer, Dynamic> {

		@Override
		protected Dynamic doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("xlh", xlh);
			params.put("userName", userName);
			// The service gets handler, so the error case can be reported through the same
			// handler.
			DynamicBLImpl service = new DynamicBLImpl(handler, context);
			return service.getDynamicDetail(params);
		}

		@Override
		protected void onPostExecute(Dynamic result) {
			super.onPostExecute(result);
			// Even a null result is posted, and handler then only closes the dialog.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_DYNAMIC_DETAIL_ID, result);
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "dynamic_detail";
	}
}
