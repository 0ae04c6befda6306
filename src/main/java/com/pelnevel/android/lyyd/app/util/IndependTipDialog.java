/*
 * Offers to install an app that is not present: the close button dismisses, while the load button
 * starts DownloadService for the app, dismisses the dialog and then marks that app as not needing
 * an update.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.update.DownloadService;

public class IndependTipDialog extends Dialog {

	public Context mContext;
	private TextView contentText;
	
	public IndependTipDialog(Context context, int theme,
			final IndependentInfo info) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.independ_app_tip);
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);

		contentText = (TextView) findViewById(R.id.content);
		contentText.setText("您还没有安装该应用，是否安装？");

		Button closeBtn = (Button) findViewById(R.id.cancel);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button okBtn = (Button) findViewById(R.id.load);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fileName is shared static state set before the service starts; for example,
				// getGndm() "abc" gives "abc.apk".
				MyApplication.fileName=info.getGndm()+".apk";
				Intent intent = new Intent();
				intent.setClass(mContext, DownloadService.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle b = new Bundle();
				// The service receives getAndroidWjm() under "url" and the display name from
				// getMc() under "app_name".
				b.putString("url", info.getAndroidWjm());
				b.putString("app_name", info.getMc());
				intent.putExtras(b);
				mContext.startService(intent);
				dismiss();
				// Each entry in homeAppList and then allAppList whose getGndm() equals the app's
				// gets haveNew "0", and the app's version from getBb() is saved under its
				// getGndm() key, committed once per match.
				for (int i=0;i<MyApplication.homeAppList.size();i++){
					//更新应用列表信息，标识为不需要更新
					if(MyApplication.homeAppList.get(i).getGndm().equals(info.getGndm())){
						MyApplication.homeAppList.get(i).setHaveNew("0");
						MyApplication.editor.putString(info.getGndm(), info.getBb());
						MyApplication.editor.commit();
					}
				}
				for (int i=0;i<MyApplication.allAppList.size();i++){
					//更新应用列表信息，标识为不需要更新
					if(MyApplication.allAppList.get(i).getGndm().equals(info.getGndm())){
						MyApplication.allAppList.get(i).setHaveNew("0");
						MyApplication.editor.putString(info.getGndm(), info.getBb());
						MyApplication.editor.commit();
					}
				}
			}
		});
	}

}
