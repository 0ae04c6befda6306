/*
 * Lists messages stored on the device. MessageBLImpl loads them on a background task each time the
 * screen resumes and hands them to the handler as message 1. openMessage is static and shared with
 * HomeVC. It routes a message by the first field it carries (interface_messageid, then light_url,
 * then module_code) and falls back to a toast of its content. The delete button calls
 * deleteMessage(null) and then reloads the list.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.services.message.MessageBLImpl;
import com.pelnevel.android.lyyd.app.util.MsgDelTipDialog;

import common.core.BaseVC;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：本机保存的推送消息，点击打开消息对应的页面
 */
public class MsgCenterVC extends BaseVC {

	private ListView msgList;
	private TextView noneText;
	/**
	 * Backs MsgAdapter directly. It is only replaced in place on the main thread, followed by
	 * notifyDataSetChanged.
	 */
	private List<MessageInfo> messages = new ArrayList<MessageInfo>();
	private MsgAdapter adapter;
	private Context context;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 消息列表
				messages.clear();
				messages.addAll((List<MessageInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				// The empty-state text shows whenever no messages remain, for example after the
				// delete button is used.
				noneText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_center);
		context = this;
		msgList = (ListView) findViewById(R.id.msg_list);
		noneText = (TextView) findViewById(R.id.none_text);
		adapter = new MsgAdapter();
		msgList.setAdapter(adapter);
		msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes messages directly.
				openMessage(MsgCenterVC.this, messages.get(position));
			}
		});
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, MsgSubscriptionVC.class));
			}
		});
		findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MsgDelTipDialog dialog = new MsgDelTipDialog(context, R.style.dialog);
				dialog.delBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						new MessageBLImpl(handler, context).deleteMessage(null);
						// The reload is started only after deleteMessage returns, and goes through
						// the same path as onResume.
						loadMessages();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 进入消息中心即视为已读
		MyApplication.msgNum = 0;
		// Loading in onResume rather than onCreate also picks up messages stored while another
		// screen was on top.
		loadMessages();
	}

	private void loadMessages() {
		// Each call starts a new task. Its result replaces the whole list through message 1, so if
		// loads overlap, the one that finishes last wins.
		new AsyncTask<Object, Integer, List<MessageInfo>>() {
			@Override
			protected List<MessageInfo> doInBackground(Object... params) {
				return new MessageBLImpl(handler, context).getAllMessage();
			}

			@Override
			protected void onPostExecute(List<MessageInfo> result) {
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}.execute();
	}

	/**
	 * 打开一条消息：接口消息看详情，轻应用消息用 WebApp 打开，模块消息进入模块页面
	 */
	public static void openMessage(Activity activity, MessageInfo msg) {
		Intent intent = null;
		// Fields are checked in order: interface id, then light url, then module code. For
		// example, a message carrying both light_url and module_code opens WebApp.
		if (msg.getInterface_messageid() != null && !msg.getInterface_messageid().equals("")) {
			intent = new Intent(activity, IMsgVC.class);
			intent.putExtra("dataId", msg.getInterface_messageid());
			intent.putExtra("module_name", msg.getTitle());
		} else if (msg.getLight_url() != null && !msg.getLight_url().equals("")) {
			intent = new Intent(activity, WebApp.class);
			intent.putExtra("url", msg.getLight_url());
			intent.putExtra("lightName", msg.getTitle());
		} else if (msg.getModule_code() != null && HomeVC.INSIDE_APPS.containsKey(msg.getModule_code())) {
			intent = new Intent(activity, HomeVC.INSIDE_APPS.get(msg.getModule_code()));
			intent.putExtra("userName", HomeVC.getUserName());
			intent.putExtra("xlh", msg.getInside_dataid());
			intent.putExtra("dm", msg.getModule_code());
		}
		if (intent != null) {
			activity.startActivity(intent);
		} else {
			// A message with no route is shown as a toast of its content instead.
			ToastUtil.showMsg(activity, msg.getContent());
		}
	}

	class MsgAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids change when the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when no recycled view is given. The three TextViews are
				// looked up again on every bind.
				convertView = LayoutInflater.from(context).inflate(R.layout.msg_center_item, null);
			}
			MessageInfo msg = messages.get(position);
			((TextView) convertView.findViewById(R.id.msg_title)).setText(msg.getTitle());
			((TextView) convertView.findViewById(R.id.msg_time)).setText(msg.getSend_time());
			((TextView) convertView.findViewById(R.id.msg_content)).setText(msg.getContent());
			return convertView;
		}
	}

	@Override
	public String getPageName() {
		return "message_center";
	}
}
