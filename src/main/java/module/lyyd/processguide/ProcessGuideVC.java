/*
 * Shows the guide screen. On create it shows a loading dialog, finds its views, and starts a
 * background task that calls the business layer with the user name from the intent. The task posts
 * its result to handler as message 0. That message fills processMap and then shows the expandable
 * list with every group expanded, or a no-data panel, or a service-error panel when the result is
 * null. Message 1000 shows a toast with its text and the error panel, and both messages close the
 * loading dialog.
 */
package module.lyyd.processguide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProcessGuideVC extends BaseVC {
	/** 返回的按钮 **/
	private ImageView img_back;
	/** 模块名称 **/
	private TextView moduleText;
	private ProcessExpandableListViewAdapter adapter;
	private QQExpandableListView process_expandable_list;

	/**
	 * TreeMap shared by reference with the adapter, so its key order is the order of the groups on
	 * screen.
	 */
	protected Map<Integer, List<ProcessGuideInfo>> processMap = new TreeMap<Integer, List<ProcessGuideInfo>>();

	private LinearLayout process_layout;

	private LinearLayout none_process;

    private String userName;

    private String module_name;

	private LoadingView loadDialog;

	private Context context;

	private ProcessGuideBLImpl service;
	
	/**
	 * 具体的消息处理类，拿到返回的数据后需要对数据进行处理或显示
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					// Merges instead of replacing, so keys already present are overwritten and
					// earlier keys are kept.
					processMap.putAll((Map<Integer, List<ProcessGuideInfo>>)msg.obj);
					if (processMap.size() > 0) {
						none_process.setVisibility(View.GONE);
						// 显示步骤列表
						process_layout.setVisibility(View.VISIBLE);
						
						// Creates the adapter on the first data; after that it only notifies,
						// because the adapter already holds processMap.
						if (adapter==null) {
							adapter = new ProcessExpandableListViewAdapter(
									ProcessGuideVC.this, processMap);
						}else{
							adapter.notifyDataSetChanged();
						}
						// setAdapter runs on both paths, so a refresh re-attaches the same
						// adapter.
						process_expandable_list.setAdapter(adapter);
						// Read once before the loop; right after setAdapter all groups are
						// collapsed, so the row count equals the number of groups and each index
						// is a group position.
						int count = process_expandable_list.getCount();
						for (int i = 0; i < count; i++) {
							process_expandable_list.expandGroup(i);
						}
					} else {
						// 隐藏步骤列表
						process_layout.setVisibility(View.GONE);

						((ImageView) findViewById(R.id.none_image))
								.setBackgroundResource(R.drawable.none_content);
						((TextView) findViewById(R.id.none_text))
								.setText(getResources().getString(
										R.string.none_data));
						// 显示空列表内容
						none_process.setVisibility(View.VISIBLE);
					}
				} else {
					// 操作失败，显示服务请求失败
					// 隐藏步骤列表
					process_layout.setVisibility(View.GONE);

					((ImageView) findViewById(R.id.none_image))
							.setBackgroundResource(R.drawable.service_error);
					((TextView) findViewById(R.id.none_text)).setText(getResources()
							.getString(R.string.service_error));
					// 显示空列表内容
					none_process.setVisibility(View.VISIBLE);
				}
				// Closed on every outcome of message 0: data, empty or failure.
				closeDialog();
				break;
				
			case 1000:
				// 加载自定义异常提示框
				if (msg.obj != null) {
					// A message equal to the load_error string is replaced by the load_data_error
					// text; any other text is shown as it is.
					String res = getResources().getString(R.string.load_error);
					if (res.equals(msg.obj.toString())) {
						ToastUtil
								.showMsg(context, getResources().getString(
										R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				// 隐藏步骤列表
				process_layout.setVisibility(View.GONE);

				((ImageView) findViewById(R.id.none_image))
						.setBackgroundResource(R.drawable.service_error);
				((TextView) findViewById(R.id.none_text)).setText(getResources()
						.getString(R.string.service_error));
				// 显示空列表内容
				none_process.setVisibility(View.VISIBLE);
				
				closeDialog();
				break;
				
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processguide_);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		service = new ProcessGuideBLImpl(handler, context);
		
		showLoadDialog();
		// initViews must run before setListeners, which uses img_back and process_expandable_list.
		initViews();
		setListeners();
		getProcessGuide();

	}
	/**
	 * 启动获取流程指引的后台任务
	 */
	private void getProcessGuide() {
		GetProcessGuide task = new GetProcessGuide();
		// The user name from the intent, possibly null, is the task's only argument.
		task.execute(userName);
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);

		moduleText = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to a fixed title when the intent gave no module name or an empty one.
		moduleText.setText(module_name!=null && !module_name.equals("")?module_name : "流程指引");
		
		process_layout = (LinearLayout) findViewById(R.id.process_content);
		process_expandable_list = (QQExpandableListView) findViewById(R.id.process_expan_list);
		none_process = (LinearLayout) findViewById(R.id.none_process_list);
		
	}

	/**
	 * 为控件设置事件监听器
	 */
	private void setListeners() {
		// 设置返回按钮的监听器
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same finish and slide-out animation as the back key in onKeyDown.
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		// 设置分组不可点击
		process_expandable_list.setGroupClickable(false);
	}
	
	/**
	 * 显示加载对话框
	 */
	private void showLoadDialog() {

		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key cancels the dialog, but a touch outside it does not.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();

	}
	/**
	 * 关闭显示提示框
	 */
	protected void closeDialog() {
		// Guarded so repeated calls, or calls after the dialog was cancelled, do nothing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * 点击返回健的监听器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes the screen; repeats from a held key are
		// ignored. The event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public String getPageName() {
		return null;
	}
	
	/**
	 * Runs the blocking remote call off the main thread; onPostExecute runs on the main thread and
	 * hands the result, null included, to handler.
	 */
	public class GetProcessGuide extends AsyncTask<Object, Integer, Map<Integer, List<ProcessGuideInfo>>>{

		@Override
		protected Map<Integer, List<ProcessGuideInfo>> doInBackground(Object... arg0) {
			// Expects the user name as the first argument, as getProcessGuide passes it.
			String userName = (String) arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getProcessGuide(params);
		}

		@Override
		protected void onPostExecute(Map<Integer, List<ProcessGuideInfo>> result) {
			super.onPostExecute(result);
			// Posted rather than handled here, so the view update runs later from the main queue
			// in the same handler as message 1000.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
		}
		
	}

}
