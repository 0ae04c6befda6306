/*
 * Runs a paged title search over meeting minutes and shows the hits in a pull-to-refresh list. The
 * search button or a pull-down asks for page 1, and a pull-up asks for the next page. Each request
 * runs GetNewListByKeyTask in the background, which returns its list through handler message 3.
 * The handler then replaces or extends meetingminutesList, which the adapter shares by reference,
 * and switches between the list, the no-data layout and the load-more button. The fields key and
 * currentPage hold the search state and must be set before getmeetingminutesListByKey is called.
 */
package module.lyyd.meetingminutes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.adapter.MeetingMinutesListAdapter;
import module.lyyd.meetingminutes.data.MeetingMinutesBLImpl;
import module.lyyd.meetingminutes.entity.MeetingMinutes;

public class SearchVC extends BaseVC{
	
	private PullToRefreshListView mPullListView;
	protected MeetingMinutesListAdapter adapter;
	/**
	 * Sent as the pageSize string with every request, so each page asks for 20 rows.
	 */
	protected int pageSize = 20;
	/**
	 * 1-based; page 1 means a fresh search whose result replaces the list instead of extending it.
	 */
	protected int currentPage = 1;
	protected Integer count;
	protected int totalpage;
	/**
	 * Trimmed search text, set only by the search button and reused unchanged by pull-down and
	 * pull-up.
	 */
	protected String key;
	protected List<MeetingMinutes> meetingminutesList = new ArrayList<MeetingMinutes>();
	protected boolean isFirstLoad;
	private EditText search_edit;
	private Button search_go;
	private LinearLayout none_meetingminutes_search;
	private Context context;
	private String userName;
	private Button load_more_btn;
	private ImageView img_back;
	private TextView module_name_txt;
	private ListView meetingminutes_list;
	private LoadingView loadDialog;
	private TextView none_content;
	SharedPreferences preferences;
	
