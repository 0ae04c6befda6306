/*
 * Shows a month of duty shifts: a day grid from DateAdapter and, below it, the detail for one
 * chosen day from PlanAdapter. The field num is the month offset from today; the previous and next
 * buttons and a tap on the title change it and update chooseData and chooseMonthData, then
 * initData shows a loading dialog and starts GetListTask. That task fetches the month's
 * DatePlanInfo off the main thread and posts it to the handler as what 0; the handler rebuilds the
 * day grid, picks the day to show and closes the dialog. what 1000 carries an error text, and the
 * note button opens BzPlanVC with the month's getBz() text.
 */
package module.lyyd.duty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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

import module.lyyd.duty.adapter.DateAdapter;
import module.lyyd.duty.adapter.PlanAdapter;
import module.lyyd.duty.data.DutyPlanBLImpl;
import module.lyyd.duty.entity.DatePlanInfo;
import module.lyyd.duty.entity.PlanInfo;

public class MonthPlanVC extends BaseVC {
	
	
	/**
	 * Replaced by every non-null result the handler receives, so it always holds the most recently
	 * loaded month.
	 */
	protected DatePlanInfo monthPlanObject = new DatePlanInfo();

	
	public Context context;
	public String userName;
	
	PlanAdapter planAdapter;
	public DateAdapter adapter;
	private LoadingView loadDialog;
	private TextView mTopdate;
	private TextView none;
	private TextView btn_Bz;
	private ImageButton btn_pre_month;
	private ImageButton btn_next_month;
	private ImageView imgBack;
	/** 相对当前月份的偏移  */
	private int  num;
	ListView dateDayCellList;
	private ScrollView mScrollView;
	private int itemWidth;
	SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Starts as today in yyyy-MM-dd form; a month change sets it to the same day of the new month,
	 * which Calendar clamps, so the 31st moved into a 30-day month becomes the 30th.
	 */
	private String chooseData = s.format(new Date());
	
	/**
	 * Month number without a leading zero, such as "3"; null means the view shows the current
	 * month.
	 */
	private String chooseMonthData;
	private ListView dutyListView;
	private List<PlanInfo> detailDatePlanList = new ArrayList<PlanInfo>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler  = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(msg.obj != null){
					monthPlanObject = (DatePlanInfo)msg.obj;
					// 换月后值班表对话框要用新月份的列表
					planAdapter = null;
					// DateAdapter receives num so the grid matches the month that was fetched.
					adapter = new DateAdapter(context, num, monthPlanObject); 
					dateDayCellList.setAdapter(adapter);
					Date date = new Date();
					// Picks the day whose detail is shown: the current month shows today's day of
					// month, and any other month shows day 1.
					if(chooseMonthData==null) {
						initPlanList(chooseData,date.getDate());
					} else {
						int selectMonth = Integer.parseInt(chooseMonthData);
						int month = (date.getMonth()+1);
						// Only the month number is compared with today's, so a view twelve months
						// away also takes today's day of month.
						if(selectMonth==month) {
							initPlanList(chooseData,date.getDate());
						} else {
							// substring(0, 8) keeps "yyyy-MM-", so appending "01" turns chooseData
							// into the first of the shown month.
							initPlanList(chooseData.substring(0, 8) + "01",1);
						}
					}
				}else{
					ToastUtil.showMsg(context, "获取数据失败");
				}
				// Runs for both a loaded result and a null one, so the dialog opened by initData
				// is always closed.
				closeDialog();
				break;
			case 1000:
				if(msg.obj != null){
					String loadError = getResources().getString(R.string.load_error);
					// The generic load_error text is shown as the friendlier load_data_error; any
					// other text is shown unchanged, and a null obj shows nothing.
					if(!loadError.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, msg.obj.toString());
					}else{
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				closeDialog();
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
		userName = getIntent().getStringExtra("userName");
		setContentView(R.layout.duty_month_plan);
		initView();
		initData();
		setListener();
	}

