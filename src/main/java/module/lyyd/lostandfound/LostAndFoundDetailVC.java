/*
 * Screen that shows one lost-and-found message, identified by an xlh extra in the launching
 * intent. onCreate binds views, shows a loading dialog and starts an AsyncTask that fetches the
 * detail through the business layer off the main thread. The task posts its result to the handler,
 * which closes the dialog and then either fills the views or shows a failure toast. The loaded
 * message is kept in news, which both the share button and the call button read. Back navigation,
 * through the toolbar button or the back key, finishes the screen with a slide-right animation.
 */
package module.lyyd.lostandfound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.imageload.cache.ImageLoader;
import common.util.DensityUtil;
import common.util.PhoneStateUtil;
import common.util.ShareCallbackUrl;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class LostAndFoundDetailVC extends BaseVC {
	private String xlh;     //消息ID
	public Context context;
	private ImageView img_back;  //返回按钮
	private TextView moduleText; //模块标题
	private TextView place_tip;
	private TextView time_tip;
	
	private TextView titleText;
	private TextView timeText;
	private TextView placeText;
	private TextView wpName;
	private TextView desText;
	private TextView contactText;
	private LinearLayout des_img_list;
	private LinearLayout call_btn;//联系电话
	private TextView mobileText;
	private TextView emailText;
	private TextView qqText;
	
	private ImageView share_btn;                 //分享按钮
	private LoadingView loadingView; 
	private String type;
	
	private String module_name; //该功能的名称
	protected LostAndFoundInfo news;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lostandfound_detail);
		context = this;
		// The message id is both the key for the detail query and the dataId in the share callback
		// URL.
		xlh = getIntent().getStringExtra("xlh");
		
		module_name = getIntent().getStringExtra("module_name");
		type = getIntent().getStringExtra("type");
		initViews();
		// The dialog must exist before the task starts because the handler dismisses it when the
		// result arrives.
		showDialog();
		fillData();	
		setListener();
	}
	
	public void initViews(){
		img_back = (ImageView) findViewById(R.id.img_back);
		moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to the default module title when the launcher passed no name.
		moduleText.setText(module_name == null ? "失物招领" : module_name);
		place_tip = (TextView) findViewById(R.id.place_tip_text);
		time_tip = (TextView) findViewById(R.id.time_tip_text);
		
		// The type extra changes only the place and time labels: null gives generic labels, lost
		// or found (case-insensitive) gives specific ones, and any other value keeps the layout's
		// text.
		if(type==null){
			place_tip.setText("地点:");
			time_tip.setText("时间:");
		}else if(type.equalsIgnoreCase("lost")){
			place_tip.setText("丢失地点:");
			time_tip.setText("丢失时间:");
		}else if(type.equalsIgnoreCase("found")){
			place_tip.setText("拾到地点:");
			time_tip.setText("拾到时间:");
		}
		
		
		titleText = (TextView) findViewById(R.id.title_text);
		timeText = (TextView) findViewById(R.id.time_text);
		placeText = (TextView) findViewById(R.id.place_text);
		wpName = (TextView) findViewById(R.id.type_text);
		desText = (TextView) findViewById(R.id.des_text);
		contactText = (TextView) findViewById(R.id.contact_person);
		des_img_list = (LinearLayout) findViewById(R.id.des_img_list);
		
		call_btn = (LinearLayout) findViewById(R.id.call_btn);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		emailText = (TextView) findViewById(R.id.email_text);
		qqText = (TextView) findViewById(R.id.qq_text);
		
		share_btn = (ImageView) findViewById(R.id.share_btn);
		if(Constants.cs.get("isShare").equals("0")){
			share_btn.setVisibility(View.GONE);
		}
	}
	
	private void showDialog(){
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}
	
	private void closeDialog(){
		// Guards against a dialog that was never created or is already dismissed, so a second
		// failure message does not dismiss it twice.
		if(null != loadingView && loadingView.isShowing()){
			loadingView.dismiss();
		}
	}
	
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes silent as true and no platform, so showShare skips setPlatform.
				showShare(true, null);
			}
		});
	}
	/** 分享*/
	protected void showShare(boolean silent, String platform) {
		if (news == null) {
			return;
		}
		// Location may be null, in which case no coordinates are attached to the share.
		Location location = PhoneStateUtil.getLoaction(context); 
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// news is only set once the detail has loaded, so sharing before then does nothing.
		oks.setTitle(news.getBt());
		
		String url=getCallBackUrl();
		
		oks.setTitleUrl(url);
		// An empty description is replaced by placeholder text so the shared message is not blank.
		oks.setText(news.getMs().equals("")?"物品描述":news.getMs());
		oks.setUrl(url); 
		oks.setComment("评论");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		
		if(location != null){
			oks.setLatitude((float)location.getLatitude());
			oks.setLongitude((float)location.getLongitude());
		}
		
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.show(context);
	}

	private String getCallBackUrl() {
		// Appends the message id plus device model, app and OS versions, IMEI and local IP as
		// query parameters to the shared callback base.
		String url = ShareCallbackUrl.callback_url
				+ "type=lostAndFound&dataId="+xlh
				+"&model="+PhoneStateUtil.getPhoneModel()+"&version="+PhoneStateUtil.getAppVersion()
				+"&equipmentSystem="+PhoneStateUtil.getOsVersion()+"&imei="+PhoneStateUtil.IMEI
				+"&ip="+PhoneStateUtil.getLocalIpAddress()+"&sblx=android&isappinstalled=1";
		return url;
	}

	public void fillData() {
		task = new MyAsnyTask();
		task.execute();
	}
	

	private void setData() {
		titleText.setText(news.getBt());
		wpName.setText(news.getWp());
		placeText.setText(news.getDsdd());
		// Only the first 16 characters are shown, so a time in the form yyyy-MM-dd HH:mm:ss loses
		// its seconds; shorter values are shown whole.
		timeText.setText(news.getDssj().length()>16?news.getDssj().subSequence(0, 16):news.getDssj());
		
		
		desText.setText(news.getMs());
		contactText.setText(news.getFbr());
		mobileText.setText(news.getDhhm());
		
		// The call button appears only when a phone number is present; otherwise it is hidden.
		if(news.getDhhm()!=null && !news.getDhhm().equals("")){
			call_btn.setVisibility(View.VISIBLE);
			call_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the number filled in rather than placing
					// the call.
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + news.getDhhm()));
					startActivity(phoneIntent);
				}
			});
		}else{
			call_btn.setVisibility(View.GONE);
		}
		emailText.setText(news.getYx());
		qqText.setText(news.getQq());
		
		initImageList();
	}
	
	private void initImageList() {
		if(news.getImageList()==null || news.getImageList().size()==0){
			des_img_list.setVisibility(View.GONE);
		}else{
			des_img_list.setVisibility(View.VISIBLE);
			
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
			
			int i = dm.widthPixels - DensityUtil.dip2px(context, 16+(news.getImageList().size()-1)*4);
			int margins = DensityUtil.dip2px(context, 4);
			// Each image is a fixed 80 dp square with 4 dp margins on every side, and all images
			// share one LayoutParams object.
			int h =  DensityUtil.dip2px(context, 80);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(h,h);
			lp.setMargins(margins, margins, margins, margins);
			ImageLoader mImageLoader = new ImageLoader(context, true);
			for(int index=0;index<news.getImageList().size();index++){
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				// The no_photo drawable is the placeholder passed to the loader for each image.
				mImageLoader.DisplayImage(news.getImageList().get(index).getTpdz(), img, false, true, R.drawable.no_photo);
				des_img_list.addView(img);
			}
		}
	}

	public class MyAsnyTask extends AsyncTask<Object, Integer, LostAndFoundInfo> {

		@Override
		protected LostAndFoundInfo doInBackground(Object... params) {
			Map<String, Object> op = new HashMap<String, Object>();
			op.put("xlh", xlh);
			LostAndFoundBLImpl service = new LostAndFoundBLImpl(handler, context);
			return (LostAndFoundInfo) service.getDetail(op);
		}
		@Override
		protected void onPostExecute(LostAndFoundInfo result) {
			super.onPostExecute(result);
			// The result, which is null on failure, goes through the handler so that success and
			// failure are both handled in handleMessage.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_LOSTANDFOUND_DETAIL_ID, result);
			handler.sendMessage(msg);
		}
	}
	
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_LOSTANDFOUND_DETAIL_ID: // 获取详情
				closeDialog();
				// A null object is the business layer's failure value, so a failure toast is shown
				// instead of filling the views.
				if (msg.obj != null) {
					news = (LostAndFoundInfo) msg.obj;
					setData();
				}
				else{
					ToastUtil.showMsg(context, "加载失败!");
				}
				break;
			// Code 1000 is handled as a load failure: if the text equals the load_error string, a
			// page-error message replaces it; otherwise the text is shown as is.
			case 1000: // 加载失败
				closeDialog();
				if (msg.obj != null) {
					String load_error = getResources().getString(R.string.load_error);
					if (load_error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private MyAsnyTask task;

	
	// 监听Android系统的返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// A repeat count of 0 limits this to the first key-down event of a held key; super
			// still runs afterwards.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
			return super.onKeyDown(keyCode, event);
		}
	
	@Override
	public String getPageName() {
		return null;
	}

}
