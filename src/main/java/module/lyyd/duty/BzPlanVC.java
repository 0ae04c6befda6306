/*
 * Shows one text from the "url" intent extra as an HTML page in a WebView, or a no-content message
 * when that extra is null or empty. MonthPlanVC opens this screen and passes the month's getBz()
 * value. onCreate reads the extra before initView, because initView uses it to set visibility and
 * load the page. The back image closes the screen with a slide-out animation.
 */
package module.lyyd.duty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.widget.LoadingView;

public class BzPlanVC extends BaseVC {
	
	public Context context;
	
	private LinearLayout duty_layout;
	private TextView dutyNoneTV;
	private ImageView imgBack;
	private WebView duty_webview;
	private WebSettings webSettings;
	private LoadingView loadDialog;
	
	private String webUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// Must be set before initView, which branches on it; reading it later would always show
		// the no-content state.
		webUrl = getIntent().getStringExtra("url");
		setContentView(R.layout.duty_bz_plan);
		initView();
		initData();
		setListener();
	}
	
	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BzPlanVC.this.finish();
				BzPlanVC.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}
	
	private void initData() {

	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		duty_webview = (WebView) findViewById(R.id.duty_webview);
		webSettings = duty_webview.getSettings();
		//设置WebView属性，能够执行Javascript脚本 
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setBuiltInZoomControls(false);
		
		dutyNoneTV = (TextView)findViewById(R.id.duty_none_content);
		duty_layout = (LinearLayout)findViewById(R.id.duty_layout);
		
		// A null or empty extra hides both the WebView and its surrounding layout, so only the
		// no-content text remains visible.
		if(null==webUrl||webUrl.equals("")) {
			dutyNoneTV.setVisibility(View.VISIBLE);
			duty_webview.setVisibility(View.GONE);
			duty_layout.setVisibility(View.GONE);
		} else {
			dutyNoneTV.setVisibility(View.GONE);
			duty_webview.setVisibility(View.VISIBLE);
			duty_layout.setVisibility(View.VISIBLE);
			// The string is loaded as the HTML body with no base URL, not opened as an address, so
			// relative links inside it have nothing to resolve against.
			duty_webview.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
		}
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭转圈动画
	 */
	protected void closeDialog() {
		// loadDialog stays null until showLoadDialog runs, so the null check lets this be called
		// at any time.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}
}
