/*
 * Shows one news item. onCreate reads userName and wbnewsid from the intent, opens a loading
 * dialog, sets up the views and starts GetCmsDetailTask. The task's Cms result comes back as
 * message 0; the handler fills the title, time, HTML body and one clickable row per attachment, or
 * shows the error layout when the result is null, and closes the dialog in either case. Error text
 * posted by the service layer arrives as message 1000.
 */
package module.lyyd.cms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import module.lyyd.cms.data.CmsBLImpl;
import module.lyyd.cms.entity.Attachment;
import module.lyyd.cms.entity.Cms;

/**
 * 资讯详情：标题、时间、内容和附件，点击附件确认后下载并打开
 */
public class CmsDetailVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private TextView titleText;
	private TextView timeText;
	private WebView webview;
	private LinearLayout attachmentLayout;
	private LinearLayout none_content;
	private LoadingView loadDialog;
	private CmsBLImpl service;
	private String userName;
	private String wbnewsid;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 comes from GetCmsDetailTask; null means the service failed or threw, and
			// it leads to the error layout.
			case 0:
				if (msg.obj != null) {
					setData((Cms) msg.obj);
				} else {
					showNoneLayout();
				}
				closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced by load_page_error; any other text
					// is shown unchanged.
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout();
				closeDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_detail);
		context = this;
		userName = getIntent().getStringExtra("userName");
		wbnewsid = getIntent().getStringExtra("wbnewsid");
		service = new CmsBLImpl(handler, context);
		showLoadDialog();
		initViews();
		new GetCmsDetailTask().execute(userName, wbnewsid);
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		titleText = (TextView) findViewById(R.id.title_text);
		timeText = (TextView) findViewById(R.id.time_text);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		// JavaScript is enabled so that scripts inside the news HTML can run.
		webSettings.setJavaScriptEnabled(true);
		// SINGLE_COLUMN fits the content into one column of the screen's width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		attachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
		none_content = (LinearLayout) findViewById(R.id.none_cms_detail);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void setData(Cms cms) {
		titleText.setText(cms.getWbtitle());
		timeText.setText(cms.getWbdate());
		// A null base URL means relative links and image paths in the HTML are not resolved
		// against any server.
		webview.loadDataWithBaseURL(null, cms.getWbcontent(), "text/html", "UTF-8", null);
		// 每个附件一行，点击弹出下载确认框
		for (final Attachment attachment : cms.getAttachmentList()) {
			// Inflating with the parent but attachToRoot false gives the row the container's
			// layout params; addView below then attaches it.
			TextView name = (TextView) getLayoutInflater().inflate(R.layout.cms_attachment_item, attachmentLayout, false);
			name.setText(attachment.getWbshowname());
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The attachment is final, so each row's listener keeps its own file path; the
					// dialog also gets the user name.
					new ListAttmentLoadDialog(context, attachment.getWbfilepath(), R.style.dialog, userName).show();
				}
			});
			attachmentLayout.addView(name);
		}
	}

	/**
	 * Hiding the ScrollView removes the title, body and attachments together.
	 */
	private void showNoneLayout() {
		((ScrollView) findViewById(R.id.cms_detail)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
		((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		none_content.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back may dismiss the dialog while the request keeps running.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 获取资讯详情，参数：用户名、资讯id
	 */
	public class GetCmsDetailTask extends AsyncTask<Object, Integer, Cms> {
		@Override
		protected Cms doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Parameters arrive in the order passed to execute in onCreate: the user name, then
			// the news id.
			map.put("userName", params[0]);
			map.put("wbnewsid", params[1]);
			try {
				return service.getCmsDetail(map);
			} catch (Exception e) {
				// Any exception becomes null, which the handler turns into the error layout.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Cms result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(0, result));
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

}
