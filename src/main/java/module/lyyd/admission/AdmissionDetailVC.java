/*
 * Shows one admission record's content as HTML in a WebView. onCreate reads userName and xsid from
 * the intent, shows a loading dialog and starts GetAdmissionDetail, which queries AdmissionBLImpl
 * off the main thread and posts the record to the handler as what 1. The handler renders non-empty
 * xslr, shows a no-data panel for blank content and a service-error panel for a null record; a
 * what of 1000 shows a toast and the same error panel. Views must be bound before the task
 * finishes, since the handler writes to them.
 */
package module.lyyd.admission;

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
 * 详情页面
 * 
 */
public class AdmissionDetailVC extends BaseVC {
	private Context context;
	private ImageView img_back;
	private WebView admission_detail;
	private LoadingView loadDialog;
	private LinearLayout none_detail;
	private String userName;
	/**
	 * Holds the "xsid" intent extra, sent back to the service under the same key.
	 */
	private String xlh;
	private WebSettings webSettings;
	private AdmissionBLImpl service;
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					AdmissionInfo info = (AdmissionInfo) msg.obj;

					// Null or empty content shows the no-data panel instead of a blank page.
					if (info.getXslr() != null
							&& !"".equals(info.getXslr())) {

						admission_detail.setVisibility(View.VISIBLE);
						none_detail.setVisibility(View.GONE);
						// Rendered as text/html in UTF-8 with no base URL.
						admission_detail.loadDataWithBaseURL(null, info.getXslr(), "text/html", "UTF-8", null);
						
					} else {
						admission_detail.setVisibility(View.GONE);
						((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
						((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
						none_detail.setVisibility(View.VISIBLE);
						
					}

				} else {
					// A null record, which AdmissionBLImpl returns when its DAO throws, shows the
					// service-error panel.
					admission_detail.setVisibility(View.GONE);
					((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
					((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_detail.setVisibility(View.VISIBLE);
				}
				
				// Closed only after the view has been updated, in either branch.
				closeDialog();

				break;

			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					// The generic load_error text is replaced by load_page_error; any other text
					// is shown as sent.
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context,
								getResources().getString(R.string.load_page_error));
					}
				}
				
				// The error panel is shown whether or not a message text came with the error.
				admission_detail.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
				((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
				none_detail.setVisibility(View.VISIBLE);
				
				break;
			}
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admission_detail);
		context = AdmissionDetailVC.this;
		userName = getIntent().getStringExtra("userName");
		xlh = getIntent().getStringExtra("xsid");
		// Built before the task starts because doInBackground calls it.
		service = new AdmissionBLImpl(handler, context);

		showLoadDialog();

		initViews();

		setListeners();
		
		// Started last so the WebView and panels are already bound when the result reaches the
		// handler.
		getAdmissionDetail();
	}

	private void getAdmissionDetail() {
		GetAdmissionDetail task = new GetAdmissionDetail();
		task.execute(userName, xlh);
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		admission_detail = (WebView) findViewById(R.id.detail);
		webSettings =  admission_detail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		none_detail = (LinearLayout) findViewById(R.id.none_admission_detail);
	}

	private boolean isFirstClick = true;

	private void setListeners() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Plays the right-slide animation as the screen closes.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void showLoadDialog() {

		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();

		loadDialog.show();

	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}
	
    public class GetAdmissionDetail extends AsyncTask<Object, Integer, AdmissionInfo>{

		@Override
		protected AdmissionInfo doInBackground(Object... params) {
			String userName = (String)params[0];
			String xlh = (String)params[1];
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("userName", userName);
			param.put("xsid", xlh);
			// The intent's "xsid" value is sent under the same key, together with "userName".
			return service.getAdmissionDetail(param);
		}

		@Override
		protected void onPostExecute(AdmissionInfo result) {
			super.onPostExecute(result);
			// Sent as what 1 even for a null result; the handler shows the error panel in that
			// case.
			Message msg = handler.obtainMessage(1,result);
			handler.sendMessage(msg);
		}
    	
    }
	@Override
	public String getPageName() {
		return null;
	}

}
