/*
 * Shows the message-subscription list and lets the user subscribe to or unsubscribe from each
 * module. GetMsgSubListTask loads the list in the background and posts it to the handler as code
 * 1. That code refills the shared MyApplication.allMessageSubList, which SubAdapter reads for its
 * rows. A row's button runs OpSubTask, whose result is posted as code 2; the handler shows its
 * text and reloads the list, so a button label changes only after that reload. The loading dialog
 * opens once in onCreate and is closed by code 1 or 1000.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MsgSubBean;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;
import com.pelnevel.android.lyyd.app.services.subscription.SubscriptionBLImpl;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息订阅：各模块的推送消息，订阅或取消订阅
 */
public class MsgSubscriptionVC extends BaseVC {

	private ListView subList;
	private SubAdapter adapter;
	private LoadingView loadingView;
	private Context context;

	/**
	 * Built on the thread that creates the activity, so every case runs on the UI thread and may
	 * touch the adapter and the dialog. The same handler is also passed to every
	 * SubscriptionBLImpl created here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 订阅列表
				closeDialog();
				// A null list keeps the previous contents, but the rows are still refreshed and
				// the dialog is still closed.
				if (msg.obj != null) {
					MyApplication.allMessageSubList.clear();
					MyApplication.allMessageSubList.addAll((List<MsgSubBean>) msg.obj);
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:// 订阅、取消订阅完成
				if (msg.obj != null) {
					ToastUtil.showMsg(context, ((PersonalInfoModifyResult) msg.obj).getSubString());
				}
				// Reloads without reopening the dialog, so the subscription flags shown come from
				// the server rather than being flipped locally.
				new GetMsgSubListTask().execute();
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					// Code 1000 carries error text. The generic load_error text is replaced by
					// load_data_error; any other text is shown as it is.
					if (!getResources().getString(R.string.load_error).equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_subscription);
		// Kept as a field because the handler, the tasks and the adapter need a Context outside
		// onCreate.
		context = this;
		subList = (ListView) findViewById(R.id.sub_list);
		adapter = new SubAdapter();
		subList.setAdapter(adapter);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showDialog();
		new GetMsgSubListTask().execute();
	}

	private void showDialog() {
		if (loadingView == null) {
			loadingView = new LoadingView(context, R.style.dialog);
		}
		loadingView.show();
		loadingView.startAnim();
	}

	private void closeDialog() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.stopAnim();
			loadingView.dismiss();
		}
	}

	/**
	 * 获取消息订阅列表
	 */
	public class GetMsgSubListTask extends AsyncTask<Object, Integer, List<MsgSubBean>> {
		@Override
		protected List<MsgSubBean> doInBackground(Object... params) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("userName", HomeVC.getUserName());
			return new SubscriptionBLImpl(handler, context).getMsgSubList(where);
		}

		@Override
		protected void onPostExecute(List<MsgSubBean> result) {
			handler.sendMessage(handler.obtainMessage(1, result));
		}
	}

	/**
	 * 订阅或取消订阅一个模块的消息
	 */
	public class OpSubTask extends AsyncTask<Object, Integer, PersonalInfoModifyResult> {
		@Override
		protected PersonalInfoModifyResult doInBackground(Object... params) {
			MsgSubBean bean = (MsgSubBean) params[0];
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("userName", HomeVC.getUserName());
			where.put("id", bean.getId());
			SubscriptionBLImpl service = new SubscriptionBLImpl(handler, context);
			// A subscription value of "1" means subscribed, so the tap calls delApp. Any other
			// value, null included, calls addApp.
			return "1".equals(bean.getSubscription()) ? service.delApp(where) : service.addApp(where);
		}

		@Override
		protected void onPostExecute(PersonalInfoModifyResult result) {
			handler.sendMessage(handler.obtainMessage(2, result));
		}
	}

	class SubAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the shared static list, so the rows show whatever the last code 1 message
			// stored there.
			return MyApplication.allMessageSubList.size();
		}

		@Override
		public Object getItem(int position) {
			return MyApplication.allMessageSubList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.msg_subscription_item, null);
			}
			final MsgSubBean bean = (MsgSubBean) MyApplication.allMessageSubList.get(position);
			((TextView) convertView.findViewById(R.id.sub_name)).setText(bean.getModule_name());
			((TextView) convertView.findViewById(R.id.sub_des)).setText(bean.getModule_description());
			Button op = (Button) convertView.findViewById(R.id.sub_op_btn);
			op.setText("1".equals(bean.getSubscription()) ? R.string.unsubscribe : R.string.subscribe);
			// The listener is set on every bind, so a recycled row always acts on the bean for its
			// current position.
			op.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new OpSubTask().execute(bean);
				}
			});
			return convertView;
		}
	}

	@Override
	public String getPageName() {
		return "message_subscription";
	}
}
