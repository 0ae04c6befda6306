/*
 * Shows campus activities grouped by type, loading the types first and then each type's items in
 * pages from ActivitesBLImpl through AsyncTasks whose results come back as Handler messages. The
 * reply with the type list builds the tab bar, sizes every per-page array (indexed by a type's
 * position in newsTypes) and the pager, then asks for the current type's count. The count reply
 * works out the page total and requests page one; each list reply appends to that type's data and
 * adapter. Swiping to a page not loaded yet starts the same count-then-list chain, and scrolling
 * to the bottom requests the next page.
 */
package module.lyyd.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.FootViewLinearLayout;
import common.widget.LoadingView;
import common.widget.TypeTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity list screen: one ViewPager page per activity type, each page a ListView filled five
 * items at a time. Every request records the tempPos of its page, and its reply is applied to
 * that page even if another page is current when it arrives.
 */
@SuppressLint("HandlerLeak")
public class ActivitesListVC extends BaseVC{
	private Context context;
	private LoadingView loadDialog;
	
	private List<ActivitesType> newsTypes = new ArrayList<ActivitesType>();
	/**
	 * Per-page counters, one slot per type; counts stays null until that page's count reply
	 * arrives, which onPageSelected uses to spot an unvisited page.
	 */
	private Integer[] totalpages,currentPages,counts;
	private View[] views;
	private ListView[] listViews;
	/**
	 * Item lists per type, keyed by the type's getDm() value; later pages are appended to the list
	 * stored on the first reply.
	 */
	private Map<String,List<Activites>> newsMapData = new HashMap<String, List<Activites>>();
	/**
	 * Pager pages in type order; the pager adapter reads its page count and views from here.
	 */
	private List<View> vessel = new ArrayList<View>();
	/**
	 * tempPos is the index of the shown page and the page every request and reply helper acts on;
	 * pageSize is the number of items asked for per request.
	 */
	private int pageSize =5,tempPos;
	/**
	 * isFirstLoad is false only while a scroll-triggered next page is pending, so that reply
	 * removes the footer; isReflesh blocks a second next-page request until the pending reply
	 * arrives.
	 */
	protected boolean[] isFirstLoad,isReflesh;
	private ViewPager vp;  
	private TextView module_name_txt;
	private ImageButton img_search;
	private FootViewLinearLayout[] footerViews;
	private MyPagerAdapter myAdapter;
	private LinearLayout[] tab_txts;
	private LinearLayout typeLayout,none_content;
	private ActivitesListAdapter[] adapters;
	private TypeTabLayout tab;
	private String module_name;
	private ImageView img_back;
	private ActivitesBLImpl service;
	
