/*
 * Shows one club's detail as HTML in a WebView. onCreate reads the userName and xsid extras, shows
 * a loading dialog, looks up the views, and then starts GetClubDetail, which calls
 * ClubeBLImpl.getClubDetail in the background. The result comes back to the handler as a what-1
 * message, and the handler shows the HTML, a no-data view or a service-error view before closing
 * the dialog. initViews must run before the task starts, because the handler uses the views it
 * finds.
 */
package module.lyyd.clubintroduction;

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
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 社团详情页
 * 
 * 
 */
public class ClubDetailVC extends BaseVC {

	private WebSettings webSettings;
	private ImageView img_back;
	private WebView club_detail;
	private TextView club_name;
	private Context context;
	private ClubeBLImpl service;
	private LinearLayout none_detail;
	// 从Intent传来的userName
	private String userName, xlh;
	private LoadingView loadDialog;

	/**
	 * Runs on the main thread, and the same handler is passed to ClubeBLImpl.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				if (null != msg.obj) {
					ClubInfo clubInfo = (ClubInfo) msg.obj;
					// A club whose xslr is null or empty shows the none_content image and
					// none_data text in place of the WebView.
					if (clubInfo.getXslr() == null || "".equals(clubInfo.getXslr()) ) {
						club_detail.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
						((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
						none_detail.setVisibility(View.VISIBLE);
					} else {
						none_detail.setVisibility(View.GONE);
						club_detail.setVisibility(View.VISIBLE);
						// The xslr string is loaded as an HTML page in UTF-8 with no base URL.
						club_detail.loadDataWithBaseURL(null, clubInfo.getXslr(), "text/html", "UTF-8", null);
					}
				} else {
					club_detail.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
					((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_detail.setVisibility(View.VISIBLE);
				}
				closeDialog();
				break;
			}
			// An obj whose text equals the load_error string is shown as the load_page_error text,
			// and any other text is shown as is. The error view appears even when obj is null.
			case 1000: {
				if (null != msg.obj) {
					String errorMsg_load = getResources().getString(R.string.load_error);
					if(errorMsg_load.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				} 
				
					club_detail.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
					((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_detail.setVisibility(View.VISIBLE);
					closeDialog();
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_detail);
		context = this;
		userName = this.getIntent().getStringExtra("userName");
		// The xsid extra is kept in xlh and sent back under the key xsid.
		xlh = this.getIntent().getStringExtra("xsid");
		service = new ClubeBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListeners();
		getClubDetail();
	}

	private void getClubDetail() {
		GetClubDetail getClubDetail = new GetClubDetail();
		getClubDetail.execute(userName, xlh);
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		club_name = (TextView) findViewById(R.id.club_name_txt);
		club_detail = (WebView) findViewById(R.id.detail);
		webSettings = club_detail.getSettings();
		// 设置WebView属性，能够执行JAVA脚本
		webSettings.setJavaScriptEnabled(true);
		// 设置仅适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		none_detail = (LinearLayout) findViewById(R.id.none_club_detail);

	}

	private void setListeners() {
		// 点击返回主页
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	/**
	 * loading层
	 */
	private void showLoadDialog() {

		loadDialog = new LoadingView(context, R.style.dialog);
		// The back key can cancel the dialog, but a touch outside it cannot.
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 
	 * @description 关闭loadDialog
	 */
	protected void closeDialog() {
		// Does nothing if the dialog was never created or is already dismissed, so both handler
		// branches can call it.
		if (loadDialog != null) {
			if (loadDialog.isShowing()) {
				loadDialog.dismiss();
			}
		}
	}

	/**
	 * 获取社团详情的异步任务
	 */
	public class GetClubDetail extends
			AsyncTask<Object, Integer, ClubInfo> {
		@Override
		protected ClubInfo doInBackground(Object... params) {
			// The params must come in the order given to execute: userName first, then xsid.
			String userName = (String) params[0];
			String xlh = (String) params[1];
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			map.put("xsid", xlh);
			return service.getClubDetail(map);
		}

		@Override
		protected void onPostExecute(ClubInfo s) {
			super.onPostExecute(s);
			// The result, null included, is posted as a what-1 message rather than applied here,
			// so all view updates happen in the handler.
			Message message = handler.obtainMessage
					(1, s);
			handler.sendMessage(message);
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

}
