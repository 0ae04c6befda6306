/*
 * Shows a week's timetable as seven swipeable pages with a matching tab row, where index 0 is
 * Sunday. Data is fetched one day at a time by GetListTask, which posts its result to the handler
 * with the requested day in arg1. The handler then fills that day's list or shows its empty or
 * error view. Shared state is pos (the selected day), tempList (the cached day) and Constants.cs
 * (term parameters). onCreate must parse the term parameters before initView builds the title, and
 * build all pages before the first load, because the handler writes into the page arrays.
 */
package module.lyyd.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.schedule.adapter.ScheduleAdapter;
import module.lyyd.schedule.data.ScheduleBLImpl;
import module.lyyd.schedule.entity.Schedule;

/**
 * <pre>
 * 课程表VC
 * <pre>
*/

@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "InflateParams" })
public class ScheduleVC extends BaseVC {
	private LinearLayout typeLayout;
	private LinearLayout[] tab_txts;
	private CommonViewTitle head;
	private Context context;
	private String userName;

	private ViewPager viewPager;
	private View[] views;
	private MyPagerAdapter myAdapter;
	private LoadingView loadDialog;

	// Ordered to match Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6.
	private String[] dayStr = { "日", "一", "二", "三", "四", "五", "六" };

	// 每天的数据列表
	private ScheduleAdapter[] adapters = new ScheduleAdapter[dayStr.length];

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private Calendar calendar = Calendar.getInstance();
	private ListView[] listviews = new ListView[7];
	private List<View> vessel = new ArrayList<View>();
	// 空白数据视图
	private LinearLayout[] none_linear;
	private ImageView[] none_image;
	private TextView[] none_text;
	