	/**
	 * Runs on the main thread and receives every task result: code 0 carries the type list, 1 a
	 * count, 2 a page of items, and 1000 an error text.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Replies with codes 1 and 2 carry the requesting page in arg1 and are handled for it.
			int shownPos = tempPos;
			if(msg.what==1||msg.what==2){
				tempPos = msg.arg1;
			}
			switch(msg.what){
				case 0:
					if(msg.obj!=null){
						newsTypes = (List<ActivitesType>)msg.obj;
						if(newsTypes.size()>0){
							none_content.setVisibility(View.GONE);
							typeLayout.setVisibility(View.VISIBLE);
							// Order matters: the arrays from initData and the pages from
							// setViewPageList must exist before the count reply indexes into them.
							initTypeLayout();
							initData();
							setViewPageList();
							getCountByType();
						}else{
							// An empty type list hides the tabs and shows the no-data layout
							// without building any page.
							typeLayout.setVisibility(View.GONE);
							showNoneLayout(none_content,"noneData");
						}
					}
					break;
				case 1://根据类型统计数据总数返回
					// tempPos holds the requesting page here, so the value is stored on that
					// page even if the user switched pages while the request was pending.
					counts[tempPos]= (Integer)msg.obj;
					if(counts[tempPos]!=0){
						vessel.get(tempPos).findViewById(R.id.news_list).setVisibility(View.VISIBLE);
						vessel.get(tempPos).findViewById(R.id.none_content).setVisibility(View.GONE);
						
						// Rounds up to whole pages: 12 items at 5 per page give 12/5+1 = 3 pages,
						// while 10 items give exactly 2.
						if(counts[tempPos]%pageSize==0){
							totalpages[tempPos]=counts[tempPos]/pageSize;
						}else{
							totalpages[tempPos]=counts[tempPos]/pageSize+1;
						}
						// A footer is added only when more pages exist than the current one, e.g.
						// 3 pages with currentPages at 1.
						if(totalpages[tempPos]>currentPages[tempPos]){
							addFooterView();
						}
						
						// Marks the coming reply as a first load, so case 2 keeps the footer added
						// above.
						isFirstLoad[tempPos]=true;
						// Runs while tempPos is still the requesting page, so the list task
						// records that same page.
						getNewsListByType();
					}else{
						// A zero count shows the page's own empty view and requests no list.
						closeDialog();	
						vessel.get(tempPos).findViewById(R.id.news_list).setVisibility(View.GONE);
						vessel.get(tempPos).findViewById(R.id.none_content).setVisibility(View.VISIBLE);
					}
					break;
				case 2: //获取新闻列表返回
					closeDialog();
					// Items are stored by type code, so the first reply's list becomes the map
					// entry and later replies extend it.
					String typeCode = newsTypes.get(tempPos).getDm();
					if(newsMapData.get(typeCode)!=null){
						newsMapData.get(typeCode).addAll((List<Activites>)msg.obj);
					}else{
						newsMapData.put(typeCode, (List<Activites>)msg.obj);
					}
					
					// The adapter is created once per page with the first reply's list, the same
					// object stored in the map above; later replies only refresh it.
					if(adapters[tempPos] != null){
						adapters[tempPos].notifyDataSetChanged();
					}else{
						adapters[tempPos]= new ActivitesListAdapter(ActivitesListVC.this, (List<Activites>)msg.obj);
						listViews[tempPos].setAdapter(adapters[tempPos]);
					}
						
					if(!isFirstLoad[tempPos]){//判断是否第一次加载
						listViews[tempPos].removeFooterView(footerViews[tempPos]);//移除脚步
						footerViews[tempPos].setVisibility(View.GONE);//隐藏脚步
					}
					
					isReflesh[tempPos]= false;//创建了adapter后才可以进行下一次刷新操作
					break;
				case 1000:
					closeDialog();
					if(msg.obj!=null){
						String code = ActivitesListVC.this.getResources().getString(R.string.load_error);
						// Shows the error text as given, except that the generic load-error text
						// is replaced by the load-data-error text.
						if(!code.equals(msg.obj.toString())){
							ToastUtil.showMsg(context,msg.obj.toString());
						}else{
							ToastUtil.showMsg(context,ActivitesListVC.this.getResources().getString(R.string.load_data_error));
						}
					}
					break;
			}
			
			// Restoring the shown page keeps tempPos pointing at the visible page for scrolling
			// and tab taps.
			tempPos = shownPos;
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activites_list);
		context = ActivitesListVC.this;
		service = new ActivitesBLImpl(handler,context);
		module_name = getIntent().getStringExtra("module_name");
		
		initView();
		setListener();
		// Starts the chain: type list reply, then the count, then the first page.
		getNewsType();
	}
	/**
	 * 获取活动类型列表
	 */
	private void getNewsType(){
		GetNewsTypeTask task = new GetNewsTypeTask();
		task.execute();
	}
	/**
	 * 按当前类型分页获取列表
	 */
	protected void getNewsListByType() {
		GetNewsListTask task = new GetNewsListTask();
		// Sends the type code, the current page number of tempPos's type and the page size as
		// strings, matching the String casts in GetNewsListTask.
		task.execute(newsTypes.get(tempPos).getDm(),currentPages[tempPos]+"",pageSize+"");
	}

