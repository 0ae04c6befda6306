/*
 * Shows a user's grade statistics: a list of entries, plus the total and average grade point, for
 * the user named by the "userName" intent extra. onCreate wires the views, then starts two
 * background tasks. Each task calls the same GradeBLImpl service off the main thread and posts its
 * result to the shared handler, with what 1 for the list and what 2 for the summary. The handler
 * switches between the list and the none_content layout, and fills the two summary labels. The
 * handler also reacts to what 1000 as a load error, showing a toast and the service-error layout.
 */
package module.lyyd.grade;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsListVC extends BaseVC {

	private LoadingView loadDialog;

	protected StatisticsAdapter adapters;

	private Context context;

	private ImageView img_back;
	private ListView listViews;
	private LinearLayout none_content;
	private GradeBLImpl service;
	private TextView total_grad;// 总绩点
	private TextView var_grad;// 平均绩点
	public String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_statistics_list);
		context = this;
		// The handler field is set when the activity instance is constructed, so it already exists
		// here; the service is given it as well.
		service = new GradeBLImpl(handler, context);
		// If the launcher omitted the extra, this is null and goes into both request maps as null.
		userName = getIntent().getStringExtra("userName");
		initView();
		setListener();
		// The two requests are independent and each posts its own message; neither waits for the
		// other's result.
		getStaticData();
		getGradeList();
	}

	// 获取总绩点和平均绩点
	private void getStaticData() {
		GetStaticTask task = new GetStaticTask();
		task.execute();
	}

	// 获取统计列表
	private void getGradeList() {
		GetNewsListTask task = new GetNewsListTask();
		task.execute();
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		listViews = (ListView) findViewById(R.id.statistics_list);
		none_content = (LinearLayout) findViewById(R.id.none_statistics_list);
		total_grad = (TextView) findViewById(R.id.total_grad);
		var_grad = (TextView) findViewById(R.id.var_grad);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * The dialog can be cancelled with the back key but not by touching outside it.
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context,
				R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * The null and isShowing guard lets every handler branch call this even when no dialog was
	 * shown.
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * cmd picks the image and text; any other value leaves them unchanged and only makes the
	 * layout visible. The image and text are looked up by id on the whole activity, not inside
	 * noneDataLayout.
	 */
	private void showNoneLayout(View noneDataLayout,String cmd) {
		if("noneData".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.grade_no_grad);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		}else if("serviceError".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}

	public class GetStaticTask extends
			AsyncTask<Object, Integer, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Object... arg) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getStatisticeData(params);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// A null result is still sent as what 2; the handler turns it into a toast instead of
			// touching the labels.
			Message msg = handler.obtainMessage(2, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	public class GetNewsListTask extends
			AsyncTask<Object, Integer, List<StatisticsList>> {

		@Override
		protected List<StatisticsList> doInBackground(Object... arg) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getStatisticeList(params);
		}

		@Override
		protected void onPostExecute(List<StatisticsList> result) {
			// A null list is sent as what 1 too; the handler tells null (service error) apart from
			// empty (no data).
			Message msg = handler.obtainMessage(1, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 列表
				closeDialog();
				// A null list means the service failed and shows the error layout. An empty list
				// shows the no-data layout instead.
				if (msg.obj!=null) {
					List<StatisticsList> data = (List<StatisticsList>) msg.obj;
					if(data != null && data.size() > 0){
						none_content.setVisibility(View.GONE);
						listViews.setVisibility(View.VISIBLE);
						// The adapter is created on the first non-empty result. Later results only
						// call notifyDataSetChanged on the existing adapter, which still holds the
						// first list.
						if (adapters != null) {
							adapters.notifyDataSetChanged();
						} else {
								adapters = new StatisticsAdapter(context, data);
							listViews.setAdapter(adapters);
						}
					}else{
						listViews.setVisibility(View.GONE);
						showNoneLayout(none_content, "noneData");
					}
				}else{
					listViews.setVisibility(View.GONE);
					showNoneLayout(none_content, "serviceError");
				}
				break;
			case 2:// 平均绩点，总绩点
				if (msg.obj!=null) {
						 Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
						 // A missing "zjd" or "pjjd" key leaves that label with its layout text.
						 if(dataMap!=null&&dataMap.get("zjd")!=null){
							 String zjd = dataMap.get("zjd").toString();
							 total_grad.setText("总绩点:"+zjd);
						 }
						 if(dataMap!=null&&dataMap.get("pjjd")!=null){
							 String pjjd = dataMap.get("pjjd").toString();
							 // The average is cut to its first five characters, not rounded:
							 // "3.456789" shows as "3.456", while "3.5" is shown whole.
							 if(pjjd.length()>5){
								 var_grad.setText("平均绩点:"+pjjd.substring(0, 5));								 
							 }else{								
							 var_grad.setText("平均绩点:"+pjjd);
							 }
						 }
				}else{
					ToastUtil.showMsg(context, "未获取到总绩点和平均绩点数据!");
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					// If the message text differs from the load_error string, it is shown as the
					// server's own message. If it equals that string, the connection failed and
					// the generic load_data_error text is shown.
					if (!code.equals(msg.obj.toString())) {
						// 返回错误信息，则toast出来
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						// 连接服务器失败，则toast出来
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				// Whichever toast was shown, or none when obj is null, the list is hidden and the
				// service-error layout appears.
				listViews.setVisibility(View.GONE);
				showNoneLayout(none_content, "serviceError");
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public String getPageName() {
		return null;
	}

}
