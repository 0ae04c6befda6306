/*
 * Offers a new ClientVersion while StartVC is running, showing "新版本" plus getBbh() and the HTML
 * from getGxnr(). Each of the three buttons dismisses the dialog and then schedules StartVC's task
 * on its timer. Later only closes; now also records the APK name in MyApplication.fileName and
 * starts DownloadService; mark stores the version as ignored.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.activities.StartVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.update.DownloadService;

/**
 * 更新APP弹出框
 * 
 */
public class UpdateDialog extends Dialog {
	public StartVC mContext;

	private TextView versionText;
	private TextView contentText;

	/**
	 * Takes StartVC rather than a Context because every button reads its timer and task fields.
	 */
	public UpdateDialog(final StartVC context, int theme, final ClientVersion version) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.version_update_dialog_1);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		versionText = (TextView) findViewById(R.id.version_info);
		versionText.setText("新版本" + version.getBbh());
		contentText = (TextView) findViewById(R.id.version_content);
		contentText.setText(Html.fromHtml(version.getGxnr()));
		Button closeBtn = (Button) findViewById(R.id.later_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Zero delay and a 1 * 1000 ms period. All three buttons end this same way, so
				// whichever is pressed hands control back to StartVC.
				mContext.timer.schedule(mContext.task, 0, 1 * 1000);
			}
		});
		Button okBtn = (Button) findViewById(R.id.now_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.fileName = mContext.getResources().getString(R.string.SchoolName) + "_" + version.getBbh() + ".apk";
				// 启动DownloadService
				Intent intent = new Intent();
				intent.setClass(mContext, DownloadService.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle b = new Bundle();
				b.putString("url", version.getWjm());
				b.putString("app_name", context.getResources().getString(R.string.app_name));
				intent.putExtras(b);
				mContext.startService(intent);
				dismiss();
				mContext.timer.schedule(mContext.task, 0, 1 * 1000);
			}
		});
		Button markBtn = (Button) findViewById(R.id.mark_btn);
		markBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes "ignore_version" to MyApplication.sharedPreferences, not to the
				// SettingUtil file. For example, ignoring version "3.1" stores "3.1" under that
				// key.
				SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
				editor.putString("ignore_version", version.getBbh());
				editor.commit();
				dismiss();
				mContext.timer.schedule(mContext.task, 0, 1 * 1000);
			}
		});
	}
}
