/*
 * Shows a month calendar of meeting plans and the plans of a chosen day. A month offset, num (0 =
 * current month), drives it: the previous/next buttons change it and the header shows it. initData
 * then shows a loading dialog and starts GetListTask, which fetches that month's plans in the
 * background through WeekPlanBLImpl. The result comes back through handler, which stores it in
 * monthPlanList, builds a new DateAdapter for the grid and lists today's plans. Tapping a grid day
 * calls initPlanList, which refills detailDatePlanList, the list PlanAdapter shows.
 */
package module.lyoayd.weekplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月度会议安排页
 */
public class MonthPlanVC extends BaseVC {
	public Context context;
	public String userName;
	public DateAdapter adapter;
	private ImageButton btn_pre_month;
	private ImageButton btn_next_month;
	ListView dateDayCellList;
	private TextView mTopdate;
	private ListView planlist;
	private LoadingView loadDialog;
	PlanAdapter planAdapter;
	/**
	 * Plans of the loaded month; handler refills this same list object, and DateAdapter receives
	 * it by reference.
	 */
	protected List<DatePlanInfo> monthPlanList = new ArrayList<DatePlanInfo>();
	/**
	 * Plans of the selected day. PlanAdapter holds this very list, so it is only cleared and
	 * refilled, never replaced, or notifyDataSetChanged would show the old contents.
	 */
	private List<PlanInfo> detailDatePlanList = new ArrayList<PlanInfo>();
	private int itemWidth;
	/**
	 * Negative for earlier months, positive for later ones; tapping the header resets it to 0.
	 */
	private int num ;//月份偏移量
	private TextView none ;//当日无周程提示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		userName = getIntent().getStringExtra("userName");

		setContentView(R.layout.weekplan_month_plan_oa);

		mTopdate = (TextView) findViewById(R.id.top_date);
		String month = monthFormat(Calendar.getInstance());
		mTopdate.setText(month);
		planlist = (ListView) findViewById(R.id.weekplan_listview);
		none = (TextView)findViewById(R.id.none);

		btn_pre_month = (ImageButton) findViewById(R.id.btn_pre_month);
		TextView module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		module_name_txt
				.setText(getIntent().getStringExtra("module_name") == null
						|| getIntent().getStringExtra("module_name").equals("") ? "周程会议"
						: getIntent().getStringExtra("module_name"));

		// 返回
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		
		btn_next_month = (ImageButton) findViewById(R.id.btn_next_month);
		// 100 ms later the header text is recomputed from num.
		mTopdate.postDelayed(new Runnable() {// 延时加载
					@Override
					public void run() {
						initViewPager();
					}
				}, 100);

