/*
 * Shows the full record for one item picked in the list. It reads the xlh, userName and title
 * extras, fetches the record in the background, then fills a title, an HTML web view and a phone
 * line, or swaps in an error or empty panel. Control runs from onCreate to getAroundDetailTask to
 * the handler: the task posts its result as message 2, and the handler closes the loading dialog
 * before choosing what to show. The around field stays null until a non-null result arrives, and
 * the dial listeners read it.
 */
package module.lyyd.around;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: AroundDetailVC
 * @Description: 周边游详细信息显示界面
 */
public class AroundDetailVC extends BaseVC {
	/**
	 * 上文对象
	 */
	public Context context;
	/**
	 * 周边游实体类
	 */
	protected Around around;
	/**
	 * 返回按钮
	 */
	private ImageView img_back;
	/**
	 * 头部的标题
	 */
	private TextView title;
	/**
	 * 周边游介绍
	 */
	private WebView webview;
	/**
	 * webview的设置
	 */
	private WebSettings webSettings;
	/**
	 * 电话
	 */
	private TextView phone;
	/**
	 * 打电话
	 */
	private TextView call;
	/**
	 * 详情页面
	 */
	private RelativeLayout around_detail_layout;
	
	private LinearLayout none_content;
	
	private TextView none_around_data_tv;
	
	/**
	 * Holds the xlh extra from the list; it is sent to the server under the key xlh.
	 */
	private String fxlh;
	
	/**
	 * Title extra from the list; setData renders it through Html.fromHtml.
	 */
	private String title1;
	
	private LoadingView loadingView;
	
	private String userName;
	/**
	 * @Title: onCreate
	 * @Description: 处理头部返回按钮的点击事件和获取webview的设置
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.around_detail);
		context =this;
		fxlh=this.getIntent().getStringExtra("xlh");
		userName=this.getIntent().getStringExtra("userName");
		title1=this.getIntent().getStringExtra("title");
		initViews();
		// The dialog is shown after the task starts, yet it always appears first: onPostExecute
		// runs on the main thread, which cannot run it until onCreate returns, so closeDialog
		// never comes before showDialog.
		getAroundDetail();
		showDialog();
		setListener();
	}
	
	/**
	 * @Title: getAroundDetail
	 * @Description: 获取周边游详情任务
	 */
	public void getAroundDetail() {
		getAroundDetailTask task = new getAroundDetailTask();
		task.execute();
	}
	
	/**
	 * @ClassName: getAroundDetailTask
	 */
	public class getAroundDetailTask extends AsyncTask<Object, Integer, Around> {

		@Override
		protected Around doInBackground(Object... params) {
			
			// Both values come straight from the intent and may be null if the caller left them
			// out; they go into the map as given.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("xlh", fxlh);
			map.put("userName", userName);
			System.out.println("------------"+fxlh);
			System.out.println("------------"+userName);
			AroundBLImpl service = new AroundBLImpl(handler, context);
			return service.getDetail(map);
		}

		@Override
		protected void onPostExecute(Around list) {
			super.onPostExecute(list);
			// Code 2 with the record, or with null on any failure, goes to the handler, which does
			// all view updates.
			Message msg = handler.obtainMessage(2, list);
			handler.sendMessage(msg);
		}

	}
	
	public Handler handler = new android.os.Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:
				closeDialog();
				// Null means getDetail failed: the detail layout and empty-text line are hidden
				// and the none panel is switched to the service-error image and text.
				if (msg.obj == null) {
					around_detail_layout.setVisibility(View.GONE);
					
					none_around_data_tv.setVisibility(View.GONE);
					ImageView none_image= (ImageView) findViewById(R.id.none_image);
					none_image.setBackgroundResource(R.drawable.service_error);
					TextView none_text= (TextView) findViewById(R.id.none_text);
					none_text.setText(R.string.service_error);
					none_content.setVisibility(View.VISIBLE);
				} else {
					around = (Around) msg.obj;
					setData();
				}
				break;
			case 1000:

				closeDialog();
				
				// Code 1000 may carry a message in obj; when it equals the load_error string the
				// user sees the load_page_error text instead, otherwise the message itself. With
				// or without a message the error panel is shown.
				if (msg.obj != null) {
					String error = AroundDetailVC.this.getResources()
							.getString(R.string.load_error);
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(
								context ,
								msg.obj.toString());
					} else {
						ToastUtil.showMsg(
								context ,
								AroundDetailVC.this.getResources().getString(
										R.string.load_page_error));
					}
				}
				around_detail_layout.setVisibility(View.GONE);
				
				none_around_data_tv.setVisibility(View.GONE);
				ImageView none_image= (ImageView) findViewById(R.id.none_image);
				none_image.setBackgroundResource(R.drawable.service_error);
				TextView none_text= (TextView) findViewById(R.id.none_text);
				none_text.setText(R.string.service_error);
				none_content.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * @Title: closeDialog
	 * @Description: 关闭进度条
	 */
	private void closeDialog() {
		// Guarded so a repeat call, or one before showDialog, does nothing.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}
	
	/**
	 * @Title: setData
	 * @Description: 绑定数据
	 */
	private void setData() {

		title.setText(Html.fromHtml(title1));
		// Null or empty nr counts as no content: the web view is hidden and a fixed line saying
		// there is no detailed introduction appears instead.
		if (around.getNr() != null && !"".equals(around.getNr())) {
			
			none_content.setVisibility(View.GONE);
			none_around_data_tv.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			webview.loadDataWithBaseURL(null, around.getNr(), "text/html", "UTF-8", null);
		} else {
			webview.setVisibility(View.GONE);
			none_content.setVisibility(View.GONE);
			none_around_data_tv.setText("暂无详细介绍");
			none_around_data_tv.setVisibility(View.VISIBLE);
		}
		// dh is appended as is, so a null number shows as the text null.
		phone.setText("联系电话：" + around.getDh());

	}
	
	/**
	 * @Title: onKeyDown
	 * @Description: 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes with the slide-out animation; the event
		// still goes on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event); 
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化控件
	 */
	public void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.textView10);
		webview = (WebView) findViewById(R.id.textView20);
		webSettings = webview.getSettings();
		// JavaScript is on so scripts inside the loaded HTML run; zoom buttons are off and columns
		// are narrowed to fit the screen.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		phone = (TextView) findViewById(R.id.phone);
		call = (TextView) findViewById(R.id.call);
		around_detail_layout = (RelativeLayout) findViewById(R.id.around_detail_content);
		none_content=(LinearLayout) findViewById(R.id.none_around_detail);
		none_around_data_tv=(TextView) findViewById(R.id.none_around_data);
	}
	
	// 进度条
	private void showDialog() {
		loadingView = new LoadingView(context,
				R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}

	/**
	 * @Title: setListener
	 * @Description: 控件添加监听器
	 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AroundDetailVC.this.finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the dialer with the number filled in rather than calling directly; around
				// is set only once the record has loaded.
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + around.getDh()));
				context.startActivity(intent);
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + around.getDh()));
				context.startActivity(intent);
			}
		});
	}

	@Override
	public String getPageName() {
		return null;
	}
}
