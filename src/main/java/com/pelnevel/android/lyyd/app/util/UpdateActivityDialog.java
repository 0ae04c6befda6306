/*
 * Runs as an Activity laid out like a dialog, driven by a ClientVersion passed in the intent extra
 * "version". It shows "新版本" plus getBbh() and the HTML from getGxnr(). It then either finishes, or
 * starts DownloadService for that version and finishes. When the extra is missing it only shows a
 * toast and sets no layout.
 */
package com.pelnevel.android.lyyd.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.update.DownloadService;

import common.core.BaseVC;
import common.util.ToastUtil;

public class UpdateActivityDialog extends BaseVC {
	TextView versionText;
	TextView contentText;
	ClientVersion version;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		version = (ClientVersion) getIntent().getSerializableExtra("version");
		if (version != null) {
			// requestWindowFeature has to come before setContentView, since Android rejects window
			// features requested after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.version_update_dialog);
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
					finish();
				}
			});
			Button okBtn = (Button) findViewById(R.id.now_btn);
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The static MyApplication.fileName is set before the service starts. For
					// example, a SchoolName of "A" and a getBbh() of "2.0" give "A_2.0.apk".
					MyApplication.fileName = mContext.getResources().getString(R.string.SchoolName) + "_" + version.getBbh()
							+ ".apk";
					// 启动DownloadService
					Intent intent = new Intent();
					intent.setClass(mContext, DownloadService.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle b = new Bundle();
					// The service receives the getWjm() value under "url" and the app's display
					// name under "app_name".
					b.putString("url", version.getWjm());
					b.putString("app_name", mContext.getResources().getString(R.string.app_name));
					intent.putExtras(b);
					mContext.startService(intent);
					finish();
				}
			});
		} else {
			ToastUtil.showMsg(mContext, "对不起，服务器数据错误");
		}
	}

	@Override
	public String getPageName() {
		return null;
	}
}
