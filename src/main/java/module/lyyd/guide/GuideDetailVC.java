/*
 * Shows one guide item, chosen by the "xlh" intent extra: its title, update time and HTML body in
 * a WebView. onCreate finds the views, shows the loading dialog, then starts MyAsnyTask. The task
 * builds a GuideBLImpl with the shared handler, fetches the detail in the background and posts it
 * as what 3. The handler closes the dialog and then fills the views, shows a no-data layout when
 * all three fields are empty, or toasts when the result is null. What 1000 is handled as a load
 * error with the service-error layout.
 */
package module.lyyd.guide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class GuideDetailVC extends BaseVC{
	
	public Context context;
	
	private WebSettings webSettings;
	private WebView webview;
	
	private LoadingView loadingView;
	private MyAsnyTask task;
	
	private ImageView img_back;
	private TextView titleText;
	private TextView timeText;
	private LinearLayout none_content;
	private TextView item_name;
	private String module_name;

	/**
	 * Assigned by the handler before setData reads it, so setData must only run after a non-null
	 * result arrives.
	 */
	protected Guide news;
	
	/**
	 * Key from the launching intent, sent unchanged as the "xlh" request parameter; it is null if
	 * the extra is absent.
	 */
	private String xlh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_info);
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		module_name = getIntent().getStringExtra("module_name");
		initViews();
		// The dialog is shown before the task starts, so closeDialog in either handler branch has
		// something to dismiss.
		showDialog();
		fillData();
		setListener();
	}
	
	public void initViews(){
		img_back=(ImageView) findViewById(R.id.img_back);
		item_name =(TextView) findViewById(R.id.module_name_txt);
		item_name.setText(module_name==null? "办事指南" : module_name);
		titleText =(TextView)findViewById(R.id.title_text);
		timeText =(TextView)findViewById(R.id.time_text);
		webview = (WebView) findViewById(R.id.webview);
		webSettings = webview.getSettings();
		// 启用支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// 只适应于手机屏幕大小
		webSettings
		                   .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		none_content =(LinearLayout)findViewById(R.id.none_guide_detail);
	          
	}
	
	private void showDialog(){
		loadingView = new LoadingView(context, R.style.dialog);		
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}
	
	private void closeDialog(){
		if(loadingView != null && loadingView.isShowing()){
			loadingView.dismiss();
		}		
	}
	//为控件设置监听器
	private void setListener(){
		img_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});	
	}
	
	//开启线程获取数据，并填充到相应的控件中去
	public void fillData() {
		// A new task is created on each call, because an AsyncTask instance can only be executed
		// once.
		task = new MyAsnyTask();
		task.execute();
	}
	
	private void setData() {
		titleText.setText(news.getBt());
		timeText.setText("更新时间："+news.getGxsj());
		// The body is loaded as an HTML string with no base URL, so relative links in it have
		// nothing to resolve against.
		webview.loadDataWithBaseURL(null, news.getNr(), "text/html", "UTF-8", null);
	}	
	
	//将操作的信息反馈到屏幕上
	public Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 3:
				closeDialog();
				if (msg.obj != null) {
					news = (Guide)msg.obj;
					// Only when all three fields are empty does the item count as no data. If any
					// one field has text, setData runs and shows the others as they are.
					if(TextUtils.isEmpty(news.getBt()) && TextUtils.isEmpty(news.getGxsj()) && TextUtils.isEmpty(news.getNr())){
						((LinearLayout)findViewById(R.id.guide_detail)).setVisibility(View.GONE);
						showNoneLayout(none_content, "noneData");
					}else{
						none_content.setVisibility(View.GONE);
						setData();
					}
				}else{
					// A null detail only produces a toast; the detail layout stays visible and
					// none_content stays as it was.
					ToastUtil.showMsg(context, "加载失败!");
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					// Text that differs from load_error is shown as the server's message. A match
					// means the connection failed, and load_page_error is shown.
					if (!code.equals(msg.obj.toString())) {
						// 返回错误信息，则toast出来
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						// 连接服务器失败，则toast出来
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					}
				}
				((LinearLayout)findViewById(R.id.guide_detail)).setVisibility(View.GONE);
				showNoneLayout(none_content, "serviceError");
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public class MyAsnyTask extends AsyncTask<Object, Integer, Guide> {

		@Override
		protected Guide doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("xlh", xlh);
			// A new service, and with it a new DAO, is built for each run and given the activity's
			// handler.
			GuideBLImpl service = new GuideBLImpl(handler, context);
			return service.getGuideDetail(params);
		}

		@Override
		protected void onPostExecute(Guide result) {
			super.onPostExecute(result);
			// What 3 routes the result, null or not, to the detail branch of the handler.
			Message msg = handler.obtainMessage(3, result);
			handler.sendMessage(msg);
		}

	}
	
	//实现back键返回效果
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Same switch as the statistics screen, but with the generic none_content image for no data.
	 * Any other cmd only makes the layout visible.
	 */
	private void showNoneLayout(View noneDataLayout,String cmd) {
		if("noneData".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		}else if("serviceError".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public String getPageName() {
		return null;
	}
}
