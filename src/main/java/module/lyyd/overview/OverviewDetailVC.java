/*
 * Shows one overview item's HTML content in a WebView, with a header image and a title taken from
 * the launching intent. onCreate builds the views, shows a loading dialog and starts an AsyncTask
 * that requests the item by its xlh. The task posts its result to the handler with what 2; the
 * handler then switches between the content, no-data and error layouts and closes the dialog.
 * Message what 1000 is handled as a service error, and the same handler is given to OverviewBLImpl
 * when it is created.
 */
package module.lyyd.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.imageload.cache.ImageLoader;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import module.lyyd.overview.data.OverviewBLImpl;
import module.lyyd.overview.entity.Overview;

/************************************************************************************
 * 学校概况详情页面
 * 
 **********************************************************************************/

@SuppressLint("HandlerLeak")
public class OverviewDetailVC extends BaseVC {

	private CommonViewTitle head; // 头View
	private LoadingView loadDialog; // 加载Dialog

	private Context context;
	private LinearLayout mNoneLinearLayout; // 显示无内容父类LinearLayout
	private ScrollView mDataLinearLayout; // 显示有内容父类LinearLayout
	private WebView mWebview;

	private ImageLoader mImageLoader;

	private ImageView mNoneImage; // 显示无内容ImageView
	private TextView mNoneText; // 显示无内容TextView
	/**
	 * Item key read from the xlh intent extra and sent as the only request parameter.
	 */
	private String xlh;
	private String itemName;
	private String urlStr;

	private OverviewBLImpl service;

	/**
	 * Created on the thread that runs onCreate, so the view changes made here happen on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_OVERVIEW_DETAIL_ID:
				// A null result leaves the layouts as they are and only closes the dialog.
				if (msg.obj != null) {
					Overview data = (Overview) msg.obj;
					if (data.getNr() == null || "".equals(data.getNr())) {
						showNoneLayout(mDataLinearLayout, mNoneLinearLayout,
								"noneData");
					} else {
						showNoneLayout(mDataLinearLayout, mNoneLinearLayout,
								"Data");
						mWebview.setVisibility(View.VISIBLE);
						// The content is loaded as an HTML string with a null base URL, so
						// relative links inside it have nothing to resolve against.
						mWebview.loadDataWithBaseURL(null, data.getNr(), "text/html",
								"utf-8", null);
					}
				}
				closeDialog();
				break;
			case 1000:
				showNoneLayout(mDataLinearLayout, mNoneLinearLayout,
						"serviceError");
				if (msg.obj != null) {
					String error = getResources().getString(
							R.string.load_error);
					// A message equal to the generic load_error text is replaced by the
					// page-specific load_page_error text; any other text is shown as given.
					if (!error.equals(msg.obj.toString())) {
						// 如果有具体错误内容,提示具体的错误
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						// 否则,提示统一的错误信息
						ToastUtil.showMsg(context, getResources().getString(
								R.string.load_page_error));
					}

				}
				closeDialog();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_detail);
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		itemName = getIntent().getStringExtra("item_name");
		urlStr = getIntent().getStringExtra("urlStr");
		// The handler field is initialised before onCreate runs, so the service receives a ready
		// handler.
		service = new OverviewBLImpl(handler, context);
		// Must exist before initView, which uses it to load the header image from urlStr.
		mImageLoader = new ImageLoader(this, false);
		initView();
		// The views must be found before the task starts, because the handler and showNoneLayout
		// use them when the result arrives.
		showLoadDialog();
		getOverviewDetail();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.OverViewTitle);
		head.addLeftText(0, 0, R.drawable.common_back,
				1, "");
		// Uses the fixed school-overview title when no item_name extra was passed.
		head.addCenterText(0, 21, R.id.none, itemName == null ? "学校概况" : itemName);
		mWebview = (WebView) findViewById(R.id.content_layout);
		mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mImageLoader.DisplayImage(urlStr, (ImageView) findViewById(R.id.overview_detail_img), false, true, R.drawable.no_photo);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_overview_detail);
		mNoneImage = (ImageView) findViewById(R.id.common_none_image);
		mNoneText = (TextView) findViewById(R.id.common_none_text);
		mDataLinearLayout = (ScrollView) findViewById(R.id.overview_info);
	}

	private void getOverviewDetail() {
		GetOverviewDetailTask task = new GetOverviewDetailTask();
		task.execute(xlh);
	}

	// 显示加载Dialog
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);

		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog but touches outside it cannot; dismissing it does
		// not cancel the running task.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	// Dialog的关闭方法
	protected void closeDialog() {
		// Checked because both handler cases call this method and the user may already have
		// dismissed the dialog.
		if (loadDialog != null && loadDialog.isShowing()) {
			// 判断存在且正在显示
			// 关闭
			loadDialog.dismiss();
		}

	}

	// 读取异步请求,线程任务类
	class GetOverviewDetailTask extends AsyncTask<Object, Integer, Overview> {

		public GetOverviewDetailTask() {
			super();
		}

		@Override
		protected Overview doInBackground(Object... params) {
			// 创建集合,装载请求参数
			Map<String, Object> param = new HashMap<String, Object>(); 
			// The xlh passed to execute arrives as params[0]; a null xlh is still put into the
			// map.
			param.put("xlh", params[0]);
			return service.getOverviewDetail(param);
		}

		@Override
		protected void onPostExecute(Overview result) {
			// Passes the result, possibly null, to the handler so that all layout changes happen
			// in handleMessage.
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_OVERVIEW_DETAIL_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 根据cmd切换显示内容、无数据或服务错误的布局
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// An unrecognised cmd changes nothing.
		if ("noneData".equals(cmd)) {
			mNoneImage.setBackgroundResource(R.drawable.none_content);
			mNoneText.setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			mNoneImage.setBackgroundResource(R.drawable.service_error);
			mNoneText.setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听回退按钮. 如果回退,添加动画效果
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key finishes with a slide-right transition, and the event is still passed
			// to the superclass afterwards.
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
