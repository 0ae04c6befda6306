/*
 * Loads and shows the admission-notice list. onCreate reads userName and module_name from the
 * intent, shows a loading dialog and starts a GetadmissionList task, which fetches the list
 * through AdmissionBLImpl off the UI thread. The task posts its result to handler, which fills
 * admissionList, picks the list, an empty notice or an error notice, and closes the dialog.
 * Pull-down refresh reruns the same task, and tapping a row opens AdmissionDetailVC with that
 * row's xsid.
 */
package module.lyyd.admission;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.DensityUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名：AdmissionListVC.java 描述：入学须知信息列表
 */
public class AdmissionListVC extends BaseVC {

	// 返回按钮
	private ImageView img_back;
	// module名称
	private TextView moduleText;
	// 上拉刷新ListView
	private PullToRefreshListView mPullListView;
	// ListView
	private ListView admissionListView;

	/**
	 * Notice panel shown in place of the list when a load is empty or fails; the handler swaps its
	 * image and text for each case.
	 */
	private LinearLayout none_admission;
	
	/**
	 * Created on the first non-empty result and then reused; it holds admissionList itself, so
	 * later loads refill that list rather than replacing it.
	 */
	private AdmissionListViewAdapter adapter;

	// 时间格式类
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	// 入学须知list
	protected List<AdmissionInfo> admissionList = new ArrayList<AdmissionInfo>();
	// 业务层接口
	private AdmissionBLImpl service;

	private LoadingView loadDialog;

	private Context context;

	private String userName;
	
	private String module_name;

	/**
	 * Runs on the UI thread and is where results reach the views. what 0
	 * (REQUEST_GET_ADMISSION_LIST_ID) carries the list, where null means the fetch failed and an
	 * empty list means no data. what 1000 carries error text and can be posted by AdmissionBLImpl,
	 * which is given this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取列表
			case Constants.REQUEST_GET_ADMISSION_LIST_ID: {
				if (msg.obj != null) {
					// clear and addAll keep the same list object the adapter was built with, so
					// notifyDataSetChanged picks up the new rows.
					admissionList.clear();
					admissionList.addAll((List<AdmissionInfo>) msg.obj);
					if (admissionList.size() > 0) {
						mPullListView.setVisibility(View.VISIBLE);
						none_admission.setVisibility(View.GONE);
						if(adapter==null){
							adapter = new AdmissionListViewAdapter(AdmissionListVC.this, admissionList);
							admissionListView.setAdapter(adapter);
							// The footer loading view is removed once, when the first adapter is
							// set, because the list is never paged.
							admissionListView.removeFooterView(mPullListView
									.getFooterLoadingLayout());
						}else{
							adapter.notifyDataSetChanged();
						}
						
						
						// Both refresh states are ended because either gesture may have started
						// this load; setHasMoreData(false) stops any scroll loading.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						mPullListView.setHasMoreData(false);
						String text = formatDateTime(System.currentTimeMillis());
						mPullListView.setLastUpdatedLabel(text);
					} else {
						//展示提示信息
						mPullListView.setVisibility(View.GONE);
						((ImageView) findViewById(R.id.none_image))
						.setBackgroundResource(R.drawable.none_content);
						((TextView) findViewById(R.id.none_text))
								.setText(getResources().getString(
										R.string.none_data));
						none_admission.setVisibility(View.VISIBLE);
					}
				} else {
					mPullListView.setVisibility(View.GONE);
					((ImageView) findViewById(R.id.none_image))
							.setBackgroundResource(R.drawable.service_error);
					((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_admission.setVisibility(View.VISIBLE);
				}
				closeDialog();
				break;
			}
			// 请求出错
			case 1000: {
				//关闭ProgressDialog
				closeDialog();
				if (msg.obj != null) {
					String serviceError = getResources().getString(
							R.string.load_error);
					// A message equal to the load_error string is replaced by the load_data_error
					// text; any other text is shown as sent.
					if (serviceError.equals(msg.obj.toString()))
						ToastUtil.showMsg(context, getResources().getString(
								R.string.load_data_error));
					else
						ToastUtil.showMsg(context, msg.obj.toString());

				}
				//展示错误页面
				mPullListView.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.none_image))
				.setBackgroundResource(R.drawable.service_error);
		((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		none_admission.setVisibility(View.VISIBLE);
			}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admission_list);
		// context must be set before the service, the dialog and the views are created, since each
		// of them uses it.
		context = this;
		// userName is the task's only argument and is passed on to the detail screen; an empty or
		// null module_name falls back to a fixed title.
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		service = new AdmissionBLImpl(handler, context);
		showLoadDialog();
		// 初始化控件
		initViews();
		// 设置监听事件
		setListeners();
		// 获取数据
		getadmissionList();
	}

	/**
	 * 格式化时间，时间为0时返回空字符串
	 */
	private String formatDateTime(long time) {
		// Zero gives an empty label; any other millisecond value is printed with mDateFormat's
		// month-day hour:minute pattern.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 获取列表
	 */
	private void getadmissionList() {
		AdmissionListVC.GetadmissionList task = new AdmissionListVC.GetadmissionList();
		task.execute(userName);
	}
	
	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		moduleText = (TextView) findViewById(R.id.module_name_txt);
		if(module_name==null||module_name.equals(""))
			moduleText.setText("入学须知");
		else
			moduleText.setText(module_name);
		mPullListView = (PullToRefreshListView) findViewById(R.id.admission_detail_listview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		admissionListView = mPullListView.getRefreshableView();
		// 12 dp is converted to pixels so the padding stays the same size across screen densities.
		int dis = DensityUtil.dip2px(context, 12);
		admissionListView.setPadding(dis,dis,dis,dis);
		admissionListView.setBackgroundResource(R.drawable.list_border);
		admissionListView.setCacheColorHint(0);
		admissionListView.setDivider(context.getResources().getDrawable(R.drawable.divider));
		admissionListView.setDividerHeight(2);
		none_admission = (LinearLayout) findViewById(R.id.none_admission_list);
	}

	private void setListeners() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdmissionListVC.this.finish();
						AdmissionListVC.this.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
			}
		});
		
		admissionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, AdmissionDetailVC.class);
				intent.putExtra("userName", userName);
				// position indexes admissionList directly to pick the xsid for the detail request.
				intent.putExtra("xsid", admissionList.get(position).getXsid());
				startActivity(intent);
			}
			
		});

		// 下拉刷新时重新获取列表
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads the whole list; pull-up does nothing because paging is off.
				getadmissionList();
				
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	}
	
	
	/**
	 * 显示数据加载对话框
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the dialog, but a touch outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭数据加载对话框
	 */
	protected void closeDialog() {
		// Checks for null and visibility, so a second call does nothing once the dialog is gone.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	public class GetadmissionList extends
			AsyncTask<Object, Integer, List<AdmissionInfo>> {

		@Override
		protected List<AdmissionInfo> doInBackground(Object... arg0) {
			// The first execute argument is the user name, sent in the request map under the key
			// userName.
			String userName = (String) arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getAdmissionList(params);
		}

		@Override
		protected void onPostExecute(List<AdmissionInfo> result) {
			super.onPostExecute(result);
			// Runs on the UI thread; the result, null or not, is forwarded as what
			// REQUEST_GET_ADMISSION_LIST_ID so the handler picks the view to show.
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_ADMISSION_LIST_ID, result);
			handler.sendMessage(msg);
		}

	};

	@Override
	public String getPageName() {
		return null;
	}

}
