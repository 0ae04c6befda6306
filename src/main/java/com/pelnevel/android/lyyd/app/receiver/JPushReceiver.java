/*
 * A received broadcast starts an async task with the application context and the push extras. The
 * background step needs a JSON extra holding msgId, fetches the detail and stores it locally. A
 * parse failure or a missing detail returns null, and the UI-thread step then does nothing. On
 * success, the id of the stored message serves as both the notification id and the PendingIntent
 * request code.
 */
package com.pelnevel.android.lyyd.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.activities.IndexVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.services.message.MessageBLImpl;
import com.pelnevel.android.lyyd.app.services.subscription.SubscriptionBLImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息接收器：按消息标识取消息详情，存入本地消息表，未读数加一，
 * 通知“我的”页面刷新并在通知栏提示，点击通知打开消息
 */
public class JPushReceiver extends BroadcastReceiver {

	public static final String ACTION_NEW_MESSAGE = "action_receiver_new_message";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// The application context is used because the task outlives this receiver call.
			new GetMsgDetailTask(context.getApplicationContext(), intent.getExtras()).execute();
		}
	}

	/**
	 * 获取消息详情并保存
	 */
	class GetMsgDetailTask extends AsyncTask<Object, Integer, MessageInfo> {
		private Context context;
		private Bundle bundle;

		GetMsgDetailTask(Context context, Bundle bundle) {
			this.context = context;
			this.bundle = bundle;
		}

		@Override
		protected MessageInfo doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// Any failure, such as missing extras or a missing msgId key, is caught and
				// logged, and the push is dropped.
				map.put("msgId", new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("msgId"));
			} catch (Exception e) {
				Log.i("JPushReceiver", "消息格式错误：" + bundle.getString(JPushInterface.EXTRA_EXTRA));
				return null;
			}
			MessageInfo msg = new SubscriptionBLImpl(null, context).getMsgDetail(map);
			if (msg == null) {
				Log.i("JPushReceiver", "获取消息详情失败：" + map.get("msgId"));
				return null;
			}
			// Title and content from the push replace those in the fetched detail.
			msg.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
			msg.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// The value returned by insertMessage becomes the message id that the notification
			// later parses as an int.
			msg.setId(String.valueOf(new MessageBLImpl(null, context).insertMessage(msg)));
			return msg;
		}

		@Override
		protected void onPostExecute(MessageInfo msg) {
			if (msg == null) {
				return;
			}
			// Runs on the UI thread, so the static unread counter is changed only from there.
			MyApplication.msgNum++;
			context.sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
			showNotification(msg);
		}

		/**
		 * 通知栏提示，点击后从启动页打开这条消息
		 */
		private void showNotification(MessageInfo msg) {
			Intent intent = new Intent(context, IndexVC.class);
			// Needed because the activity is started from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle b = new Bundle();
			b.putString("action", JPushInterface.ACTION_NOTIFICATION_OPENED);
			b.putSerializable("msg", msg);
			intent.putExtras(b);
			int id = Integer.parseInt(msg.getId());
			// Using the message id as the request code keeps one PendingIntent per message.
			// FLAG_UPDATE_CURRENT refreshes the extras if the same id comes again.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.logo, msg.getTitle(), System.currentTimeMillis());
			// Auto-cancel removes the notification once it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, msg.getTitle(), msg.getContent(), pendingIntent);
			nm.notify(id, notification);
		}
	}
}
