/*
 * Screen that shows a six-digit dynamic password as digit images and renews it every 30 seconds.
 * The password is made on the device by DynamicPasswordUtil from the IMEI held in PhoneStateUtil,
 * then drawn by setPwd. A daemon Timer fires once a second and posts message 1 to the handler,
 * which counts timeout down on the main thread and regenerates the password at zero. Tapping the
 * time layout regenerates at once and resets the count, and onDestroy cancels the timer and drops
 * queued ticks.
 */
package module.lyyd.treasure;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.Timer;
import java.util.TimerTask;

public class TreasureVC extends BaseVC {

	// 数字背景图
	int[] numbers = { R.drawable.treasure_number_0,
			R.drawable.treasure_number_1, R.drawable.treasure_number_2,
			R.drawable.treasure_number_3, R.drawable.treasure_number_4,
			R.drawable.treasure_number_5, R.drawable.treasure_number_6,
			R.drawable.treasure_number_7, R.drawable.treasure_number_8,
			R.drawable.treasure_number_9 };

	private ImageView[] numbersView;

	private ImageView imgBack; // 返回按钮

	private TextView moduleText; // 模块名称

	private TextView time_text; // 多少秒后重新获取

	private RelativeLayout time_layout;

	private Timer timer;     // 计时器
	/**
	 * Seconds left before the next renewal; changed only by the handler and the time layout click,
	 * both on the main thread.
	 */
	int timeout = 30; // 超时时间

	private String moduleName, phonenumber, userName;
	TelephonyManager phoneMgr;

	private Context context;

	private LoadingView loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_main);
		context = this;
		phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phonenumber = phoneMgr.getLine1Number();
		userName = getIntent().getStringExtra("userName");
		moduleName = getIntent().getStringExtra("module_name");

		// initViews must run before getDynamicPwd, because setPwd writes into numbersView, which
		// initViews creates.
		initViews();
		setListener();
	
		getDynamicPwd();
		
		timer = new Timer(true);
		// The first tick comes after one second and then every second, by which time the first
		// password is already shown.
		timer.schedule(task, 1000, 1000);
	}
	
	private void getDynamicPwd(){
		try {
			String pwd = DynamicPasswordUtil.createPassword(PhoneStateUtil.IMEI);
			setPwd(pwd);
		} catch (Exception e) {
			ToastUtil.showMsg(context, "生成动态密码异常！");
			e.printStackTrace();
		}
	}

	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.img_back);

		moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText(moduleName == null || moduleName.equals("") ? "数字宝令"
				: moduleName);

		numbersView = new ImageView[6];
		numbersView[0] = (ImageView) findViewById(R.id.number1);
		numbersView[1] = (ImageView) findViewById(R.id.number2);
		numbersView[2] = (ImageView) findViewById(R.id.number3);
		numbersView[3] = (ImageView) findViewById(R.id.number4);
		numbersView[4] = (ImageView) findViewById(R.id.number5);
		numbersView[5] = (ImageView) findViewById(R.id.number6);

		time_text = (TextView) findViewById(R.id.time_text);
		time_layout = (RelativeLayout) findViewById(R.id.time_layout);
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		time_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDynamicPwd();
				// The label is not redrawn here; the next tick shows 29.
				timeout = 30; // 超时时间
			}
		});
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Removes ticks that are already queued, so none reaches the handler after the screen is
		// destroyed.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press finishes with the slide animation; the event is still passed on to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	protected void setPwd(String pwd) {
		char[] pwds = pwd.toCharArray();
		// Every character must be 0 to 9, or parseInt throws. A shorter password leaves the later
		// views with their old images, and a longer one shows only its first six characters.
		if(pwds.length <= 6){
			for (int i = 0; i < pwds.length; i++) {
				numbersView[i].setImageResource(numbers[Integer.parseInt(String
						.valueOf(pwds[i]))]);
			}
		}else{
			for (int i = 0; i < 6; i++) {
				numbersView[i].setImageResource(numbers[Integer.parseInt(String
						.valueOf(pwds[i]))]);
			}
		}
	}

	// 每秒倒计时一次，到0时重新生成密码
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				timeout--;
				time_text.setText(timeout + "");
				// For example, the first tick shows 29, and the thirtieth shows 0, resets timeout
				// to 30 and renews the password; the next tick then shows 29 again.
				if (timeout == 0) {
					timeout = 30; // 超时时间
					getDynamicPwd();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the timer's thread, so it hands the tick to the handler instead of touching
			// views itself.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
}