		dateDayCellList = (ListView) findViewById(R.id.ViewPager1);
		// Loads the current month right away, since num starts at 0.
		initData();
		setListener();
	}

	private void setListener() {
		btn_pre_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showLoadDialog creates a new dialog each time and overwrites the field, so any
				// dialog still showing is dismissed first, while it can still be reached.
				closeDialog();
				// From the current month, one tap gives num = -1 and the header shows the previous
				// month.
				num--;

				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, num);

				String monthStr = monthFormat(calendar);
				mTopdate.setText(monthStr);
				// Both the day list and the no-plan text stay hidden until the new month's data
				// arrives and initPlanList shows one of them.
				none.setVisibility(View.GONE);
				planlist.setVisibility(View.GONE);

				initData();

			}
		});

		btn_next_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeDialog();
				num++;

				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, num);

				String monthStr = monthFormat(calendar);
				mTopdate.setText(monthStr);
				none.setVisibility(View.GONE);
				planlist.setVisibility(View.GONE);
				initData();
			}
		});

		mTopdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeDialog();

				String month = monthFormat(Calendar.getInstance());
				mTopdate.setText(month);
				// Returns to the current month; unlike the arrow buttons, this leaves the day list
				// and the no-plan text as they are until the reload finishes.
				num = 0;
				initData();
			}
		});
		
		planlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back press that is not a key repeat finishes with the slide-out animation; the event
		// is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * The loading dialog is shown before each request, and handler dismisses it when the result
	 * arrives.
	 */
	private void initData() {
		showLoadDialog();
		initMonthPlan();
	}

	/**
	 * 初始化周标题
	 */
	private void initWeekTitle() {

		int itemIds[] = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3,
				R.id.textView4,R.id.linearLayout5,R.id.linearLayout6,R.id.linearLayout7,
				};

		final DisplayMetrics display = this.getResources().getDisplayMetrics();
		// Same column sizing as DateAdapter: integer width / 7, with the leftover split over the
		// two middle columns less one pixel each; height is 35 dp converted with the screen
		// density.
		itemWidth = Math.round(display.widthPixels / 7);
		for (int ind = 0; ind < itemIds.length; ind++) {
			final int index = ind;
			final View itemView = findViewById(itemIds[index]);
			if (index == 3 || index == 4) {

				int addWidth = (display.widthPixels - itemWidth * 7) / 2-1;
				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						itemWidth + addWidth,(int) (35F * display.density)));
			} else {

				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						itemWidth,(int) (35F * display.density)));
			}
		}
	}

	private void initViewPager() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
		String monthStr = monthFormat(calendar);
		
		mTopdate.setText(monthStr);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 转化成    2016年2月  样式
	 * @param calendar
	 * @return
	 */
	private String monthFormat(Calendar calendar) {
		// Formats as yyyy-MM, splits on the dash and drops a leading zero from the month, so a
		// month part of 07 becomes 7 while 11 stays 11, before 年 and 月 are appended.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		String[] strs = dateFormat.format(calendar.getTime()).split("-");
		char[] charArray = strs[1].toCharArray();
		if ((charArray[0]+"").equals("0")) {//判断月份是否小于10 如果小于10去掉0
			strs[1] = charArray[1]+"";
		} 
		String monthStr = strs[0]+"年" + strs[1] + "月";
		return monthStr;
	}

	/**
	 * 获取日程安排的列表
	 * @param date
	 */
	public void initPlanList(String date){
			// Copies the plans of the first DatePlanInfo whose date string equals date exactly;
			// later entries with the same date are not read.
			detailDatePlanList.clear();
			for(DatePlanInfo info:monthPlanList){
				if (info.getDate().equals(date)) {
					detailDatePlanList.addAll(info.getPlanList());
					break;
				}
			}
			
			// No plans: hide the list and show the date, formatted by getYMD, with a no-plan
			// message.
			if(detailDatePlanList.size() == 0){
				planlist.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);
				none.setText(Html.fromHtml(getYMD(date) +"<br/>"+ "没有日程安排!"));
			}else{
			
				planlist.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				// The adapter is created once, bound to detailDatePlanList, and later only
				// refreshed, which depends on that list staying the same object.
				if(planAdapter == null){
					planAdapter = new PlanAdapter(this,detailDatePlanList);
					planlist.setAdapter(planAdapter);	
				}else {
					planAdapter.notifyDataSetChanged();
				}
				
			
				
			}
		}
	
	  private String getYMD(String date){
		  String str = "";
		  if (date!=null) {
			// Appends 年, 月 and 日 to the first three dash-separated parts and keeps leading zeros,
			// so month 02 and day 05 come out as 02月05日. It needs at least three parts; a null
			// date gives an empty string.
			String ymd[] = date.split("-");//计量年月日
			if (ymd[0]==null) {
				str = str +"";
			} else {
				str = str + ymd[0] + "年";
			}
			if (ymd[1]==null) {
				str = str +"";
			} else {
				str = str + ymd[1] + "月";
			}
			if (ymd[2]==null) {
				str = str +"";
			} else {
				str = str + ymd[2] + "日";
			}
		}
		  return str ;
	  }
	/**
	 * 获取月度安排的计划
	 */
	public void initMonthPlan() {
		Calendar calendar = Calendar.getInstance();
		// The requested month is today's month shifted by num, passed to the task as a yyyy-MM
		// string.
		calendar.add(Calendar.MONTH, num);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		calendar.get(Calendar.MONTH);
		String date = dateFormat.format(calendar.getTime());
		GetListTask task = new GetListTask();
		task.execute(date);
	}



	/**
	 * Fetches off the UI thread; whatever the service returns, null or not, is forwarded to
	 * handler as message 1 rather than handled here.
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<DatePlanInfo>>{
		@Override
		protected List<DatePlanInfo> doInBackground(Object... args) {
			String month = (String) args[0];
			WeekPlanBLImpl service = new WeekPlanBLImpl(handler, context);
			Map<String, Object> params = new HashMap<String, Object>();
			// userName comes from the launching intent and is null if that extra was not set.
			params.put("userName", userName);
			params.put("month", month);
			return service.getListByMonth(params);
		}

		@Override
		protected void onPostExecute(List<DatePlanInfo> result) {
			Message msg = handler.obtainMessage(1, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeDialog();
				// A non-null list replaces monthPlanList, a new DateAdapter is built for the same
				// num, and the plans for today's date are listed even when another month is shown.
				// A null result only shows a failure toast and leaves the old grid in place.
				if (msg.obj != null) {
					List obj = (List) msg.obj;
					monthPlanList.clear();
					monthPlanList.addAll((List<DatePlanInfo>) msg.obj);
					adapter = new DateAdapter(context,num, monthPlanList);
					dateDayCellList.setAdapter(adapter);
					SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
					
					initPlanList(s.format(new Date()));
					
				}else {//获取安排失败
					
					ToastUtil.showMsg(context, "获取数据失败");
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	public String getPageName() {
		// Returns null as this screen's page name.
		return null;
	}
	
}
