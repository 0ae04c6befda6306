/*
 * Keeps the login mode and session key in a private preferences file named session_manager,
 * through one shared instance from newInstance. init must run first, because until it sets
 * mPreferences the save methods do nothing and getSessionKey returns null.
 */
package common.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.app.R;

/**
 * Simple SessionManager to check a user session.<br/>
 * 保存登录方式和会话key
 */
public class SessionManager {
	private SharedPreferences mPreferences;
	private Context mContext;
	/**
	 * Shared instance, created on the first newInstance call and reused after that.
	 */
	public static SessionManager mManager;
	public static final int MODE_LOGIN_SESSION = 0;
	public static final int MODE_LOGIN_COOKIE = 1;

	private SessionManager() {

	}

	/**
	 * 参数说明：<br>
	 * name : session_manager <br>
	 * 打开模式取自资源 R.string.MODE_LOGIN <br>
	 */
	public void init(Context context) {
		this.mContext = context;
		// The open mode is parsed as an integer from the MODE_LOGIN string resource, so that
		// resource must hold a number.
		mPreferences = mContext.getSharedPreferences("session_manager",
				Integer.parseInt(mContext.getResources().getString(
						R.string.MODE_LOGIN)));
	}

	public static SessionManager newInstance() {
		if (mManager == null)
			mManager = new SessionManager();
		return mManager;
	}

	/**
	 * 保存登录验证方式<br>
	 * 
	 * @param loginMode
	 *            {@link #MODE_LOGIN_SESSION} 或 {@link #MODE_LOGIN_COOKIE}<br>
	 */
	public void loginMode(int loginMode) {
		if (mPreferences != null) {
			SharedPreferences.Editor e = mPreferences.edit();
			e.putInt("login_mode", loginMode);
			e.commit();
		}
	}

	public int getLoginMode() {
		// The same resource value is the fallback when no login mode has been saved.
		int loginMode = Integer.parseInt(mContext.getResources().getString(
				R.string.MODE_LOGIN));
		if (mPreferences != null) {
			loginMode = mPreferences.getInt("login_mode", loginMode);
		}
		return loginMode;
	}

	public void saveSessionKey(String key) {
		if (mPreferences != null) {
			SharedPreferences.Editor e = mPreferences.edit();
			e.putString("session_key", key);
			e.commit();
		}
	}

	public String getSessionKey() {
		if (mPreferences != null) {
			// Returns an empty string when a key was never saved or has been cleared.
			return mPreferences.getString("session_key", "");
		} else {
			return null;
		}
	}
	
	public void clearSessionKey()
	{
		SharedPreferences.Editor e = mPreferences.edit();
		saveSessionKey("");
		e.commit();
	}
}
