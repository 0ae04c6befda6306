/*
 * Shows a user's arrears (tab 0) and payment history (tab 1) as two swipeable pull-to-refresh
 * lists, each paged separately with pageSize 10. Every per-tab array is indexed by tab number, but
 * the handler codes are swapped: message 1 carries arrears and message 0 carries history. onCreate
 * loads only arrears; history is first requested when tab 1 is selected. A pull-down clears a tab
 * and asks for page 1, and loading more raises that tab's page and appends the reply.
 * GetArrearList and GetChargeList fetch pages on a worker thread and post them to the handler.
 */
package module.lyyd.charge;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;
import common.widget.TypeTabLayout;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.charge.adapter.ChargeListViewAdapter;
import module.lyyd.charge.data.ChargeBLImpl;
import module.lyyd.charge.entity.ChargeInfo;

/**
 * 我的缴费入口
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class ChargeListVC extends BaseVC {

	private Context context;
	private CommonViewTitle head;  // 标题
	// Each array holds one entry per tab: index 0 arrears, index 1 history.
	private PullToRefreshListView[] mPullListView;
	private ListView[] charge_listview;
	private ChargeListViewAdapter[] adapter;
	private LinearLayout[] none_linear;
	private ImageView[] none_image;
	private TextView[] none_text;
	private String userName;
	private LoadingView loadDialog;
	private ChargeBLImpl service;
	private TypeTabLayout tab;
	private LinearLayout typeLayout;
	private MyPagerAdapter myAdapter;
	private String moduleName;
	protected int pos;
	private ViewPager vp;
	private View[] views;
	// Format of the "last updated" label shown on a list after a successful load.
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	protected List<ChargeInfo> chargeList = new ArrayList<ChargeInfo>();  // 缴费历史
	protected List<ChargeInfo> arrearList = new ArrayList<ChargeInfo>();  // 欠费记录
	private List<View> vessel = new ArrayList<View>();
	public String[] TAB_STR = { "欠费", "已交" };
	// One-based page number per tab, sent with each request.
	private int[] currentPage = {1,1};
	private int pageSize = 10;

	// Code 0 fills tab 1 (history), code 1 fills tab 0 (arrears), and 1000 only shows a toast.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:  // 获取缴费历史
				if (msg.obj != null) {
					// Pull-down clears the list before requesting page 1, so appending here never
					// duplicates a refreshed page.
					chargeList.addAll((List<ChargeInfo>) msg.obj);
					// chargeList is never null, so only its size decides the branch; an empty
					// later page keeps the rows already shown.
					if(chargeList != null && chargeList.size() > 0){
						showNoneLayout(mPullListView[1],none_linear[1], "Data", 1);
						if (adapter[1] == null) {
							adapter[1] = new ChargeListViewAdapter(context,
									chargeList,1);
							charge_listview[1].setAdapter(adapter[1]);
						} else {
							adapter[1].notifyDataSetChanged();
						}
						mPullListView[1].onPullDownRefreshComplete();
						mPullListView[1].onPullUpRefreshComplete();
						// A page shorter than the page size is the last one.
						mPullListView[1].setHasMoreData(((List<ChargeInfo>) msg.obj).size() >= pageSize);
						setLastUpdateTime(1);
					}else{
						// Reached only when page 1 itself came back empty.
						showNoneLayout(mPullListView[1],none_linear[1], "noneData", 1);
					}
				} else {
					// A failed pull-up goes back to the last page loaded; pages already shown stay.
					if (currentPage[1] > 1) {
						currentPage[1]--;
					}
					if (chargeList.size() == 0) {
						// No adapter, so selecting the tab again reloads it.
						adapter[1] = null;
						showNoneLayout(mPullListView[1],none_linear[1], "serviceError", 1);
					}
					mPullListView[1].onPullDownRefreshComplete();
					mPullListView[1].onPullUpRefreshComplete();
				}
				closeDialog();
				break;
			case 1:  // 获取欠费记录
				if (msg.obj != null) {
					arrearList.addAll((List<ChargeInfo>) msg.obj);
					// Same handling as history, applied to tab 0.
					if(arrearList != null && arrearList.size() > 0){
						showNoneLayout(mPullListView[0],none_linear[0], "Data", 0);
						if (adapter[0] == null) {
							adapter[0] = new ChargeListViewAdapter(context,
									arrearList,0);
							charge_listview[0].setAdapter(adapter[0]);
						} else {
							adapter[0].notifyDataSetChanged();
						}
						mPullListView[0].onPullDownRefreshComplete();
						mPullListView[0].onPullUpRefreshComplete();
						// With pages of 10, 10 and 3 rows, the third reply gives 3 >= 10 false, so
						// no further load is offered.
						mPullListView[0].setHasMoreData(((List<ChargeInfo>) msg.obj).size() >= pageSize);
						setLastUpdateTime(0);
					}else{
						showNoneLayout(mPullListView[0],none_linear[0], "noneData", 0);
					}
				} else {
					if (currentPage[0] > 1) {
						currentPage[0]--;
					}
					if (arrearList.size() == 0) {
						adapter[0] = null;
						showNoneLayout(mPullListView[0],none_linear[0], "serviceError", 0);
					}
					mPullListView[0].onPullDownRefreshComplete();
					mPullListView[0].onPullUpRefreshComplete();
				}
				closeDialog();
				break;
			// Only a toast is shown; the lists and their layouts are left as they were.
			case 1000:
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context,
								msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources()
								.getString(R.string.load_data_error));
					}
				}
				closeDialog();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		moduleName  = getIntent().getStringExtra("module_name");
		service = new ChargeBLImpl(handler, context);
		initViews();
		setListeners();
		// Only the arrears tab is loaded here; tab 1 waits for onPageSelected.
		getArrearList();
	}
	
	private void initViews() {
        head = (CommonViewTitle) findViewById(R.id.ChargeTitle);
        head.addLeftText(0, 0, R.drawable.common_back, 1, "");
        // Only a null extra falls back to the default title; an empty string is shown as is.
        head.addCenterText(0, 21, R.id.none, moduleName==null ? "我的缴费" : moduleName);
		typeLayout = (LinearLayout) findViewById(R.id.charge_layout);
		initTypeLayout();
		initViewPage();	
	}
	
	private void getChargeList(){
		// Each request opens a new loading dialog, stored in loadDialog, which the handler closes.
		showLoadDialog();
		GetChargeList getChargeList = new GetChargeList();
		getChargeList.execute(new Object[] {userName, currentPage[1], pageSize});
	}
	
	private void getArrearList(){
		showLoadDialog();
		GetArrearList getArrearList = new GetArrearList();
		getArrearList.execute(new Object[] {userName, currentPage[0], pageSize});
	}
	
	protected void initTypeLayout() {
		typeLayout.setVisibility(View.VISIBLE);
		tab = new TypeTabLayout(context, getTypeArray());
		typeLayout.addView(tab);
		
		tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Moving the pager triggers MyOnPageChangeListener, which updates pos and the tab
				// strip; tapping the current tab does nothing.
				if (ChargeListVC.this.pos != position) {

					vp.setCurrentItem(position);
				}
			}

		});

	}

	private void initViewPage() {

		vp = (ViewPager) findViewById(R.id.viewpagerLayout);
		// All per-tab arrays take their length from TAB_STR, so adding a tab label sizes every
		// array to match.
		views = new View[TAB_STR.length];
		mPullListView = new PullToRefreshListView[TAB_STR.length];
		charge_listview = new ListView[TAB_STR.length];
		adapter = new ChargeListViewAdapter[TAB_STR.length];
		none_linear = new LinearLayout[TAB_STR.length];
		none_image = new ImageView[TAB_STR.length];
		none_text = new TextView[TAB_STR.length];

		for (int i = 0; i < TAB_STR.length; i++) {

			views[i] = getLayoutInflater().inflate(R.layout.charge_listview_item, null);
			mPullListView[i] = (PullToRefreshListView) views[i].findViewById(R.id.charge_listview);
			// Loading more is driven by scrolling rather than by a pull gesture at the list's end.
			mPullListView[i].setPullLoadEnabled(false);
			mPullListView[i].setScrollLoadEnabled(true);
			charge_listview[i] = mPullListView[i].getRefreshableView();
			charge_listview[i].setDividerHeight(0);
			charge_listview[i].setCacheColorHint(0);
			none_linear[i] = (LinearLayout) views[i].findViewById(R.id.none_charge_list);
			none_image[i] = (ImageView) views[i].findViewById(R.id.common_none_image);
			none_text[i] = (TextView) views[i].findViewById(R.id.common_none_text);
			// vessel keeps the page views in tab order for MyPagerAdapter.
			vessel.add(views[i]);
		}

		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		vp.setCurrentItem(0);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void setListeners() {
		mPullListView[0].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing before resetting the page makes the page-1 reply replace the old rows;
				// the notify empties the list at once.
				arrearList.clear();
				if (adapter[0] != null) {
					adapter[0].notifyDataSetChanged();
				}
				currentPage[0] = 1;
				getArrearList();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Raised before the request; a null reply lowers it again in the handler.
				currentPage[0]++;
				getArrearList();
			}
		
		});
		
		mPullListView[1].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				chargeList.clear();
				if (adapter[1] != null) {
					adapter[1].notifyDataSetChanged();
				}
				currentPage[1] = 1;
				getChargeList();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				currentPage[1]++;
				getChargeList();
			}
		
		});
		
	}
	
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog(){
	    	if (loadDialog != null && loadDialog.isShowing()) {
	    		loadDialog.dismiss();
			}
	 }
	
    private void setLastUpdateTime(int pos) {
		
    	// For example, a load finishing at 14:05 on the 3rd of March is labelled 03-03 14:05.
    	String text = formatDateTime(System.currentTimeMillis());
		mPullListView[pos].setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		
		// A zero time gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// pos is read by the tab click listener to skip selecting the current page.
			pos = position;

			// 选中后将标签栏滚动到对应位置
			if (tab != null) {

				// Scrolls the tab strip so the selected label, at COLUMNWIDTH times its index, is
				// brought into view.
				tab.horizontalScrollView.scrollTo(tab.COLUMNWIDTH * position,
						tab.horizontalScrollView.getHeight());

				tab.titleAdapter.changeStatus(position);
				tab.titleAdapter.notifyDataSetChanged();
			}
			
			// A null adapter means the tab was never loaded or failed with nothing shown, so
			// selecting it retries page 1.
			if(adapter[0] == null && pos == 0){
				getArrearList();
			}
			
			if(adapter[1] == null && pos == 1){
				getChargeList();
			}
			
			// While either tab still lacks an adapter, the dialog is left for the handler to
			// close.
			if(adapter[0] == null || adapter[1] == null){
				return;
			}

			closeDialog();
		}

	}

	// Serves the fixed views in vessel; instantiateItem returns the view itself, so
	// isViewFromObject compares by identity.
	class MyPagerAdapter extends PagerAdapter {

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
		public boolean isViewFromObject(View container, Object object) {

			Log.d("k", "isViewFromObject");
			return container == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

			Log.d("k", "restoreState");
		}

		@Override
		public Parcelable saveState() {

			Log.d("k", "saveState");
			// No pager state is saved.
			return null;
		}

		@Override
		public void startUpdate(View container) {

			Log.d("k", "startUpdate");
		}

	}

	private List<String> getTypeArray() {

		// Copies TAB_STR into the list form TypeTabLayout takes.
		List<String> arr = new ArrayList<String>();

		for (String str : TAB_STR) {
			arr.add(str);
		}

		return arr;
	}
	
	// cmd is "noneData", "serviceError" or "Data"; any other value changes nothing. index picks
	// the tab whose image and text are set.
	private void showNoneLayout(View DataLayout,View noneDataLayout,String cmd,int index){
		if("noneData".equals(cmd)){
			none_image[index].setBackgroundResource(R.drawable.none_content);
			none_text[index].setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if("serviceError".equals(cmd)){
			none_image[index].setBackgroundResource(R.drawable.service_error);
			none_text[index].setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if("Data".equals(cmd)){
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes with the slide animation; the event
		// still goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 获取缴费历史
	 */
	public class GetChargeList extends AsyncTask<Object, Integer, List<ChargeInfo>>{

		@Override
		protected List<ChargeInfo> doInBackground(Object... params) {
			// Parameters arrive in the order user name, page, page size, as built by
			// getChargeList.
			String user = (String) params[0];
			int currentPage = (Integer) params[1];
			int pageSize = (Integer) params[2];
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("userName", user);
			values.put("currentPage", currentPage );
			values.put("pageSize", pageSize );
			return service.getChargeList(values);
		}

		@Override
		protected void onPostExecute(List<ChargeInfo> result) {
			super.onPostExecute(result);
			// Null is forwarded too, so the handler can roll back the page and show the error
			// layout.
			Message msg =handler.obtainMessage(0, result);
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * 获取欠费列表
	 */
	public class GetArrearList extends AsyncTask<Object, Integer, List<ChargeInfo>>{

		@Override
		protected List<ChargeInfo> doInBackground(Object... params) {
			// Same parameter order as GetChargeList, built by getArrearList.
			String user = (String) params[0];
			int currentPage = (Integer) params[1];
			int pageSize = (Integer) params[2];
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("userName", user);
			values.put("currentPage", currentPage );
			values.put("pageSize", pageSize );
			return service.getArrearList(values);
		}

		@Override
		protected void onPostExecute(List<ChargeInfo> result) {
			super.onPostExecute(result);
			// Code 1 sends the reply to the arrears tab.
			Message msg =handler.obtainMessage(1, result);
			handler.sendMessage(msg);
		}
		
	}

	@Override
	public String getPageName() {
		
		return "charge";
	}
}
