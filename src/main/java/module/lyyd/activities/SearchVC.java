/*
 * Searches activities by keyword in two background steps and pages through the results. Tapping
 * search runs GetNewCountByKeyTask, whose count reaches the handler as message 4's sibling, what
 * 5; the handler derives totalpage, resets to page 1 and starts GetNewListByKeyTask, whose page
 * comes back as what 4 and is added to newsList behind the adapter. The load-more button advances
 * currentPage with isFirstLoad cleared so the next page is appended instead of replacing the list.
 * Both tasks hand the same handler to ActivitesBLImpl, and a what of 1000 is shown as a toast.
 */
package module.lyyd.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动搜索视图控制
 * 
 */

public class SearchVC extends BaseVC {
	private Button search_go;//发起搜索
	private EditText search_edit;//输入搜索内容
	private ListView news_list;//搜索结果
	private Button load_more_btn;//加载更多按钮
	private TextView none_content;//搜索结果为空
	private TextView module_name_txt;//板块名称
	private ImageView img_back;//返回
	/**
	 * The adapter holds this same list instance, so it is cleared and appended in place and never
	 * reassigned.
	 */
	protected List<Activites> newsList = new ArrayList<Activites>();//活动列表
	private LoadingView loadDialog;//加载对话框
	protected String key;//搜索关键字
	/**
	 * Set from the count message; compared with 0, so a null count from the task cannot be told
	 * apart here.
	 */
	protected Integer count;//搜索结果计数
	protected int pageSize = 20;//分页大小
	protected int currentPage = 1;//当前页数
	/**
	 * Ceiling of count / pageSize, computed in the count branch of the handler.
	 */
	protected int totalpage;//总页数
	protected ActivitesListAdapter adapter;//活动列表适配器
	/**
	 * True for a new search so the first page replaces old results; false for load-more so pages
	 * append.
	 */
	protected boolean isFirstLoad;//是否是第一次加载
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;//编辑活动搜索历史内容
	private String[] searchHistory;//搜索历史
	private Context context;//上下文
		/*
		 * 
		 * 消息控制
		 */
	Handler handler = new Handler() {

		@Override
	
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case 4://查询搜索结果列表
				closeDialog();
				// A null page leaves the list, adapter and load-more button as they were.
				if (msg.obj!=null) {
					if(isFirstLoad){
		        		newsList.clear();
		        	}
					newsList.addAll((List<Activites>)msg.obj);
					// The adapter is created on the first page only; later pages just notify it,
					// since it already wraps newsList.
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}else{
						adapter=new ActivitesListAdapter(SearchVC.this, newsList);
						news_list.setAdapter(adapter);
					}
				
		        	// Example: count 45 with pageSize 20 gives totalpage 3, so the button shows on
		        	// pages 1 and 2 and hides once page 3 is loaded.
		        	if(totalpage>currentPage){
		        		load_more_btn.setVisibility(View.VISIBLE);
		        	}else{
		        		load_more_btn.setVisibility(View.GONE);
		        	}
				}
				break;
			case 5://查询搜索结果计数
				closeDialog();
				count=(Integer)msg.obj;
				if(count!=0){
					news_list.setVisibility(View.VISIBLE);
					none_content.setVisibility(View.GONE);
					
		        	// Rounds up: 40 results give 2 pages, 41 give 41/20+1 = 3.
		        	if(count%pageSize==0){
		        		totalpage=count/pageSize;
		        	}else{
		        		totalpage=count/pageSize+1;
		        	}
		        	// Reset before the list query so a new search starts at page 1 and clears the
		        	// previous search's results.
		        	isFirstLoad=true;
		        	currentPage=1;
					
					getNewsListByKey();
				}else{
					closeDialog();
					news_list.setVisibility(View.GONE);
					none_content.setVisibility(View.VISIBLE);
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					// The generic load_error text is swapped for the friendlier load_data_error;
					// any other text is shown as sent.
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context,
								getResources().getString(R.string.load_data_error));
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/*
	 * 
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activites_search);
		context=this;
		// Search history is kept in this preferences file under "activities_search_history".
		preferences=getApplication().getSharedPreferences("lyyd_share_file", Context.MODE_PRIVATE);
		initViews();
		setListener();
	}
	/*
	 * 
	 * 初始化视图
	 */
	private void initViews(){
		img_back=(ImageView)findViewById(R.id.img_back);
		module_name_txt=(TextView)findViewById(R.id.module_name_txt);
		module_name_txt.setText(getIntent().getStringExtra("module_name"));
		search_go=(Button)findViewById(R.id.search_go);
		search_edit=(EditText)findViewById(R.id.search_edit);
		news_list=(ListView)findViewById(R.id.news_list);
		load_more_btn=(Button)findViewById(R.id.load_more_btn);
		none_content=(TextView)findViewById(R.id.none_content);
	}
	
