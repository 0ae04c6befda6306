/*
 * Handles the session-key update broadcast by logging the user out locally. It clears the stored
 * session key, saves the app sort with argument 1, empties the static user and app state held on
 * MyApplication, and records "is_logout" as true. Only when checkAppIsRunning finds a task of this
 * package does it also show a toast, open LoginVC, remove all cookies and finish the tracked
 * activities. If no such task is found, the state is reset silently and no screen is opened.
 */
package com.pelnevel.android.lyyd.app.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelnevel.android.lyyd.app.activities.HomeVC;
import com.pelnevel.android.lyyd.app.activities.LoginVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.core.SessionManager;
import common.util.ToastUtil;

import java.util.List;

/**
 * 令牌改变广播接收器
 */
public class SessionKeyUpdateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The session key is cleared before the static fields below are reset, so nothing later in
		// this method can read the old key.
		SessionManager sm = SessionManager.newInstance();
		
		// 清空sessionkey里的内容
		sm.clearSessionKey();
		((MyApplication)(context.getApplicationContext())).saveAppSort(context,1);
		
		MyApplication.user = null;
		MyApplication.homeAppList.clear();
		MyApplication.allAppList.clear();
		MyApplication.allMessageSubList.clear();
		MyApplication.msgNum = 0;
		MyApplication.IS_REGISTER =false;
		MyApplication.editor.putBoolean("is_logout", true);
		// The preference edit only takes effect once committed. Without this call the "is_logout"
		// flag would stay pending in the editor.
		MyApplication.editor.commit();
		if (checkAppIsRunning(context)) {
			ToastUtil.toastShow(context, "您的账号已在别处登录，请重新登录");
			Intent intentHome = new Intent(context, LoginVC.class);
	      	// Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK,
	      	// because that context is not an Activity.
	      	intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      	context.startActivity(intentHome);
			// Cookies are removed only in the running-app branch. When no task is found they stay
			// in place.
			CookieSyncManager.createInstance(context.getApplicationContext()) ;  
			CookieManager.getInstance().removeAllCookie() ; 
			// 关闭除HomeVC之外所有已打开的Activity
			for (int i = 0; i < MyApplication.activityList.size(); i++) {
				// Null entries are skipped and HomeVC instances are left open. finish() does not
				// remove entries from the list, so indexing by size stays consistent.
				if(MyApplication.activityList.get(i)!=null && !MyApplication.activityList.get(i).getClass().equals(HomeVC.class)){
		    		MyApplication.activityList.get(i).finish();
		    	}
			}	
			
		}
	}
	
    /**
     * 应用是否运行 包括三种状态：
     *   1.前台运行 2.后台运行 3.不运行
     * @param context
     * @return true(前后台运行) false(不运行)
     */
    private boolean checkAppIsRunning(Context context) {
		// Scans at most 100 running tasks. A task counts only when both its top and its base
		// activity belong to this package. On API 21 and later, getRunningTasks returns only the
		// caller's own tasks.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> appList = am.getRunningTasks(100);
		String packageName = context.getApplicationContext().getPackageName();
		for (RunningTaskInfo app : appList) {
			if (app.topActivity.getPackageName().equals(packageName)&& app.baseActivity.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}
    
}
