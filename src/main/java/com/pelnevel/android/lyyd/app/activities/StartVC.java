/*
 * Drives the launch screen: it shows the launch image, checks the server for a newer client
 * version, then plays a rotation before moving to HomeVC. CheckUpdateTask fetches the version off
 * the UI thread. When an update is due, a non-cancelable UpdateDialog is shown. Otherwise the
 * one-shot timer fires and posts message 0, and the handler starts the RotateEffect. Extras
 * received at launch are kept in fields and passed on to HomeVC in naviToIndex. The update dialog
 * is hidden on pause and shown again on resume.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.services.support.SupportBLImpl;
import com.pelnevel.android.lyyd.app.util.UpdateDialog;

import common.animation.RotateEffect;
import common.core.BaseVC;
import common.core.Constants;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 */
public class StartVC extends BaseVC {
	private String LAUNCH_IMG_PATH ;
	private String m_schoolcode;
	private String m_package;
	private String m_sign, action,type, dataId, owner, ownername;
	private MessageInfo msg;
	/**
	 * Cycle length of the flipper counter: the counter counts 1 to 6 and is then reset to 0.
	 */
	private static int SIZE = 6;
	private ImageView startImg;
	private Context context;
	public RelativeLayout startLayout;
	private MyApplication constants;//校园全局对象
	UpdateDialog dialog;
	/**
	 * Set only when onPause hid a visible dialog, so onResume shows again only a dialog the user
	 * had been looking at.
	 */
	private boolean dialogHiddenOnPause = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		
		// Set before anything else so that later calls see the operation-center address from
		// resources.
		Constants.OPERATIONCENTER_BASE_URL = getResources().getString(R.string.operationcenter_base_url);
		initImagePath();
		context = StartVC.this;
		// 接收传过来的值
		m_package = getIntent().getStringExtra("m_package");
		m_sign = getIntent().getStringExtra("m_sign");
		m_schoolcode = getIntent().getStringExtra("m_schoolcode");
		Bundle bundle = getIntent().getExtras();
		// Push-style extras are read only when the intent has a bundle; otherwise they stay null
		// and naviToIndex leaves them out.
		if (bundle != null) {
			action = getIntent().getExtras().getString("action");
			msg = (MessageInfo) getIntent().getExtras().getSerializable("msg");
			type = bundle.getString("type");
			dataId = bundle.getString("dataId");
			owner = bundle.getString("owner");
			ownername = bundle.getString("ownername");
		}

