/*
 * Shows the user's grades grouped by term. onCreate reads the intent extras, builds the views,
 * wires the statistics button, and starts GetNewsListTask. The task fetches grades in the
 * background and posts the result as message 0 to the Handler. The Handler runs on the main
 * thread. It switches between the list and an empty or error panel, and it creates the adapter
 * once. The same Handler goes to GradeBLImpl, and messages with what 1000 are treated as errors.
 */
package module.lyyd.grade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 成绩列表
 */
@SuppressLint("HandlerLeak")
public class GradeListVC extends BaseVC {

	private Context context;
	private LoadingView loadDialog;
	private CommonViewTitle head;
	private ExpandableListView listViews;
	private GradeBLImpl service;
	private ExpandableAdapter adapters;
	private LinearLayout mNoneLinearLayout;
	private String moduleName;
	/**
	 * userName comes from the launching intent. It is sent as a request parameter and forwarded to
	 * StatisticsListVC.
	 */
	public String userName;

	// 主线程Handler
	// 用于接收异步线程的消息，修改UI
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message 0 carries the task result, and message 1000 carries an error text.
			switch (msg.what) {
			case 0:
				closeDialog();
				// A null result only closes the loading dialog and leaves the current layout
				// unchanged.
				if (null != msg.obj) {
					List<GradeList> data = (List<GradeList>) msg.obj;
					if(data.size() > 0){
						showNoneLayout(listViews, mNoneLinearLayout, "Data");
						// The first non-empty result builds the adapter and expands group 0. Later
						// results only notify the existing adapter.
						if (null != adapters) {
							adapters.notifyDataSetChanged();
						} else {
							adapters = new ExpandableAdapter(GradeListVC.this, data);
							listViews.setAdapter(adapters);
							listViews.expandGroup(0);
						}
					} else {
						showNoneLayout(listViews, mNoneLinearLayout, "noneData");
					}
				}
				break;
			case 1000:
				if (null != msg.obj) {
					String tempname = GradeListVC.this.getResources().getString(
							R.string.load_error);
					// When the error equals the load_error string, the more general
					// load_data_error text is shown instead. Any other text is shown as it is.
					if (tempname.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(
								R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(listViews, mNoneLinearLayout, "serviceError");
				closeDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_list);
		context = this;
		// The handler must exist before this line, because the service passes it down to the DAO.
		service = new GradeBLImpl(handler, context);
		
		// 获取模块名称
		moduleName = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		
		// initView must run before setListener, because setListener uses head.
		initView();
		
		setListener();
		
		getGradeList();
	}
	
	private void getGradeList() {
		//启动异步
		GetNewsListTask task = new GetNewsListTask();
		task.execute();
	}

	private void setListener() {
		// 标题栏右侧的“统计”进入成绩统计
		head.addRightText(0, 17, R.id.none, "统计").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StatisticsListVC.class);
				intent.putExtra("userName", userName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.GradeTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// When no module_name extra is given, a fixed default title is used.
		head.addCenterText(0, 21, R.id.none, moduleName == null ? "学校概况" : moduleName);
		listViews = (ExpandableListView) findViewById(R.id.grade_list);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_grade_list);
	}

	public class GetNewsListTask extends AsyncTask<Object, Integer, List<GradeList>> {

		@Override
		protected List<GradeList> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getGradeList(params);
		}

		/**
		 * 向主线程传递消息
		 */
		@Override
		protected void onPostExecute(List<GradeList> result) {
			// onPostExecute runs on the main thread, and it hands the result to the same switch
			// that also handles errors.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 显示和隐藏页面不同布局
	 * 
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout,
			String cmd) {
		// The cmd value picks the panel. "noneData" and "serviceError" show the shared empty panel
		// with different images and text, while "Data" shows the list. Any other value changes
		// nothing.
		if ("noneData".equals(cmd)) {// 无数据时
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			TextView mContentTextView = (TextView) findViewById(R.id.common_none_text);
			mContentTextView.setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {// 服务器或网络错误
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			TextView mContentTextView = (TextView) findViewById(R.id.common_none_text);
			mContentTextView.setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {// 有数据时
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog() {
		// This guard allows the method to be called when no loading dialog was ever shown.
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * 重写返回健
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes the activity with the slide-right animation,
		// and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 结束Activity
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		// This name identifies the page as "score" to the base class.
		return "score";
	}
}