	private Map<String, List<Schedule>> tempList = new HashMap<String, List<Schedule>>();
	// Index 0..6 of the current weekday in the dayStr ordering.
	private int today;
	// Index of the selected page; GetListTask reads it once when the task is constructed.
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_course_view_page);
		userName = getIntent().getStringExtra("userName");
		context = this;
		calendar.setTime(new Date());
		// The "cs" extra has the form "key:value;key:value", for example "xn:A;xq:1". Every
		// segment needs a colon, or child[1] throws.
		if(getIntent().getStringExtra("cs")!=null&&!getIntent().getStringExtra("cs").equals("")){
			String [] s = getIntent().getStringExtra("cs").split(";");
			for(int i=0;i<s.length;i++){
				String [] child=s[i].split(":");
				Constants.cs.put(child[0], child[1]);
			}
		}
		// Calendar.SUNDAY is 1, so subtracting one maps Sunday to 0 and Saturday to 6.
		today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		pos = today;
		// Pages must exist before the load starts, and the dialog is shown before the task so the
		// handler can close it.
		initView();
		showLoadDialog();
		initData();
	}
	
	private void initData(){
		// A fresh task is created on every call because an AsyncTask instance can only be executed
		// once.
		GetListTask task = new GetListTask();
		task.execute();
	}

	private void initView() {
		/* VC 标题 */
		head = (CommonViewTitle) this.findViewById(R.id.ScheduleTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// Shows the plain title only when both xn and xq are absent; otherwise the year is
		// shortened by formatTileName and followed by the term.
		head.addCenterText(0, 21, R.id.none, Constants.cs.get("xn")==null&&Constants.cs.get("xq")==null?"课程表":formatTileName(Constants.cs.get("xn"))+"年第"+Constants.cs.get("xq")+"学期课程表");
		/* 7天选项卡 */
		typeLayout = (LinearLayout) findViewById(R.id.category_layout);
		initType();
		// 滑动填充
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		initViewPager();
	}

	/**
	 * 初始化显示列表的type
	 */
	private void initType() {
		typeLayout.removeAllViews();
		tab_txts = new LinearLayout[7];
		// Zero width with weight 1 gives each of the seven tabs an equal share of the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < 7; i++) {
			final int tabIndex = i;
			tab_txts[i] = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.type_tab_item, null);
			tab_txts[i].setLayoutParams(lp);
			final TextView text = (TextView) tab_txts[i]
					.findViewById(R.id.type_tab_text);
			text.setText(dayStr[i]);
			text.setTag(i);
			View line = tab_txts[i].findViewById(R.id.type_tab_line);
			if (i == pos) {
				line.setBackgroundColor(Color.parseColor("#0068b6"));
				text.setTextColor(Color.parseColor("#0068b6"));
			} else {
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				text.setTextColor(Color.parseColor("#848484"));
			}
			typeLayout.addView(tab_txts[i]);
			tab_txts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (Integer) text.getTag();
					// Tapping the already selected tab does nothing; otherwise the page change
					// listener updates the highlight and triggers the load.
					if (pos != tag) {
						viewPager.setCurrentItem(tabIndex);
					}
				}
			});

		}
	}

	private void initViewPager() {
		views = new View[dayStr.length]; // 视图
		adapters = new ScheduleAdapter[dayStr.length]; // 7个adapter

		none_linear = new LinearLayout[dayStr.length]; // 无数据显示的层
		none_image = new ImageView[dayStr.length];
		none_text = new TextView[dayStr.length];

		// Each page view is inflated once and kept in vessel, and the pager adapter adds and
		// removes these same views.
		for (int i = 0; i < dayStr.length; i++) {
			views[i] = getLayoutInflater().inflate(
					R.layout.schedule_list_layout, null);
			listviews[i] = (ListView) views[i].findViewById(R.id.listView);
			/* 显示缺省值 */
			none_linear[i] = (LinearLayout) views[i]
					.findViewById(R.id.none_schedule_list);
			none_image[i] = (ImageView) views[i]
					.findViewById(R.id.common_none_image);
			none_text[i] = (TextView) views[i]
					.findViewById(R.id.common_none_text);
			vessel.add(views[i]);
		}
		myAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myAdapter);
		// The page is selected before the listener is attached, so this first selection does not
		// trigger a load; onCreate's initData handles the first load.
		viewPager.setCurrentItem(pos);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// Must run while pos still holds the previous tab, because that tab is the one reset to the
	// grey colours.
	protected void updateDaysBg(int tabIndex) {
		((View) tab_txts[tabIndex].findViewById(R.id.type_tab_line))
				.setBackgroundColor(Color.parseColor("#0068b6"));
		((View) tab_txts[pos].findViewById(R.id.type_tab_line))
				.setBackgroundColor(Color.parseColor("#cccccc"));
		((TextView) (tab_txts[tabIndex].findViewById(R.id.type_tab_text)))
				.setTextColor(Color.parseColor("#0068b6"));
		((TextView) (tab_txts[pos].findViewById(R.id.type_tab_text)))
				.setTextColor(Color.parseColor("#848484"));
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			updateDaysBg(position);
			pos = position;
			// tempList holds only the latest day, so returning to a day loaded earlier fetches it
			// again.
			if(tempList.get(pos+"") == null){
				initData();
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	// Page positions equal day indexes, and each page is the prebuilt view from vessel.
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(vessel.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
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
			// Works because instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			Log.d("k", "restoreState");
		}

		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			Log.d("k", "startUpdate");
		}
	}

	// 请求handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by GetListTask.onPostExecute, with obj holding the list and arg1 the day it was
			// requested for.
			case 1:
				if (msg.obj != null) {
					List<Schedule> listdata = (List<Schedule>) msg.obj;
					int day = msg.arg1;
					// Only the latest day's data is kept, keyed by the requested day as a string.
					tempList.clear();
					if(listdata!=null){
						tempList.put(day+"",listdata);
					}
					// Results are written to the day the request was made for, carried in arg1.
					if (listdata.size() > 0) { //有数据
						showNoneLayout(listviews[day], none_linear[day], "Data", day);
						//不存在
						if (adapters[day] == null)  {
							// An existing adapter is replaced with one built on listdata.
							adapters[day] = new ScheduleAdapter(context, listdata);
							listviews[day].setAdapter(adapters[day]);
						} else { //已经实例化
							adapters[day] = new ScheduleAdapter(context, listdata);
							listviews[day].setAdapter(adapters[day]);
						}
					} else { //无数据
						showNoneLayout(listviews[day], none_linear[day], "noneData", day);
					}

				}
				// The dialog is closed even when obj is null.
				closeDialog();
				break;

			// Error text arrives in obj. The generic load_error text is shown as load_data_error
			// instead, and the error view goes on the currently selected page.
			case 1000: // 提示前端错误信息
				if (msg.obj != null) {
					if (!getResources().getString(R.string.load_error).equals(
							msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(
								R.string.load_data_error));
					}

				}
				showNoneLayout(listviews[pos], none_linear[pos], "serviceError",
						pos);
				closeDialog();
				break;
			}
		}
	};
	
	/**
	 * 异步获取课程表
	 *
	 */
	public class GetListTask extends AsyncTask<Object, Integer, List<Schedule>>{
		/**
		 * Captured when the task is constructed, so a swipe during the request still sends the
		 * result to the day that was asked for.
		 */
		private final int day = pos;

		@Override
		protected List<Schedule> doInBackground(Object... params) {
			Map<String,Object> requestParams = new HashMap<String,Object>();
			requestParams.put("userName",
					userName);
			// Sent as "0" to "6"; xn and xq are null when no "cs" extra supplied them.
			requestParams.put("dayOfWeek",
					"" + day);//周
			requestParams.put("xn", Constants.cs.get("xn"));//学年
			requestParams.put("xq", Constants.cs.get("xq"));//学期
			ScheduleBLImpl service = new ScheduleBLImpl(
					handler, context);
			// Runs on a background thread; the service also receives the handler.
			return service.getScheduleList(requestParams);
		}
		
		@Override
		protected void onPostExecute(List<Schedule> result) {
			// onPostExecute already runs on the UI thread; the message carries what=1, arg1=day,
			// arg2=0 and obj=result.
			Message msg = handler.obtainMessage(1, day, 0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		};
		
	}

	/**
	 * 获取当前list的日期，今天还是离今天多少天.
	 * 
	 * @return
	 */
	public String getDAYStr(int day) {
		calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		// Moves by the difference from today within a Sunday-first week. For example, with
		// today=3, day=5 gives two days ahead and day=0 gives three days back.
		calendar.add(Calendar.DATE, day - today); // 今天 加上相隔的差
		Date d = calendar.getTime();
		String start = sdf.format(d);
		return start;
	}

	/**
	 * 没数据存在 显示缺省页面
	 * 
	 * @param DatView
	 *            正常的View
	 * @param noneDataView
	 *            暂无数据的View
	 * @param cmd
	 *            标识
	 */
	private void showNoneLayout(View DatView, View noneDataView, String cmd,
			int index) {
		// "noneData" shows the date and a no-courses notice, "serviceError" shows the error image
		// and text, and "Data" shows the list; any other value changes nothing.
		if ("noneData".equals(cmd)) {
			String selectDay = this.getDAYStr(index);
			none_image[index].setBackgroundResource(R.drawable.none_class);
			// fromHtml lets the <br/> put the date and the notice on separate lines.
			none_text[index].setText(Html.fromHtml(selectDay + "<br/> 无课程安排!"));
			noneDataView.setVisibility(View.VISIBLE);
			DatView.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			none_image[index].setBackgroundResource(R.drawable.service_error);
			none_text[index].setText(getResources().getString(
					R.string.service_error));
			noneDataView.setVisibility(View.VISIBLE);
			DatView.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataView.setVisibility(View.GONE);
			DatView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示Loading框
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
	 * 关闭loading框
	 */
	protected void closeDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press of a held key; super is still called
		// afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "course";
	}
	
	// With a dash, keeps the last two characters of each part, so "2019-2020" becomes "19-20";
	// text without a dash is returned unchanged. Each part needs at least two characters, and str
	// must not be null.
	private String formatTileName(String str){
		if(str.contains("-")){
			String[] s = str.split("-");
			String b = "";
			for(String st: s){
				b+=st.charAt(st.length()-2);
				b+=st.charAt(st.length()-1);
				b+="-";
			}
			str = b.substring(0,b.length()-1);
		}
		return str;
	}
}