	/**
	 * 根据标签获取记录总数
	 */
	private void getCountByType() {
		GetCountTask task = new GetCountTask();
		task.execute(newsTypes.get(tempPos).getDm());
	}
	/**
	 * 监听事件
	 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener(){ 
		    public void onClick(View v) {  
		    	finish();
		    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		    }
		});  
		
		img_search.setOnClickListener(new View.OnClickListener(){ 
		    public void onClick(View v) {  
		    	Intent intent = new Intent(context,SearchVC.class);
				intent.putExtra("module_name", module_name);
				startActivity(intent);	
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		    }
		});
	}
	/**
	 * 初始化组件
	 */
	private void initView() {
		typeLayout = (LinearLayout)findViewById(R.id.category_layout);
		
		img_back = (ImageView) findViewById(R.id.img_back);
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to a fixed title when no module name was passed or it is empty.
		module_name_txt.setText(module_name==null||module_name.equals("")?"校园活动":module_name);
		img_search = (ImageButton) findViewById(R.id.img_search);
		none_content = (LinearLayout)findViewById(R.id.none_activities_list);
	}
	/**
	 * 初始化viewpager
	 */
	private void setViewPageList() {
		vp = (ViewPager)findViewById(R.id.viewpagerLayout);
		// Sizes the page arrays from newsTypes, so index i of views, listViews, adapters and
		// vessel all belong to type i.
		views = new View[newsTypes.size()];
		listViews = new ListView[newsTypes.size()];
		adapters = new ActivitesListAdapter[newsTypes.size()];
		for(int i=0;i<newsTypes.size();i++){
			views[i] = getLayoutInflater().inflate(R.layout.activites_listview, null);
			listViews[i] = (ListView) views[i].findViewById(R.id.news_list);
			// Every list shares one scroll listener, which acts on tempPos rather than on the list
			// it is given.
			listViews[i].setOnScrollListener(mScrollListener);
			vessel.add(views[i]);
		}
		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		vp.setCurrentItem(tempPos);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * 初始化顶部类别
	 */
	protected void initTypeLayout() {
		// The tab bar appears only with two or more types; with one, the pager holds a single page
		// and no tabs.
		if(newsTypes.size()>1){
			typeLayout.setVisibility(View.VISIBLE);
			tab = new TypeTabLayout(context, getTypeArray());
			typeLayout.addView(tab);
			
			tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Moving the pager fires onPageSelected, which updates the tab highlight and
					// loads the page if needed.
					if(tempPos != position){
						vp.setCurrentItem(position);
					}
				}
			});
		}else{
			typeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 类别名称
	 */
	private List<String> getTypeArray() {
		List<String> arr = new ArrayList<String>();
		// Labels come from getMc() in type order, so tab i matches pager page i.
		for(int i=0;i<newsTypes.size();i++){
			arr.add(newsTypes.get(i).getMc());
		}
		return arr;
	}
	/**
	 * 返回键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen with a slide-out animation; the event still
		// goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 加载对话框
	 */
	private void showLoadDialog() {
		// A new dialog is made on each call; the user can dismiss it with back but not by tapping
		// outside.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	/**
	 * 初始化异步加载列表数据
	 */
	protected void initData() {
		currentPages = new Integer[newsTypes.size()];
		totalpages = new Integer[newsTypes.size()];
		isFirstLoad = new boolean[newsTypes.size()];
		isReflesh = new boolean[newsTypes.size()];
		footerViews = new FootViewLinearLayout[newsTypes.size()];
		counts = new Integer[newsTypes.size()];
		// Integer arrays start as null, so the counters are set here; counts is not set and stays
		// null until a count reply arrives.
		for(int i=0;i<currentPages.length;i++){
			totalpages[i]=0;
			currentPages[i]=1;
			isFirstLoad[i]=true;
			isReflesh[i]=false;
		}
	}
	/**
	 * 关闭加载对话框
	 */
	protected void closeDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}
	
	/**
	 * Serves the prebuilt views in vessel: instantiateItem adds the view and returns it as the
	 * page key, so isViewFromObject is an identity check; saveState returns null, so no pager
	 * state is kept.
	 */
	class MyPagerAdapter extends PagerAdapter{
		@Override  
	    public void destroyItem(View container, int position, Object object) {
	        Log.d("k", "destroyItem");
	        ((ViewPager) container).removeView(vessel.get(position));
	    }  
	    @Override  
	    public void finishUpdate(View container) {
	        Log.d("k", "finishUpdate");
	    }
	    @Override  
	    public int getCount() {
	        Log.d("k", "getCount");
	        return vessel.size();
	    }  
	    @Override  
	    public Object instantiateItem(View container, int position) {
	        Log.d("k", "instantiateItem");
	        ((ViewPager) container).addView(vessel.get(position), 0);
	        return vessel.get(position);
	    }  
	    @Override  
	    public boolean isViewFromObject(View view, Object object) {
	        Log.d("k", "isViewFromObject");
	        return view == object;
	    }
	    @Override  
	    public void restoreState(Parcelable state, ClassLoader loader) {
	        Log.d("k", "restoreState");
	    }
	    @Override  
	    public Parcelable saveState() {
	        Log.d("k", "saveState");
	        return null;
	    }  
	    @Override  
	    public void startUpdate(View container) {
	        Log.d("k", "startUpdate");
	    }  
	} 
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Scrolls the tab strip to COLUMNWIDTH times the page index, then marks that tab as
			// selected.
			if(tab != null){
				tab.horizontalScrollView.scrollTo(tab.COLUMNWIDTH*position, tab.horizontalScrollView.getHeight());
				tab.titleAdapter.changeStatus(position);
				tab.titleAdapter.notifyDataSetChanged();
			}
			tempPos = position;
			// Loads a page only on its first visit, with no adapter and no count yet; a page whose
			// count was zero keeps that count and is not requested again.
			if(adapters[tempPos] == null && counts[tempPos] == null){
				showLoadDialog();		
				getCountByType();
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	}
	
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		/**
		 * 滚动状态改变时调用
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Returns early while the shown page has no adapter yet, e.g. before its first reply.
			if(adapters[tempPos] == null){
				return;
			}
			// The adapter is set busy only while flinging; idle and touch scrolling clear the flag
			// before the refresh below.
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapters[tempPos].setFlagBusy(false);  
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapters[tempPos].setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapters[tempPos].setFlagBusy(true);
					break;
			}
			//执行数据绑定
			adapters[tempPos].notifyDataSetChanged();
		}
		/**
		 * 在滚动的时候调用
		 * firstVisibleItem - 当前能看见的第一个列表项ID
		 * visibleItemCount - 当前能看见的列表项个数
		 * totalItemCount    - 列表项的总数
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Loads the next page when the last row is visible, the list is not empty, more pages
			// remain and no next-page request is pending; e.g. 6 rows with rows 0 to 5 visible on
			// page 1 of 3 triggers page 2.
			if((firstVisibleItem+visibleItemCount)== totalItemCount && totalItemCount != 0 && currentPages[tempPos].intValue()<totalpages[tempPos].intValue() && isReflesh[tempPos]==false){
				isReflesh[tempPos]=true;
				addFooterView();//向listView底部添加加载布局
				footerViews[tempPos].setVisibility(View.VISIBLE);
				// The page number rises before the request, because getNewsListByType sends
				// currentPages as it stands.
				currentPages[tempPos]++;
				isFirstLoad[tempPos] = false; //加载更多
				getNewsListByType();
			}
		}
	};
	
	/**
	 * 向listView底部添加加载布局
	 */
	public void addFooterView(){
		// One footer per page is created on first need and added only if the list has none, so
		// repeated calls do not stack footers; init() runs on every call.
		if(footerViews[tempPos] == null){
			footerViews[tempPos] = new FootViewLinearLayout(this);
		}
		if(listViews[tempPos].getFooterViewsCount() == 0){
			listViews[tempPos].addFooterView(footerViews[tempPos]);
		}
		footerViews[tempPos].init();
	}
	
	private void showNoneLayout(View noneDataLayout,String cmd) {
		// The command picks the image and text; any other value leaves them as they are and only
		// shows the layout. The views are looked up on the whole screen, not inside
		// noneDataLayout.
		if("noneData".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		}else if("serviceError".equals(cmd)){
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}

		noneDataLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取新闻类型
	 */
	public class GetNewsTypeTask extends AsyncTask<Object, Integer, List<ActivitesType>> {
		@Override
		protected List<ActivitesType> doInBackground(Object... params) {
			// Passes null params; the reply goes out as code 0 even when the result is null, which
			// case 0 then ignores.
			return service.getTypeList(null);
		}
		
		@Override
		protected void onPostExecute(List<ActivitesType> result) {
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	/**
	 * 通过类型获取记录数
	 */
	public class GetCountTask extends AsyncTask<Object, Integer, Integer> {
		/**
		 * Captured when the task is built on the main thread, so the reply carries the page that
		 * asked even if tempPos has changed since.
		 */
		private final int position = tempPos;
		@Override
		protected Integer doInBackground(Object... args) {
			String typeId = (String)args[0];
			
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("type", typeId);
			
			return service.getTypeCount(params);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// The page goes in arg1, which handleMessage swaps into tempPos for codes 1 and 2.
			Message msg = handler.obtainMessage(1, position, 0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	/**
	 * 通过类型获取列表
	 */
	public class GetNewsListTask extends AsyncTask<Object, Integer, List<Activites>> {
		/**
		 * Same capture as in GetCountTask; for first pages it is the page held in tempPos during
		 * the count reply.
		 */
		private final int position = tempPos;
		@Override
		protected List<Activites> doInBackground(Object... args) {
			String typeId = (String)args[0];
			String currentPage = (String)args[1];
			// Arguments arrive as strings in the order type code, page number, page size.
			String pageSize = (String)args[2];
			
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("type", typeId);
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
			
			return service.getListByType(params);
		}
		
		@Override
		protected void onPostExecute(List<Activites> result) {
			Message msg = handler.obtainMessage(2, position, 0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	@Override
	public String getPageName() {
		return null;
	}
	
}