		startLayout = (RelativeLayout) findViewById(R.id.startlayout);
		startImg = (ImageView) findViewById(R.id.start_img);
		constants = (MyApplication) getApplication();
		// Starts the flipper ticks: the first after 200 ms, then every 200 ms.
		flipperTimer.schedule(flipperTimerTask, 200, 200);
		startImg.setBackgroundResource(R.drawable.launch_image);
		versionUpate();
	}
	private void initImagePath(){
		LAUNCH_IMG_PATH = getResources().getString(R.string.img_path)+"/launth_img/";
	}
	/**
	 * timer and task are single-use: a java.util.Timer cannot be scheduled after cancel, and a
	 * TimerTask cannot be scheduled twice. Only one of the scheduling paths may run.
	 */
	public Timer timer = new Timer();
	public TimerTask task = new MyTimerTask();
	
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Cancelling on the first run means the 1000 ms period never repeats, so the rotation
			// is triggered exactly once; timer is then null and must not be scheduled again.
			timer.cancel();
			timer.purge();
			timer = null;
			handler.sendEmptyMessage(0);
		}
	}

	private RotateEffect rotateEffect;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 启动界面的旋转动画
			case 0: {
				rotateEffect = new RotateEffect(StartVC.this, 1);
				// Rotates the whole start layout from 0 to -90 degrees.
				rotateEffect.applyRotation(startLayout, 0, -90);
				break;
			}
			case 1000: {// 调用失败，错误信息处理
				// Errors are handled only while mode_lost is 0. The app then marks the first
				// launch as done and falls back to the school code, host and port from resources.
				if (msg.obj != null && mode_lost==0) {
					ToastUtil.showMsg(context, msg.obj.toString());
					
					MyApplication.editor.putBoolean("isFirstIn", false);
					MyApplication.editor.putString("project_place", context.getResources().getString(R.string.school_dm));
					MyApplication.editor.commit();
					MyApplication.editor.putString("base_host", context.getResources().getString(R.string.school_ip));
					MyApplication.editor.putString("base_port", context.getResources().getString(R.string.school_port));
					MyApplication.editor.commit();
					Constants.BASE_URL = "http://"+context.getResources().getString(R.string.school_ip)+":"+context.getResources().getString(R.string.school_port);
					
				}
				break;
			}
			default:
				break;
			}
		}
	};
	//为0时才处理调用失败的信息
	private int mode_lost = 0;
	public class CheckUpdateTask extends AsyncTask<Object, Integer, ClientVersion> {

		@Override
		protected ClientVersion doInBackground(Object... params) {
			//获取版本数据
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "Android");
			SupportBLImpl pu = new SupportBLImpl(handler, context);
			return pu.getVersion(map);
		}

		@Override
		protected void onPostExecute(ClientVersion result) {
			// A null version result skips the update check and goes straight to the timed rotation
			// after 1 s.
			if (result != null) {
				checkVersion(result);
			}else{
				timer.schedule(task, 1000, 1000);
			}
			super.onPostExecute(result);
		}
	}

	public void startAnim() {
		// Waits 2 s before the first run instead of the 1 s used by the version paths.
		timer.schedule(task, 2000, 1000);

	}
	public void versionUpate() {
		CheckUpdateTask task = new CheckUpdateTask();
		task.execute();
	}
	public void saveFile(Bitmap bm, String fileName) throws Exception{
		// Creates the directory and file if they are missing; the bitmap is then written as PNG, a
		// lossless format for which the quality value 80 has no effect.
		File dirFile = new File(LAUNCH_IMG_PATH);
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		File file = new File(LAUNCH_IMG_PATH,fileName+".png");
		if(!file.exists()){
			file.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
		bos.flush();
		bos.close();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (dialogHiddenOnPause && dialog != null) {
			dialogHiddenOnPause = false;
			dialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses rather than hides the dialog, keeping the same instance so onResume can show
		// it again.
		if (dialog != null && dialog.isShowing()) {
			dialogHiddenOnPause = true;
			dialog.dismiss();
		}
	}

	@Override
	public void naviToIndex() {

		Intent intent = new Intent(context, HomeVC.class);
		intent.putExtra("m_package", m_package);
		intent.putExtra("m_sign", m_sign);
		intent.putExtra("m_schoolcode", m_schoolcode);
		Bundle bundle = new Bundle();
		bundle.putString("isRotateShow", "true");
		if (action != null) {
			bundle.putString("action", action);
		}
		if (msg != null) {
			bundle.putSerializable("msg", msg);
		}
		// dataId, owner and ownername are forwarded only when a non-empty type is present;
		// isRotateShow and lastactivity are always added.
		if (type != null && !type.equals("")) {
			bundle.putString("type", type);
			if (dataId != null && !dataId.equals("")) {
				bundle.putString("dataId", dataId);
			}
			if (owner != null && !owner.equals("")) {
				bundle.putString("owner", owner);
			}
			if (ownername != null && !ownername.equals("")) {
				bundle.putString("ownername", ownername);
			}
		}
		bundle.putString("lastactivity", "startvc");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private final int flipperPeriod = 200;//间隔时间设置
	private int flipperTimes = 0;
	private Timer flipperTimer = new Timer();//翻页0.2秒
	private TimerTask flipperTimerTask = new TimerTask() {
		@Override
		public void run() {
			flipperHandler.sendEmptyMessage(0);
		}
	};
	private Handler flipperHandler = new Handler() {//翻页0.2秒
		@Override
		public void handleMessage(Message msg) {
			// The counter cycles 1, 2, …, 6 and is reset to 0 on reaching SIZE; nothing else reads
			// it here.
			if (flipperTimes < SIZE) {
				flipperTimes++;
			}
			if (flipperTimes == SIZE) {
				
				flipperTimes = 0;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A first back press calls the application's exit; the key event is still passed to
			// the superclass.
			constants.exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检测版本信息
	 */
	public void checkVersion(ClientVersion pv) {
		String ignoreVersion = MyApplication.sharedPreferences.getString("ignore_version", "");// 忽略指定更新版本
		//获取当前版本
		String bbh = PhoneStateUtil.getAppVersion();
		// 如果属于忽略的指定版本则不提示
		if ((PhoneStateUtil.compareVersion(bbh, pv.getBbh()) < 0) && !ignoreVersion.equals(pv.getBbh())) {
			dialog = new UpdateDialog(StartVC.this, R.style.dialog,pv);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}else{
			timer.schedule(task, 1000, 1000);
		}
	}
	@Override
	public String getPageName() {
		return null;
	}
}
