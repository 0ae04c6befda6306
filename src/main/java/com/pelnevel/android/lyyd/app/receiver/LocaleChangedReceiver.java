/*
 * Reacts to the system locale-change broadcast. It syncs the WebView cookie store, drops session
 * cookies, and asks the application to save its app sort with argument 2. Any other action
 * reaching this receiver is only logged.
 */
package com.pelnevel.android.lyyd.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelnevel.android.lyyd.app.application.MyApplication;

/**
 * 语言改变广播接收器 
 */
public class LocaleChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("LocaleChangedReceiver", "接收到广播" + intent.getAction());
		// The action is compared only after it is logged, so a broadcast with any other action
		// does nothing beyond the log line.
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
	         // createInstance must come before getInstance. CookieSyncManager.getInstance throws
	         // if no instance has been created yet.
	         CookieSyncManager.createInstance(context) ;  
			 CookieSyncManager.getInstance().startSync() ; 
			 CookieManager.getInstance().removeSessionCookie();
			 ((MyApplication)(context.getApplicationContext())).saveAppSort(context,2);
			
		}
		   
	}
}
