/*
 * Shows one page at a time of school services for the type passed in through the intent, in a
 * pull-to-refresh list. onCreate reads the extras, shows a loading dialog and starts
 * GetServiceList. That task calls the business layer off the main thread and posts its result to
 * the handler as message 1. The handler merges pages into serviceList, switches between the list
 * and a placeholder, and updates the refresh state. Pull-down restarts from page 1, load-more asks
 * for the next page, and tapping a row opens the detail screen.
 */
package module.lyyd.campusservices;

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

public class SchoolServicesListVC extends BaseVC {

	private Context context;
	private PullToRefreshListView mPullListView;
	private ListView serviceListView;
	private LinearLayout none_service;
	private ImageView img_back;
	private TextView serviceType; 
	private SchoolServicesListViewAdapter adapter;
	
	/**
	 * Sent as the page length and also compared with each returned page's size to decide whether
	 * more data may exist.
	 */
	private int pageSize=10;
	/**
	 * Page index starting at 1. Pull-down resets it, load-more increments it before fetching, and
	 * the handler steps it back when a fetch returns null.
	 */
	private int currentPage=1;
	
	private String userName;
	private String typeName;
	private String typeId;
	private SchoolServicesBLImpl service;
	private LoadingView loadDialog; 
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Holds all pages loaded so far. The adapter is built on this same list object, so changes
	 * here appear after notifyDataSetChanged.
	 */
	protected List<SchoolServicesInfo> serviceList = new ArrayList<SchoolServicesInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campusservices_list);
		
		context = this;
		userName = getIntent().getStringExtra("userName");
		typeName = getIntent().getStringExtra("typeName");
		// The type id arrives under the extra key "xlh" and is sent to the remote call as
		// "typeId".
		typeId = getIntent().getStringExtra("xlh");
		
		// Created before the first fetch, because GetServiceList calls it from its background
		// thread.
		service = new SchoolServicesBLImpl(handler,context);
		
		// Closed by the handler after either message 1 or message 1000.
		showLoadDialog();
		initViews();
		setListeners();
		getServiceList();
	}
	
	/**
	 * Returns "" for 0; otherwise formats the time as month-day hour:minute in local time for the
	 * last-updated label.
	 */
	private String formatDateTime(long time) { 
        if (0 == time) 
            return ""; 
        return mDateFormat.format(new Date(time)); 
    } 
	
	/**
	 * Each call starts a new task that reads currentPage at call time, so any page change must
	 * happen before this call.
	 */
	private void getServiceList(){
		GetServiceList task=new GetServiceList();
		task.execute(userName,typeId,currentPage,pageSize);
	}
	
	/**
	 * Runs on the main thread. Message 1 carries a page list from GetServiceList, where null means
	 * the fetch failed; message 1000 carries an error text.
	 */
	Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj!=null) {
					// On page 1 the old items are cleared first, so a pull-down refresh replaces
					// the list instead of appending duplicates.
					if (currentPage==1) {
						serviceList.clear();
					}
					serviceList.addAll((List<SchoolServicesInfo>)msg.obj);
					if (serviceList.size()>0) {
						none_service.setVisibility(View.GONE);
						mPullListView.setVisibility(View.VISIBLE);
						if (adapter==null) {
							adapter=new SchoolServicesListViewAdapter(SchoolServicesListVC.this,serviceList);
							serviceListView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						
						// With pageSize 10, a page of 10 items keeps load-more on, while a page of
						// 7 marks the last page and turns it off.
						if (((List<SchoolServicesInfo>)msg.obj).size() == pageSize) {
							mPullListView.setHasMoreData(true);
						}else{
							mPullListView.setHasMoreData(false);
						}
						/*设置更新时间*/
						String label = formatDateTime(System.currentTimeMillis()); 
						mPullListView.setLastUpdatedLabel(label);
					}else{
						// Nothing is loaded at all, so the list is hidden and the empty-content
						// placeholder is shown.
						mPullListView.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
						((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
						none_service.setVisibility(View.VISIBLE);
					}
					
				}else{
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					// Example: load-more raised page 3 to 4 and the fetch returned null, so the
					// page goes back to 3 and the next load-more asks for page 4 again.
					if (currentPage>1) {
						currentPage--;
					}
					// The error placeholder appears only when nothing is displayed; after a failed
					// load-more, earlier pages stay visible.
					if (serviceList.size()==0) {
						mPullListView.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
						((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
						none_service.setVisibility(View.VISIBLE);
					}
				}
				closeDialog();
				break;

			case 1000:
				if (msg.obj!=null) {
					String str=getResources().getString(R.string.load_error);
					// Text equal to the generic load_error string is replaced by load_data_error;
					// any other text is shown as it is.
					if (!str.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
				    }else{
				    	ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
				    }
				}
				if (serviceList.size()==0) {
					mPullListView.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
					((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_service.setVisibility(View.VISIBLE);
				}
				closeDialog();
				break;
				
			default:
				break;
			}
		}
		
	};
	
	private void initViews(){
		img_back=(ImageView)findViewById(R.id.img_back);
		serviceType=(TextView)findViewById(R.id.type_name_txt);
		serviceType.setText(typeName);
		
		mPullListView=(PullToRefreshListView)findViewById(R.id.service_listview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		
		// Padding, border and divider go on the inner ListView, not on the pull-to-refresh
		// wrapper.
		serviceListView=(ListView)mPullListView.getRefreshableView();
		int padding=DensityUtil.dip2px(context, 12);
		serviceListView.setPadding(padding, padding, padding, padding);
		serviceListView.setBackgroundResource(R.drawable.list_border);
		serviceListView.setCacheColorHint(0);
		serviceListView.setDivider(context.getResources().getDrawable(R.drawable.divider));
		serviceListView.setDividerHeight(2);
		
		none_service=(LinearLayout)findViewById(R.id.none_service_list);
		
	}
	
	private void setListeners(){
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		// listview条目点击事件
		serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, SchoolServicesDetailVC.class);
				intent.putExtra("userName", userName);
				// Passes the tapped item's xlh and the same userName on to the detail screen.
				intent.putExtra("xlh", serviceList.get(position).getXlh());
				startActivity(intent);
			}
		});
		
		// 上下拉刷新监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			/*下拉刷新*/
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes the handler clear old items when the result arrives.
				currentPage=1;
				getServiceList();
			}

			/*上拉加载更多*/
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances before the fetch; the handler rolls it back if the fetch fails.
				currentPage++;
				getServiceList();
			}
		});
	}
	
	/*显示LOADING*/
	private void showLoadDialog(){
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog, but touching outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	// 关闭对话框
	protected void closeDialog() {
		// Both message kinds call this, so it only dismisses a dialog that is still showing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * Takes userName, typeId, page and pageSize as Object varargs in that order; doInBackground
	 * casts them by position, so getServiceList must pass them in the same order.
	 */
	public class GetServiceList extends AsyncTask<Object, Integer, List<SchoolServicesInfo>>{

		@Override
		protected List<SchoolServicesInfo> doInBackground(Object... params) {
			String userName=(String) params[0];
			String typeId=(String) params[1];
			int currentPage=(Integer) params[2];
			int pageSize=(Integer) params[3];
			
			// These keys are the request parameter names handed to the service layer.
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("userName", userName);
			map.put("typeId", typeId);
			map.put("currentPage", currentPage);
			map.put("pageSize", pageSize);
			return service.getServicesList(map);
		}

		@Override
		protected void onPostExecute(List<SchoolServicesInfo> result) {
			super.onPostExecute(result);
			// Forwards the result, null included, as message 1, so all UI work happens in the
			// handler.
			Message message=handler.obtainMessage(1,result);
			handler.sendMessage(message);
		}
		
	}

	@Override
	public String getPageName() {
		return null;
	}
	
}
