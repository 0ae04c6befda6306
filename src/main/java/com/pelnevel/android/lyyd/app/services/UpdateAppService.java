/*
 * Started service that checks for a newer client version. An intent whose "action" extra is
 * "updateApp" launches GetClientVersionTask. The task fetches a ClientVersion through
 * SupportBLImpl off the main thread, then sends message 13 carrying the result, or null, to the
 * handler. The handler compares the installed version with the fetched one. When the installed
 * version is lower it posts a notification that opens UpdateActivityDialog with the version as an
 * extra. It stops the service after either outcome.
 */
package com.pelnevel.android.lyyd.app.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.services.support.SupportBLImpl;
import com.pelnevel.android.lyyd.app.util.UpdateActivityDialog;

import common.util.PhoneStateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新应用服务  
 */
public class UpdateAppService extends Service {
	
	/**
	 * Captured when the service object is constructed, and passed to SupportBLImpl as its context.
	 */
	private Context context = this;
	
	/**
	 * Created without a looper argument, so it binds to the thread that builds the service and
	 * runs handleMessage there. The same handler is also given to SupportBLImpl.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 13 is the only message handled. Any other what value is ignored and does not stop
			// the service.
			case 13:
				if (msg.obj != null) {
					ClientVersion version = (ClientVersion) msg.obj;
					String currentVersion = PhoneStateUtil.getAppVersion();
					// Versions are compared part by part, numerically where possible; so "1.10"
					// counts as higher than "1.9". A notification appears only when the current
					// version sorts lower.
					if (PhoneStateUtil.compareVersion(currentVersion, version.getBbh()) < 0) {
						
						NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.app_icon, getResources().getString(R.string.app_name) + "有新版本", System.currentTimeMillis());
						// The notification clears itself when tapped, and DEFAULT_VIBRATE is added
						// to its defaults.
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults |= Notification.DEFAULT_VIBRATE;
						Intent intent = new Intent(getApplicationContext(),UpdateActivityDialog.class);
						// NEW_TASK is needed because the activity is launched from the application
						// context, not from an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable("version", version);
						
						intent.putExtras(bundle);
						PendingIntent pendingintent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
						notification.setLatestEventInfo(getApplicationContext(),getResources().getString(R.string.app_name)+"有新版本", "触摸查看详细的更新内容", pendingintent);
						// Uses notification id 0, so a later check that also finds an update
						// replaces this notification.
						nm.notify(0, notification);
					} else {
						Log.i("yeah", getClass().getSimpleName());
						Log.i(getClass().getName(), "当前版本" + currentVersion+ "已经是最新版本！");
					}
				} else {
					// A null result, including one caused by a caught exception in the task, ends
					// up here.
					Log.i(getClass().getName(), "获取数据失败");
				}
				// 销毁服务
				stopSelf();
				break;
			}
		}

	};

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent or any other action starts no check. The service is then not stopped by
		// this path, because stopSelf is called only from the handler.
		if (intent != null) {
			String action = intent.getStringExtra("action");
			if ("updateApp".equals(action)) {
			    getClientVersion();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	
	/**
	 * 获取版本号
	 */
	protected void getClientVersion(){
		GetClientVersionTask task = new GetClientVersionTask();
		task.execute();
	}
	
	class GetClientVersionTask extends AsyncTask<Object, Integer, ClientVersion> {
		@Override
		protected ClientVersion doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("type", "Android");
			SupportBLImpl blImpl = new SupportBLImpl(handler, context);
			ClientVersion result=null;
			
			// Any exception is printed and leaves result null, which the handler treats as a
			// failed fetch.
			try {
				result = blImpl.getVersion(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(ClientVersion result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the main thread. The message still routes the result
			// through the same handler that SupportBLImpl received.
			Message msg = handler.obtainMessage(13,result);
			handler.sendMessage(msg);
		}

	}
}