	private void setListener() {
		btn_pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initData opens a new dialog, so any dialog that is still showing is dismissed
				// first to avoid stacking them.
				closeDialog();
				num--;
				Calendar calendar = Calendar.getInstance();
				// Calendar starts at now and moves by the whole offset, so num -2 gives two months
				// before today.
				calendar.add(Calendar.MONTH, num);
				if (planAdapter != null) {
					planAdapter.SetCalendarMonth(num);
				}
				String month = monthFormat(calendar);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				chooseData=sdf.format(calendar.getTime());
				chooseMonthData = onlyMonthFormat(calendar);
				mTopdate.setText(month);
				none.setVisibility(View.GONE);
				// Both day views stay hidden until the handler has the new month's data.
				dutyListView.setVisibility(View.GONE);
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
				
				String month = monthFormat(calendar);
				if (planAdapter != null) {
					planAdapter.SetCalendarMonth(num);
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				chooseData=sdf.format(calendar.getTime());
				chooseMonthData = onlyMonthFormat(calendar);
				mTopdate.setText(month);
				none.setVisibility(View.GONE);
				dutyListView.setVisibility(View.GONE);
				initData();
			}
		});

		mTopdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
				// 获取到当前的时间
				Calendar calendar = Calendar.getInstance();
				String month = monthFormat(calendar);
				mTopdate.setText(month);
				// Back to the current month: offset 0, today's date and a null chooseMonthData, so
				// the handler selects today.
				num = 0;
				chooseData = s.format(new Date());
				chooseMonthData = null;
				if (planAdapter != null) {
					planAdapter.SetCalendarMonth(num);
				}
				initData();
			}
		});

		dutyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long arg3) {
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MonthPlanVC.this.finish();
				MonthPlanVC.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		btn_Bz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BzPlanVC.class);
				intent.putExtra("url", monthPlanObject.getBz());
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
	}
	/**
	 * 监听 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		// The key still goes to the superclass after finish has been called.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Every call opens a fresh dialog and starts one fetch; the handler closes the dialog when the
	 * result arrives.
	 */
	private void initData() {
		showLoadDialog();
		initMonthPlan();
	}

	private void initView() {
		
		mTopdate = (TextView) findViewById(R.id.top_date);
		
		Calendar calendar = Calendar.getInstance();
		String month = monthFormat(calendar);
		mTopdate.setText(month);
		dutyListView = (ListView) findViewById(R.id.weekplan_listview);
		none = (TextView) findViewById(R.id.none);
		btn_pre_month = (ImageButton) findViewById(R.id.btn_pre_month);
		btn_Bz = (TextView) findViewById(R.id.Bz_btn);
		imgBack = (ImageView) findViewById(R.id.img_back);
		btn_next_month = (ImageButton) findViewById(R.id.btn_next_month);
		dateDayCellList = (ListView) findViewById(R.id.duty_item_VP);
		mScrollView = (ScrollView)findViewById(R.id.duty_smoothscrollView);
		TextView module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// Uses the "module_name" extra as the title when it is present and not empty, otherwise
		// the default "值班查看".
		module_name_txt.setText(null!=getIntent().getStringExtra("module_name")&&!getIntent().getStringExtra("module_name").equals("")?getIntent().getStringExtra("module_name"):"值班查看");
		
		// 延迟刷新顶部的月份标题
		mTopdate.postDelayed(new Runnable() {
			@Override
			public void run() {
				initViewPager();
			}
		}, 100);
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The day grid is the screen width wide and 120 px shorter than that; on a 1080 px screen
		// this gives 1080×960.
		dateDayCellList.setLayoutParams(new LinearLayout.LayoutParams(width, width-120));
	}
	
	/**
	 * 
	 * initWeekTitle:(初始化星期标题，适配布局).
	 */
	private void initWeekTitle() {
		int[] itemIds = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout7};
		DisplayMetrics display = this.getResources().getDisplayMetrics();
		itemWidth = Math.round(display.widthPixels/7);
		for (int i = 0; i < itemIds.length; i++) {
			View itemView = this.findViewById(itemIds[i]);
			if (i == 3 || i == 4) {
				int addWidth = (display.widthPixels - itemWidth * 7)/2-1;
				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + addWidth, (int) (display.density * 35)));
			} else {
				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) (display.density * 35)));
			}
		}
	}

	/**
	 * Only rewrites the title for the current offset; the delayed call in initView relies on this.
	 */
	private void initViewPager() {
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
		String month = monthFormat(calendar);

		mTopdate.setText(month);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭转圈动画
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}
	
	/**
	 * Returns year年month月 with the month's leading zero removed, so month "03" becomes "3" and the
	 * result is year年3月.
	 */
	private String monthFormat(Calendar c) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String d = sdf.format(c.getTime());
		String[] strs = d.split("-");
		// 判断月一位和两位
		char[] mon0 = strs[1].toCharArray();
		if ((mon0[0] + "").equals("0")) {
			strs[1] = mon0[1] + "";
		}
		String chooseData = strs[0] + "年" + strs[1] + "月";
		return chooseData;
	}
	
	/**
	 * Same split as monthFormat but returns only the month, such as "3"; the handler parses it and
	 * compares it with getMonth()+1.
	 */
	private String onlyMonthFormat(Calendar c) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String d = sdf.format(c.getTime());
		String[] strs = d.split("-");
		// 判断月一位和两位
		char[] mon0 = strs[1].toCharArray();
		if ((mon0[0] + "").equals("0")) {
			strs[1] = mon0[1] + "";
		}
		String chooseData = strs[1];
		return chooseData;
	}
	
	/**
	 * 
	 * initPlanList:得到当天的上班状态
	 */
	public void initPlanList(String date, int day) {
		// Reads the entry at index day-1, so the plan list must hold one entry per day starting at
		// day 1. The day counts as on duty if any of the four shift fields is non-empty, and those
		// fields must be non-null because equals is called on them.
		boolean isOnDuty = false;
		PlanInfo plInfo = null;
		// This list is the one PlanAdapter holds, so it is cleared and refilled in place and then
		// notifyDataSetChanged is called; planAdapter is reset to null on each new month so it is
		// rebuilt with that month's plan list.
		detailDatePlanList.clear();
		if(null!=monthPlanObject) {
			List<PlanInfo> list = monthPlanObject.getPlanList();
			if(null!=list&&list.size()>0) {
				plInfo = list.get(day-1);
				detailDatePlanList.add(plInfo);
			}
		}
		if(null!=plInfo){
			if(!plInfo.getOne().equals("")||!plInfo.getTwo().equals("")||!plInfo.getThree().equals("")||!plInfo.getZero().equals("")) {
				isOnDuty = true;
			}
		}
		if(!isOnDuty) {
			dutyListView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			// getYMD turns chooseData into year年MM月dd日 and puts it on the line above the
			// no-schedule text.
			none.setText(Html.fromHtml(getYMD(date)+"<br/>没有日程安排!"));
		} else {
			dutyListView.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			if(null==planAdapter) {
				planAdapter = new PlanAdapter(this, detailDatePlanList, monthPlanObject.getPlanList(),num);
				dutyListView.setAdapter(planAdapter);
			} else planAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 
	 * getYMD:(把yyyy-MM-dd格式的日期转换为X年X月X日).
	 */
	private String getYMD(String arg) {
		String result = "";
		if(null!=arg) {
			// Expects three dash-separated parts; leading zeros are kept, so "-03-05" becomes
			// 03月05日.
			String[] str = arg.split("-");
			String year = null==str[0]?"":str[0]+"年";
			String month = null==str[1]?"":str[1]+"月";
			String day = null==str[2]?"":str[2]+"日";
			result = year+month+day;
		}
		return result;
	}
	
	
	/**
	 * 
	 * <b>初始化该月班表</b>
	 */
	public void initMonthPlan() {
		// 获取当前的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
		calendar.get(Calendar.MONTH);
		// Sends the shown month as yyyy-MM, together with userName, to the fetch.
		String month = sdf.format(calendar.getTime());
		GetListTask glt = new GetListTask();
		glt.execute(month);
	}
	
	public class GetListTask extends AsyncTask<Object, Integer, DatePlanInfo> {
		
		@Override
		protected DatePlanInfo doInBackground(Object... params) {
			String month = (String)params[0];
			// A new DutyPlanBLImpl is built for each fetch, using the activity's handler and
			// context.
			DutyPlanBLImpl dpbl = new DutyPlanBLImpl(handler,context);
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("month", month);
			return dpbl.getListByMonth(param);
		}

		@Override
		protected void onPostExecute(DatePlanInfo result) {
			// Runs on the main thread and posts the result as what 0 even when it is null; the
			// handler then shows the failure toast.
			Message msg = handler.obtainMessage(0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	

	
}
