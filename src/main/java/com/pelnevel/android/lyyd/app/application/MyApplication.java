/*
 * Sets up process-wide state when the app starts and holds it in static fields that pages read and
 * write directly. onCreate opens the config and user preferences and initializes the session,
 * settings and statistics helpers and the WebView cookie manager. It then builds the server base
 * address, starts the update service and restores a cookie-based login. getSession copies the HTTP
 * client's cookies into WebView, and exit finishes every registered activity. saveAppSort uploads
 * the home app order and then lets the calling page log out.
 */
package com.pelnevel.android.lyyd.app.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.activities.MyPageVC;
import com.pelnevel.android.lyyd.app.activities.PersonVC;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.UserInfo;
import com.pelnevel.android.lyyd.app.services.UpdateAppService;
import com.pelnevel.android.lyyd.app.services.appmanger.AppServiceBLImpl;
import com.pelnevel.android.lyyd.app.util.SettingUtil;

import common.core.BaseApplication;
import common.core.Constants;
import common.core.SessionManager;
import common.net.HttpClientManager;
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;

import org.apache.http.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园全局对象：保存配置、登录用户、应用列表等全局信息
 */
public class MyApplication extends BaseApplication {

	/** 全局配置 */
	public static SharedPreferences sharedPreferences;
	/**
	 * The one shared editor for the config preferences; changes made through it persist only after
	 * commit or apply.
	 */
	public static SharedPreferences.Editor editor;
	/** 登录用户信息 */
	public static SharedPreferences mUserPreferences;
	public static UserInfo user;
	/** 是否已登录 */
	public static boolean IS_REGISTER = false;
	/** 未读消息数 */
	public static int msgNum = 0;
	/** 首页应用、全部应用、消息订阅 */
	public static List<ApplicationInfo> homeAppList = new ArrayList<ApplicationInfo>();
	public static List<ApplicationInfo> allAppList = new ArrayList<ApplicationInfo>();
	/**
	 * Holds the MsgSubBean items filled in by the subscription page. It is typed as Object, so
	 * readers must cast.
	 */
	public static List<Object> allMessageSubList = new ArrayList<Object>();
	public static boolean REPUEST_ALL_APP_LIST_DONE = false;
	public static CookieManager cookieManager;
	/** 下载的安装包文件名；下载状态 1 成功 2 失败 3 下载中 */
	public static String fileName;
	/**
	 * 0 until a download reports a state, then 1, 2 or 3 as noted above.
	 */
	public static int downloadSuccess = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPreferences = getSharedPreferences("lyyd_config", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		mUserPreferences = getSharedPreferences("lyyd_user", Context.MODE_PRIVATE);
		// Initialized before the login check below, which asks SessionManager for the login mode
		// and the session key.
		SessionManager.newInstance().init(this);
		SettingUtil.setContext(this);
		StatisticAnalysisUtil.initStatisticAnalysis(this);
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();

		// 服务器地址：引导页保存的地址，没有则取默认配置
		String host = sharedPreferences.getString("base_host", getString(R.string.school_ip));
		String port = sharedPreferences.getString("base_port", getString(R.string.school_port));
		Constants.BASE_HOST = host;
		Constants.BASE_PORT = port;
		Constants.BASE_URL = "http://" + host + ":" + port;
		Constants.OPERATIONCENTER_BASE_URL = getString(R.string.operationcenter_base_url);
		Constants.ATTMENT_PATH = FileUtil.getAttachmentDir();
		Constants.IMAGE_PATH = getString(R.string.img_path);

		// 后台检查新版本，有新版本时在通知栏提示
		Intent update = new Intent(this, UpdateAppService.class);
		update.putExtra("action", "updateApp");
		startService(update);

		// session_key 方式登录的用户，重启后仍保持登录
		if (SessionManager.newInstance().getLoginMode() == SessionManager.MODE_LOGIN_COOKIE
				&& !TextUtils.isEmpty(SessionManager.newInstance().getSessionKey())
				&& !sharedPreferences.getBoolean("is_logout", true)) {
			// Restoring needs cookie login mode, a non-empty session key and is_logout stored as
			// false. A missing is_logout reads as true, so a fresh install stays logged out.
			user = new UserInfo();
			user.getUserInfoFromPreferences(mUserPreferences);
			IS_REGISTER = true;
		}
	}

	/**
	 * cookie 方式登录后，把登录会话交给 WebView，轻应用页面与接口使用同一会话
	 */
	public static void getSession(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager manager = CookieManager.getInstance();
		List<Cookie> cookies = HttpClientManager.getHttpClient().getCookieStore().getCookies();
		// Each cookie is written for BASE_URL only, as name=value; path=p. The sync call
		// afterwards pushes them into WebView storage.
		for (Cookie cookie : cookies) {
			manager.setCookie(Constants.BASE_URL, cookie.getName() + "=" + cookie.getValue() + "; path=" + cookie.getPath());
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Cleared after finishing, so later registrations start from an empty list.
		activityList.clear();
	}

	/**
	 * 保存首页应用的顺序，然后由发起的页面注销（1 个人信息页，2 我的页面）
	 */
	public void saveAppSort(final Context context, final int operaType) {
		// The copy is taken on the calling thread, so later edits to homeAppList don't change what
		// the background task uploads.
		final List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>(homeAppList);
		new AsyncTask<Object, Integer, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				if (IS_REGISTER && !apps.isEmpty()) {
					StringBuilder gndm = new StringBuilder();
					for (ApplicationInfo app : apps) {
						// Joins the codes with commas and no trailing comma: codes a, b and c give
						// "a,b,c".
						gndm.append(gndm.length() > 0 ? "," : "").append(app.getGndm());
					}
					Map<String, Object> where = new HashMap<String, Object>();
					where.put("gndm", gndm.toString());
					new AppServiceBLImpl(null, context).sort(where);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// Logout runs whether or not the sort was sent or succeeded. A type that doesn't
				// match the context's class does nothing.
				if (operaType == 1 && context instanceof PersonVC) {
					((PersonVC) context).logout();
				} else if (operaType == 2 && context instanceof MyPageVC) {
					((MyPageVC) context).logout();
				}
			}
		}.execute();
	}
}
