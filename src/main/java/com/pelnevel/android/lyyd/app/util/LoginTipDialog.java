/*
 * Asks the user to log in. The later button just closes the dialog, while the now button opens
 * LoginVC with a left-push transition and then closes it.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.activities.LoginVC;

/**
 * 登录弹出框
 */
public class LoginTipDialog extends Dialog {
	public Activity mContext;

	/**
	 * An Activity is required because overridePendingTransition is an Activity method. The
	 * listener uses the final parameter context, not the mContext field.
	 */
	public LoginTipDialog(final Activity context, int theme) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_tip_dialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		Button closeBtn = (Button) findViewById(R.id.later_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button okBtn = (Button) findViewById(R.id.now_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoginVC.class);
				context.startActivity(intent);
				// Must follow startActivity so that it applies to the transition just started.
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				dismiss();
			}
		});
	}
}
