/*
 * Confirms a logout-style action whose prompt text is supplied by the caller. Confirm clears the
 * login state in a way chosen by SessionManager's login mode, then calls saveAppSort on the
 * application with operaType. Cancel only dismisses.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.core.SessionManager;

public class LogoutDialog extends Dialog {
	public Context mContext;
	public int operaType=0;
	public LogoutDialog(Context context,int theme,String tips,final int operaType){
		super(context,theme);
		this.mContext = context;
		this.operaType=operaType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		((TextView)findViewById(R.id.requestTitle)).setText(tips);
		findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
		};});
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Login mode 1 clears SessionManager's session key; any other mode clears WebView
				// session cookies, with createInstance run before getInstance. The operaType used
				// afterwards is the final constructor parameter captured by the listener, so
				// reassigning the public operaType field later has no effect on it.
				if(SessionManager.newInstance().getLoginMode()==1){
					SessionManager.newInstance().clearSessionKey();
				}else{
				CookieSyncManager.createInstance(mContext);
        		CookieSyncManager.getInstance().startSync();
        		CookieManager.getInstance().removeSessionCookie();
				}
				((MyApplication)mContext.getApplicationContext()).saveAppSort(mContext,operaType);
		}});
	}
}