	private String[] getHistorySearch(){
		String flag=preferences.getString("activities_search_history", "");
		// History is one string joined by "%%%"; with nothing stored, "" splits into a single
		// empty element.
		String[] result=flag.split("%%%");
		return result; 
	}

	/*
	 * 
	 * 设置事件监听
	 */
	private void setListener(){
		//返回
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//搜索
		search_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Matches an empty string or spaces only; other whitespace passes and is then
				// removed by trim.
				if(search_edit.getText().toString().matches("^ *$")){
					ToastUtil.showMsg(context,"请输入搜索内容");
				}else{
					hintKb();
					key=search_edit.getText().toString().trim();
					showLoadDialog();
					// Only the count is requested here; the handler starts the list query once the
					// count arrives.
					getNewsCountByKey();
				}
				
			
			} 
		});
		//加载更多
		load_more_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        	// The page is advanced before the request; the button is visible only while
	        	// totalpage > currentPage.
	        	currentPage++;
	        	isFirstLoad=false;
	        	showLoadDialog();
				getNewsListByKey();
			}
		});
	}
	private void hintKb() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(search_edit.getWindowToken() , 0);
		}
	}
	
	/**
	 * 
	 * 添加历史搜索
	 */
	
	protected void addHistory(){
		// A key already present in history is not stored again.
		for(String history:searchHistory){
			if(history.equals(key)){
				return;
			}
		}
		String historystr=preferences.getString("activities_search_history", "");
		editor=preferences.edit();
		// The first entry is stored without the "%%%" separator so a later split yields no leading
		// empty element.
		if(historystr==null||historystr.equals("")){
			editor.putString("activities_search_history", key);
		}else{
			editor.putString("activities_search_history",historystr+"%%%"+key);
		}
		editor.commit();
		
	}

	
	/**
	 * 
	 * 执行根据搜索关键字查询搜索结果计数任务
	 */
	protected void getNewsCountByKey(){
		GetNewCountByKeyTask task=new GetNewCountByKeyTask();
		task.execute(key);
	}
	/**
	 * 
	 * 执行根据搜索关键字查询搜索结果任务
	 */
	
	protected void getNewsListByKey(){
		GetNewListByKeyTask task=new GetNewListByKeyTask();
		// Page and size travel as strings because doInBackground casts each argument back to
		// String.
		task.execute(key,currentPage+"",pageSize+"");
	
	}
	
	/**
	 * 
	 * 开启加载提示框
	 */
	
	private void showLoadDialog() {
		// Each call creates a new dialog; closeDialog dismisses only the most recent one.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	/**
	 * 关闭加载提示框
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}
	/*
	 * 
	 * 查询搜索结果列表任务
	 */
class GetNewListByKeyTask extends AsyncTask<Object, Integer, List<Activites>> {
		
		
		@Override
		protected List<Activites> doInBackground(Object... arg0) {
			String key;
			String currentPage;
			String pageSize;
			key=(String)arg0[0];
			currentPage=(String)arg0[1];
			pageSize=(String)arg0[2];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", key);
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
			// A new service per task, given the activity's handler, so it may post to the same
			// handler as onPostExecute.
			ActivitesBLImpl service = new ActivitesBLImpl(handler,context);
			return service.getListByKey(params);
			
		}

		@Override
		protected void onPostExecute(List<Activites> result) {
			// Posted as what 4 even when the result is null; the handler checks for null.
			Message msg = handler.obtainMessage(4,result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	/*
	 * 
	 * 查询搜索结果计数任务
	 */
	
	class GetNewCountByKeyTask extends AsyncTask<Object, Integer, Integer> {
		
		
		@Override
		protected Integer doInBackground(Object... arg0) {
			String key;
			key=(String)arg0[0];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", key);
			ActivitesBLImpl service = new ActivitesBLImpl(handler,context);
			return service.getKeyCount(params);
			
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Posted as what 5; the handler unboxes it when comparing with 0.
			Message msg = handler.obtainMessage(5,result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	@Override
	public String getPageName() {

		return null;
	}

}
