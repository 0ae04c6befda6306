/*
 * Shows the meetings for the userName passed in the intent across the current Sunday-to-Saturday
 * week, as seven swipeable pages, one per day, with a matching row of day tabs. onCreate builds
 * the tabs and pages, shows a loading dialog and starts GetListTask. That task fetches the week
 * through WeekPlanBLImpl off the main thread and posts the result to handler as message 0. The
 * handler saves the week in weekplans and fills only the selected page. Other pages are filled the
 * first time they are selected. pos is the shared index of the selected day, and getDAYStr, setDay
 * and every per-day array depend on it.
 */
package module.lyoayd.weekplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 周会议-周程控制层类
 */
public class WeekPlanVC extends BaseVC {
	
	private Context context;
	private ImageView imgBack;
	private TextView module_text;
	private LoadingView loadDialog;

	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one. Its length sets the page count
	 * in initViewPager.
	 */
	public String[] dayStr=new String[]{"日","一","二","三","四","五","六"};
	private LinearLayout typeLayout;
	private LinearLayout[] btns=new LinearLayout[7];
	/**
	 * Holds the page views in day order; MyPagerAdapter adds and removes these same objects.
	 */
	private List<View> vessel = new ArrayList<View>();
	private ListView[] listviews=new ListView[7];
	private TextView[] dayOfMonth=new TextView[7];
	private TextView[] months=new TextView[7];
	private TextView[] num=new TextView[7];
	/**
	 * Produces the date strings that are matched against DatePlanInfo dates, and that setDay cuts
	 * apart by fixed position.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	Calendar calendar=Calendar.getInstance();
	private LinearLayout[] tab_txts;
	private ViewPager vp;
	private MyPagerAdapter myAdapter;
	private PlanAdapter [] adapters=new PlanAdapter[7];
	/**
	 * Shared list for the current page. The handler refills it in place, so an adapter already
	 * bound to it sees the change through notifyDataSetChanged.
	 */
	private ArrayList<PlanInfo> tempList= new ArrayList<PlanInfo>();
	/**
	 * Null until the first handler message arrives; getTempList returns an empty list while it is
	 * null.
	 */
	protected List<DatePlanInfo> weekplans;
	int pos;
	public String userName;
	private String module_name;
	public static String XNXQ="2014年第1学期";
	private ImageButton month_plan_btn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekplan_plan_oa);
		userName=this.getIntent().getStringExtra("userName");
		module_name=this.getIntent().getStringExtra("module_name");
		
		context=this;
		
		calendar.setTime(new Date());
		// Sunday gives 0 and Saturday gives 6, matching the index of the page and tab for today.
		today=calendar.get(Calendar.DAY_OF_WEEK)-1;
		pos=today;
		
		
		// The views must exist before the fetch starts, because the handler writes into vessel,
		// listviews and num.
		initView();
	  showLoadDialog();
		initData();
	}
	private int today;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}

		// Back is still passed to super even after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

	
	
	
	private void showLoadDialog() {
		loadDialog=new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	
	protected void closeDialog() {
		if (loadDialog != null) {
			if (loadDialog.isShowing()) {
				loadDialog.dismiss();
			}
		}
	}
	//获取本周日程数据
		private void initData(){
			
			GetListTask task = new GetListTask();
			task.execute();
			
		}
	
	/**
	 * Serves pages that already exist rather than inflating them. instantiateItem adds the stored
	 * view and returns it as its own key, which is why isViewFromObject compares by identity.
	 * saveState returns null, so the pager keeps no state of its own.
	 */
	class  MyPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager)container).removeView(vessel.get(position));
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
			((ViewPager)container).addView(vessel.get(position),0);
			return vessel.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return view==object;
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
	
	private void initView(){
		module_text=(TextView)findViewById(R.id.module_name_txt);
		module_text.setText(module_name==null?"周程会议":module_name);
		imgBack=(ImageView)findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				WeekPlanVC.this.finish();
				WeekPlanVC.this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		
		typeLayout = (LinearLayout) findViewById(R.id.category_layout);
		month_plan_btn = (ImageButton) findViewById(R.id.month_plan_btn);
		month_plan_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(context,MonthPlanVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("module_name", module_name);
				startActivity(intent);
				WeekPlanVC.this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		initType();
		vp = (ViewPager) findViewById(R.id.viewpagerLayout);
		initViewPager();
	}
	
	private void initType() {
		typeLayout.removeAllViews();
		tab_txts = new LinearLayout[7];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < 7; i++) {
			tab_txts[i] = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.weekplan_day_tab_item_oa, null);
			tab_txts[i].setLayoutParams(lp);
			final 	TextView text = (TextView) tab_txts[i].findViewById(R.id.type_tab_text);
			text.setText(dayStr[i]);
			text.setTag(i);
			// Only the tab at the starting pos is highlighted; after that, updateDaysBg moves the
			// highlight.
			if (i == pos) {
				tab_txts[i].setBackgroundColor(Color.RED);
				text.setTextColor(Color.parseColor("#ffffff"));
			} else {
				tab_txts[i].setBackgroundColor(Color.TRANSPARENT);
				text.setTextColor(Color.parseColor("#848484"));
			}
			typeLayout.addView(tab_txts[i]);
			final int index=i;
			tab_txts[i].setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					int textTag=(Integer) text.getTag();
					// setCurrentItem fires onPageSelected, which moves the highlight and loads the
					// day. Tapping the current tab does nothing.
					if(pos!=textTag){
					vp.setCurrentItem(index);
					}
				}
			});
		}
	}
	
	
	private void initViewPager() {
		adapters=new PlanAdapter[dayStr.length];
		for(int i=0;i<dayStr.length;i++){
			View v = getLayoutInflater().inflate(R.layout.weekplan_listview_oa,
					null);
			listviews[i]=(ListView) v.findViewById(R.id.weekplan_listview);
			dayOfMonth[i]=(TextView) v.findViewById(R.id.day_txt);
			months[i]=(TextView) v.findViewById(R.id.month_txt);
			((TextView) v.findViewById(R.id.xn_txt)).setText(XNXQ);
			num[i]=(TextView) v.findViewById(R.id.num_txt);
			vessel.add(v);
		}
		
		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		// This runs before the listener is attached, so no onPageSelected fires for the first
		// page; the handler fills that page instead.
		vp.setCurrentItem(pos);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Uses the old pos to clear the previous tab, so it has to run before pos is updated.
	 */
	protected void updateDaysBg(int index) {
		tab_txts[index].setBackgroundColor(Color.RED);
		tab_txts[pos].setBackgroundColor(Color.TRANSPARENT);
		((TextView) tab_txts[index].findViewById(R.id.type_tab_text)).setTextColor(Color.parseColor("#ffffff"));
		((TextView) tab_txts[pos].findViewById(R.id.type_tab_text)).setTextColor(Color.parseColor("#848484"));
		
	}

	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeDialog();
				// A null result means the fetch failed or returned nothing, and only the failure
				// toast is shown.
				if(msg.obj!=null) {
				weekplans=(List<DatePlanInfo>) msg.obj;
				
				// Only the page at pos is filled here. If the user swiped while loading, other
				// pages whose adapter is still null are filled when they are selected.
				LinearLayout none=((LinearLayout)vessel.get(pos).findViewById(R.id.none));
				//获取当前选择的日期到tempList
				String selectDay=getDAYStr();
				setDay(selectDay);//设置日期
				// An empty week shows the "no plans" view on the current page and skips the
				// per-day lookup.
				if(weekplans.size()==0){
					ToastUtil.showMsg(context, "本周无日程安排");
					listviews[pos].setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
					((TextView)vessel.get(pos).findViewById(R.id.none_text)).setText("没有日程安排!");
				}
				else{
					tempList.clear();
					tempList.addAll(getTempList(selectDay));
					
					if(tempList.size()>0){
						listviews[pos].setVisibility(View.VISIBLE);
						none.setVisibility(View.GONE);
						// The first load creates an adapter bound to tempList. Later loads reuse
						// it, because tempList was refilled in place.
						if(adapters[pos]==null){
							adapters[pos] = new PlanAdapter(WeekPlanVC.this, tempList);
							listviews[pos].setAdapter(adapters[pos]);
						}else
						{
							adapters[pos].notifyDataSetChanged();
						}
						
					}else{
						listviews[pos].setVisibility(View.GONE);
						none.setVisibility(View.VISIBLE);
						((TextView)vessel.get(pos).findViewById(R.id.none_text)).setText("无日程安排!");
					}
					
				}
				
				// When the week list is empty, tempList is left as it was. On a first load that is
				// the empty list, so the count shows 0.
				num[pos].setText("今天有【"+tempList.size()+"】个会议");
				}else
				ToastUtil.showMsg(context, "获取数据失败");
				break;
			default:
				break;
		}
	}};

	/**
	 * Returns the plans of the first DatePlanInfo whose date equals the string, or an empty list
	 * if there is no match or no data yet.
	 */
	protected  ArrayList<PlanInfo> getTempList(String posDateStr) {
		ArrayList<PlanInfo> list=new ArrayList<PlanInfo>();
		if(weekplans!=null&&weekplans.size()!=0){
			
			for(DatePlanInfo planInfo:weekplans ){
				if(planInfo.getDate().equals(posDateStr)){
					list.addAll(planInfo.getPlanList());
					break;
				}
			}
		}
		return list;
	}
	

	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			updateDaysBg(position);
			pos = position;
			// Each page is built once, when its adapter is still null. A page with no plans never
			// gets an adapter, so it is rebuilt each time it is selected, which also catches data
			// that arrived after an earlier visit.
			if(adapters[pos]==null){
				// A new list for this page's adapter, so earlier pages keep their own days' plans.
				tempList = new ArrayList<PlanInfo>();
				String selectDay=getDAYStr();
				setDay(selectDay);
				tempList.addAll(getTempList(selectDay));
				num[pos].setText("今天有【"+tempList.size()+"】个会议");
				
				LinearLayout none=((LinearLayout)vessel.get(pos).findViewById(R.id.none));
				if(tempList.size()>0){
					none.setVisibility(View.GONE);
					listviews[pos].setVisibility(View.VISIBLE);
					adapters[pos] = new PlanAdapter(WeekPlanVC.this, tempList);
					listviews[pos].setAdapter(adapters[pos]);
				}else{
					none.setVisibility(View.VISIBLE);
					((TextView)vessel.get(pos).findViewById(R.id.none_text)).setText("无日程安排!");
					listviews[pos].setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
	}
	

	public String getDAYStr(){
		
		// A new calendar set to the current time, so the result does not depend on earlier calls.
		calendar = new GregorianCalendar();
		calendar.setTime(new Date());

		
		
		// The offset is the distance from today within the week. If today is Wednesday (3) and pos
		// is 5, two days are added, giving Friday's date in yyyy-MM-dd.
		calendar.add(Calendar.DATE, pos-today);
		Date posDate = calendar.getTime();
		
		
		
		 String posDateStr = sdf.format(posDate);
		 return posDateStr;
	}
	
	public void setDay(String selectDay){
		
		// The fixed offsets assume the yyyy-MM-dd format from sdf. parseInt drops leading zeros,
		// so month "09" and day "03" are shown as 9 and 3.
		String year=selectDay.substring(0,4);
		String month=selectDay.substring(5,7);
		String day=selectDay.substring(8,10);
		dayOfMonth[pos].setText(""+Integer.parseInt(day));
		months[pos].setText(year+"年"+Integer.parseInt(month)+"月");
	}


	@Override
	public String getPageName() {
		return null;
	}
	
	public class GetListTask extends AsyncTask<Object, Integer, List<DatePlanInfo>> {
		
		@Override
		protected List<DatePlanInfo> doInBackground(Object... arg0) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			// The handler is passed down to the business and DAO layers, but the result is still
			// posted from onPostExecute below.
			WeekPlanBLImpl service = new WeekPlanBLImpl(handler, context);
			return service.getThisWeekPlan(params);
		}

		@Override
		protected void onPostExecute(List<DatePlanInfo> result) {
			// Message 0 carries the list, or null, to the main-thread handler, which closes the
			// loading dialog and updates the page.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	}
