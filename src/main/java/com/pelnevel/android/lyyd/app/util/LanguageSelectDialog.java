/*
 * Shows a three-choice language picker preset from the label stored by SettingUtil. Cancel only
 * dismisses. Confirm dismisses and then runs checked(), which compares the choice with the stored
 * label and, when they differ, writes it. Only after such a change are WebView session cookies
 * cleared and saveAppSort called on the application with 2.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RadioButton;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

public class LanguageSelectDialog extends Dialog {
	public Context mContext;
	RadioButton rd_zh;
	RadioButton rd_en;
	RadioButton rd_system;

	public LanguageSelectDialog(Context context,int theme){
		super(context,theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.languageselectlayout);
		rd_zh=(RadioButton)findViewById(R.id.rd_zh);
		rd_en=(RadioButton)findViewById(R.id.rd_en);
		rd_system=(RadioButton)findViewById(R.id.rd_system);				
		// Each radio is checked only on an exact label match. The default "跟随系统" from getLanguage
		// selects rd_system, and a stored value outside the three labels leaves none checked.
		rd_system.setChecked(SettingUtil.getLanguage().equals("跟随系统"));
		rd_zh.setChecked(SettingUtil.getLanguage().equals("简体中文"));
		rd_en.setChecked(SettingUtil.getLanguage().equals("English"));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
		};});
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(checked()){
					// createInstance must come before getInstance.
					CookieSyncManager.createInstance(mContext);
	        		CookieSyncManager.getInstance().startSync();
	        		CookieManager.getInstance().removeSessionCookie();
					((MyApplication)mContext.getApplicationContext()).saveAppSort(mContext,2);
				}
		};});
	}
	/**
	 * For example, stored "English" with rd_zh checked saves "简体中文" and returns true. Re-picking
	 * the stored label, or having no radio checked, returns false and writes nothing.
	 */
	boolean checked(){
		boolean changed=true;
		if(rd_zh.isChecked()&&!SettingUtil.getLanguage().equals("简体中文")){
			SettingUtil.setLanguage("简体中文");			
		}else if(rd_en.isChecked()&&!SettingUtil.getLanguage().equals("English")){
			SettingUtil.setLanguage("English");
		}else if(rd_system.isChecked()&&!SettingUtil.getLanguage().equals("跟随系统")){
			SettingUtil.setLanguage("跟随系统");
		}else{
			changed=false;
		}
		return changed;
	}
}
