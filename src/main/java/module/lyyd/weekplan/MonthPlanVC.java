/*
 * Shows one month of plans for a user: a header with the month, a list of days backed by
 * DateAdapter, and a plan list for one chosen day. The field num is the month offset from the
 * current month. The previous, next and title taps change num, then initData shows a loading
 * dialog and starts GetListTask for that month as "yyyy-MM". The task fetches through
 * WeekPlanBLImpl off the main thread and posts the result to handler as what 1. The handler
 * refills monthPlanList and shows the first day's plans through initPlanList.
 */
package module.lyyd.weekplan;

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

import module.lyyd.weekplan.adapter.DateAdapter;
import module.lyyd.weekplan.adapter.PlanAdapter;
import module.lyyd.weekplan.data.WeekPlanBLImpl;
import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.PlanInfo;

public class MonthPlanVC extends BaseVC {

	/**
	 * Replaced on every showLoadDialog call, so closeDialog can only dismiss the most recent
	 * dialog.
	 */
	private LoadingView loadDialog;
	private int itemWidth;
	private TextView mTopdate;
	private ImageButton btn_pre_month;
	private ImageButton btn_next_month;
	private ListView planlist;
	private TextView none;
	public Context context;

	public DateAdapter adapter;
	ListView dateDayCellList;

	public String userName; //当前用户名

	/**
	 * One entry per date for the loaded month; the handler refills it in place and initPlanList
	 * searches it.
	 */
	protected List<DatePlanInfo> monthPlanList = new ArrayList<DatePlanInfo>();
	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Starts as today in "yyyy-MM-dd"; the month buttons set it to the first day of the shown
	 * month, and the handler falls back to it when the month has no entries.
	 */
	public String chooseData = dayFormat.format(new Date());// 当前日期
	/**
	 * Month offset from the current month: 0 is this month, -1 the previous one. Every month
	 * calculation here starts from Calendar.getInstance() and adds num, so num is the only record
	 * of which month is shown.
	 */
	private int num;
	/**
	 * The same list instance is handed to PlanAdapter, so initPlanList clears and refills it
	 * rather than replacing it, and notifyDataSetChanged is enough to redraw.
	 */
	private List<PlanInfo> detailDatePlanList = new ArrayList<PlanInfo>();

	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper
	 * and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by GetListTask.onPostExecute; a null result means the fetch failed and only a
			// toast is shown.
			case 1: {
				closeDialog();
				if(msg.obj != null){
					List<DatePlanInfo> list = (List<DatePlanInfo>)msg.obj;
					// Cleared and refilled instead of reassigned, because initPlanList and the
					// adapter read this same field.
					monthPlanList.clear();
					monthPlanList.addAll((List<DatePlanInfo>)msg.obj);
					adapter = new DateAdapter(context, num, monthPlanList);
					dateDayCellList.setAdapter(adapter);
					// Shows the first returned date's plans; an empty month falls back to
					// chooseData, which then shows the "no plans" text for that day.
					if(monthPlanList != null && monthPlanList.size() > 0){
						initPlanList(monthPlanList.get(0).getDate());
					}else{
						initPlanList(chooseData);
					}
				}else{
					ToastUtil.showMsg(context, "获取数据失败");
				}
			}
				break;
			// Carries an error text in obj. If it equals the generic load_error string, the more
			// specific load_data_error text is shown instead. A null obj shows nothing but still
			// closes the dialog.
			case 1000: {
				if (msg.obj != null) {
					String error = getResources().getString(R.string.load_error);
					if(! error.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, msg.obj.toString());
					}else{
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				closeDialog();
			}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Passed as "userName" in every month request; it is null if the extra is absent.
		userName = getIntent().getStringExtra("userName");
		setContentView(R.layout.weekplan_month_plan);
		mTopdate = (TextView) findViewById(R.id.top_date);
		String month = monthFormat(Calendar.getInstance());
		mTopdate.setText(month);
		planlist = (ListView) findViewById(R.id.weekplan_listview);
		none = (TextView) findViewById(R.id.none);
		btn_pre_month = (ImageButton) findViewById(R.id.btn_pre_month);
		
		TextView module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// Uses the "module_name" extra as the page title, or the built-in default when the extra
		// is null or empty.
		module_name_txt.setText((getIntent().getStringExtra("module_name") != null && !getIntent().getStringExtra("module_name").equals("")) ? getIntent().getStringExtra("module_name") : "周程会议");
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		btn_next_month = (ImageButton) findViewById(R.id.btn_next_month);
		// After 100 ms this rewrites the header from num; that gives the same text as above unless
		// a month button was tapped first.
		mTopdate.postDelayed(new Runnable() {
			            
			            @Override
			            public void run() {
			            	initViewPager();
			            }
			        }, 100);
		dateDayCellList = (ListView) findViewById(R.id.ViewPager1);

		// The first load starts before the listeners are attached, so it always fetches the
		// current month (num is 0).
		initData();
		setListener();
	}