	/**
	 * Created as a field of the activity, so it handles messages on the UI thread; the background
	 * task only posts its result here, and all list and view changes happen in this method.
	 */
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null list means the lookup failed; a failed later page is rolled back and its
			// rows stay, a failed first page hides the list.
			case 3:
				if(msg.obj != null){
					// The first page replaces the list; a pull-up that advances currentPage appends
					// the new page.
					if(currentPage == 1){
						meetingminutesList.clear();
					}
					meetingminutesList.addAll((List<MeetingMinutes>) msg.obj);
					// Example: a later page that returns no rows adds nothing, but the earlier
					// rows keep the size above zero and the list stays; only a first page with no
					// rows reaches the no-data branch.
					if(meetingminutesList.size()>0){
						none_meetingminutes_search.setVisibility(View.GONE);
						mPullListView.setVisibility(View.VISIBLE);
						// The adapter keeps a reference to meetingminutesList, so after the first
						// non-empty result a change notification is enough to show the new rows.
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}else{
							adapter = new MeetingMinutesListAdapter(SearchVC.this, meetingminutesList,userName);
					    	meetingminutes_list.setAdapter(adapter);
						}
						
				    	
				    	// The load-more button stays visible only while totalpage is above the
				    	// page just shown.
				    	if(totalpage>currentPage){
				    		load_more_btn.setVisibility(View.VISIBLE);
				    	}else{
				    		load_more_btn.setVisibility(View.GONE);
				    	}
					}else{
						showNoneLayout(none_meetingminutes_search, "noneData");
						mPullListView.setVisibility(View.GONE);
					}
				}else if(currentPage > 1){
					// A failed later page goes back to the last page loaded; its rows stay.
					currentPage--;
				}else{
					mPullListView.setVisibility(View.GONE);
				}
				// Both refresh indicators are finished whichever gesture started the request, on
				// success and on failure alike.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				closeDialog();
			break;
			// Code 1000 carries an error text: a text equal to the load_error string is shown as
			// the load_data_error message, and any other text is shown as it is; the service-error
			// layout appears either way.
			case 1000:
				if(msg.obj != null){
					String load_error = getResources().getString(R.string.load_error);
					if(load_error.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}else{
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(none_meetingminutes_search, "serviceError");
				closeDialog();
			break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		userName = getIntent().getStringExtra("userName");
		setContentView(R.layout.meetingminutes_search);
		preferences = this.getApplication().getSharedPreferences("lyyd_share_file", MODE_PRIVATE);
		initViews();
		setListener();
	}
	
	private void initViews(){
		img_back = (ImageView)this.findViewById(R.id.img_back);
		module_name_txt = (TextView)this.findViewById(R.id.module_name_txt);
		module_name_txt.setText(this.getIntent().getStringExtra("module_name"));
		search_go = (Button)findViewById(R.id.search_go);
		search_edit = (EditText)findViewById(R.id.search_edit);
		load_more_btn = (Button)findViewById(R.id.load_more_btn);
		none_meetingminutes_search = (LinearLayout)findViewById(R.id.none_meetingminutes_search);
		mPullListView = (PullToRefreshListView)findViewById(R.id.meetingminutes_search_list);
		mPullListView.setPullLoadEnabled(false);
        // 设置支持向上滚动时自动加载更多
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullLoadEnabled(true);
		meetingminutes_list = mPullListView.getRefreshableView();
		meetingminutes_list.setDivider(null);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 with the current key and shows no loading dialog.
                currentPage = 1;
                getmeetingminutesListByKey();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
               // Pull-up raises the page before the request; the handler lowers it again if the
               // request fails.
               currentPage++;
               getmeetingminutesListByKey();
            }

        });
	}
	
	private void setListener(){
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		search_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only spaces count as blank: "   " shows a toast, while "  abc " searches for
				// "abc" from page 1.
				if(!search_edit.getText().toString().matches("^[ ]*$")){
					key = search_edit.getText().toString().trim();
					currentPage = 1;
					showLoadDialog();
					getmeetingminutesListByKey();
				}else{
					ToastUtil.showMsg(context, "请输入搜索内容");
				}
			}
		});
	}
	
	/**
	 * Each call starts a new task. Page and size are turned into strings at this moment, so a
	 * later change to currentPage does not alter a request that has already started.
	 */
	protected void getmeetingminutesListByKey(){
		GetNewListByKeyTask task = new GetNewListByKeyTask();
		task.execute(key,currentPage + "",this.pageSize + "");
	}
	
	class GetNewListByKeyTask extends AsyncTask<Object, Integer, List<MeetingMinutes>>{

		@Override
		protected List<MeetingMinutes> doInBackground(Object... arg0) {
			// Arguments arrive in the order key, page, page size, matching the execute call.
			String key = (String) arg0[0];
			String currentPage = (String) arg0[1];
			String pageSize = (String) arg0[2];
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			map.put("title", key);
			map.put("currentPage", currentPage);
			map.put("pageSize", pageSize);
			// A fresh service is built for each request and given the activity handler, so the
			// data layer works with this screen's handler and context.
			MeetingMinutesBLImpl service = new MeetingMinutesBLImpl(handler, context);
			List<MeetingMinutes> list = service.getListByKey(map);
			return list;
		}
		
		@Override
		protected void onPostExecute(List<MeetingMinutes> result) {
			// A null result is posted as it is; case 3 treats it as a failed request.
			Message msg = handler.obtainMessage(3, result);
		 	handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Shown only by the search button, with a new dialog each time; the back key may cancel it,
	 * but a touch outside may not.
	 */
	private void showLoadDialog(){
		loadDialog = new LoadingView(context,R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog(){
		// Does nothing when no dialog was shown, as after a pull gesture.
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}
	/**
	 * 展示无数据或服务异常页面
	 */
	private void showNoneLayout(View noneDataLayout,String cmd){
		// Any cmd other than the two handled ones only makes the layout visible with its current
		// image and text.
		if("noneData".equals(cmd)){
			((ImageView) findViewById(R.id.none_image_search)).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.none_text_search)).setText("未搜索到相关公文");
		}else if("serviceError".equals(cmd)){
			((ImageView) findViewById(R.id.none_image_search)).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.none_text_search)).setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}


	@Override
	public String getPageName() {
		return null;
	}
}