	private void setListener() {
		btn_pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old dialog must be dismissed before initData creates a new one, because the
				// field is overwritten and the old one could not be reached afterwards.
				closeDialog();
				// Example: from num 0 this becomes -1, the calendar moves one month back, and the
				// day is then set to 1, so chooseData becomes the first day of the previous month.
				num--;
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, num);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				String months = monthFormat(calendar);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String chooseData1 = dateFormat.format(calendar.getTime());
				chooseData = chooseData1;
				mTopdate.setText(months);
				// Both the plan list and the empty text stay hidden until the new month's data
				// arrives in the handler.
				none.setVisibility(View.GONE);
				planlist.setVisibility(View.GONE);
				initData();
			}
		});
		btn_next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
				// Mirrors the previous-month handler with the offset going up by one.
				num++;
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, num);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				String months = monthFormat(calendar);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String chooseData1 = dateFormat.format(calendar.getTime());
				chooseData = chooseData1;
				mTopdate.setText(months);
				none.setVisibility(View.GONE);
				planlist.setVisibility(View.GONE);
				initData();
			}
		});
		mTopdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title jumps back to the current month and today.
				closeDialog();
				String month = monthFormat(Calendar.getInstance());
				mTopdate.setText(month);
				// Resetting num to 0 makes later previous and next taps count from the current
				// month again.
				num = 0;
				chooseData = dayFormat.format(new Date());
				initData();
			}
		});

		planlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> v, View clickView, int position, long id) {

			}
		});
	}

	/**
	 * On the first press of back (no key repeat), the activity finishes with the slide-out
	 * animation; the event is still passed to the superclass.
	 */
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every data load goes through here, so the loading dialog is shown before the request task
	 * starts.
	 */
	private void initData() {
		showLoadDialog();
		initMonthPlan();
	}

	// 动态设置周标题的宽度
	private void initWeekTitle() {
		int[] weekId = { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7 };
		DisplayMetrics ds = getResources().getDisplayMetrics();
		itemWidth = Math.round(ds.widthPixels / 7);
		for (int i = 0; i < weekId.length; i++) {
			View ll = findViewById(weekId[i]);
			if (i != 3 && i != 4) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
						(int) (35 * ds.density));
				ll.setLayoutParams(params);
			} else {
				
				int lastwidth = (int) ((ds.widthPixels-itemWidth * 7)/2) - 1;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth
						+ lastwidth, (int) (35 * ds.density));
				ll.setLayoutParams(params);
			}
		}
	}

	// 初始化标题
	private void initViewPager() {
		// Rebuilds the header text from the current month plus num.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
		String months = monthFormat(calendar);
		mTopdate.setText(months);
	}

	// 显示加载条
	private void showLoadDialog() {
		// A new dialog each call; back can cancel it, but a touch outside cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	// 关闭加载条
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	// 时间转换
	private String monthFormat(Calendar calendar) {
		// The month part loses a leading zero: "03" becomes "3", so the result reads as the year,
		// "年", "3", "月". The check assumes a two-character month, which the "MM" pattern always
		// gives.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		String[] strarr = dateFormat.format(calendar.getTime()).split("-");
		char[] c = strarr[1].toCharArray();
		if (("" + c[0]).equals("0")) {
			strarr[1] = "" + c[1];
		}
		String months = strarr[0] + "年" + strarr[1] + "月";
		return months;

	}

	@Override
	public String getPageName() {
		return null;
	}

	/**
	 * Copies the plans of the first entry whose date string equals date exactly; later entries
	 * with the same date are ignored because of the break. No match, or a match with no plans,
	 * shows the "none" text instead of the list.
	 */
	public void initPlanList(String date) {
		// 当前选中的日期的日程列表
		detailDatePlanList.clear();
		for (DatePlanInfo di : monthPlanList) {
			if (di.getDate().equals(date)) {
				detailDatePlanList.addAll(di.getPlanList());
				break;
			}
		}

		if (detailDatePlanList.size() == 0) {
			planlist.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			Date dd = new Date();
			String cellDateMonth = getMonth(date);
			Integer dvalue = 0;
			String cellDateYMD = "";

			if (cellDateMonth != null) {

				dvalue = Integer.parseInt(cellDateMonth);

			}
			cellDateYMD = getYMD(date);

			// Html.fromHtml is used so that the <br/> puts the date and the message on separate
			// lines.
			none.setText(Html.fromHtml(cellDateYMD + "<br/>没有日程安排!"));
		} else {
			planlist.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			// The adapter is created only once; later calls reuse it, since detailDatePlanList is
			// the same list it holds.
			if (planAdapter == null) {
				planAdapter = new PlanAdapter(MonthPlanVC.this,
						detailDatePlanList);
				planlist.setAdapter(planAdapter);
			} else {
				planAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取年月日
	 */

	private String getYMD(String date) {
		// Splits "yyyy-MM-dd" on "-" and appends 年, 月 and 日, keeping any zero padding, so "03" and
		// "05" read as "03月05日". A null date gives an empty string.
		String cellDate = "";
		if (date != null) {
			String[] strArr = date.split("-");
			String year = (strArr[0] == null ? "" : strArr[0] + "年");
			String month = (strArr[1] == null ? "" : strArr[1] + "月");
			String day = (strArr[2] == null ? "" : strArr[2] + "日");
			cellDate = year + month + day;
		}
		return cellDate;
	}


	/**
	 * Returns the second "-"-separated part, so for a "yyyy-MM-dd" date this is the month with its
	 * zero padding. A null date gives an empty string.
	 */
	private String getMonth(String date) {
		String cellDate = "";
		if (date != null) {
			String[] strArr = date.split("-");
			String month = (strArr[1] == null ? "" : strArr[1]);
			cellDate = month;
		}
		return cellDate;
	}

	public void initMonthPlan() {

		// The requested month is the current month shifted by num and sent as "yyyy-MM"; the day
		// and time are dropped by the pattern.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		int month = calendar.get(Calendar.MONTH);
		String date = dateFormat.format(calendar.getTime());
		GetListTask task = new GetListTask();
		task.execute(date);
	}
	
	/**
	 * Loads one month's plan list in the background and hands it to handler as what 1.
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<DatePlanInfo>> {

		@Override
		protected List<DatePlanInfo> doInBackground(Object... params) {
			String datetime = (String) params[0];
			// The business layer gets the activity's handler and context, so it can post its own
			// messages to the same handler.
			WeekPlanBLImpl bz = new WeekPlanBLImpl(handler, MonthPlanVC.this.context);
			Map<String, Object> map = new HashMap<String, Object>();
			// The request map carries two keys, "userName" and "month" (as "yyyy-MM").
			map.put("userName", userName);
			map.put("month", datetime);
			return bz.getListByMonth(map);
		}

		@Override
		protected void onPostExecute(List<DatePlanInfo> result) {
			// Runs on the main thread; routing through handler keeps all result handling,
			// including the null-result toast, in the single switch.
			Message msg = handler.obtainMessage(1,result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	
	PlanAdapter planAdapter;
}
