/*
 * Builds a month calendar for a list view, one row per week of seven cells, for the month that
 * lies num_month months from today. The constructor fills a Sunday-first list of dates, and
 * calMaxDay sizes it to 28, 35 or 42 cells. getView colours each cell: gray for days outside the
 * month, blue for planned days, green for today. The preSelected fields track the last clicked
 * cell, so a click can restore that cell's colour, mark the new cell orange and pass its date to
 * MonthPlanVC.initPlanList.
 */
package module.lyoayd.weekplanj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import module.lyoayd.weekplanj.MonthPlanVC;
import module.lyoayd.weekplanj.entity.DatePlanInfo;

@SuppressLint("SimpleDateFormat")
public class DateAdapter  extends BaseAdapter {
	
	/**
	 * Zero-based Calendar month of the displayed month (0 = January), compared with Date.getMonth,
	 * which uses the same base.
	 */
	private int currentMonth;
	private List<Date> mList;
	private DisplayMetrics display;
	private Context mContext;
	private int itemWidth;
	/**
	 * The "yyyy-MM-dd" text serves as each cell's tag and as the key into hadPlanDate, so plan
	 * dates only highlight when they use this same form.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * These three fields stay null until the first accepted click and then always describe the
	 * same cell.
	 */
	private String preSelectedDateStr;
	private View preSelectedView;
	private TextView preSelectedText;
	private ArrayList<String> hadPlanDate = new ArrayList<String>();
	private List<DatePlanInfo> monthPlanList;
	
	public DateAdapter(Context context,int num_month,List<DatePlanInfo> monthPlanList){  
		this.mContext=context;  
		this.monthPlanList=monthPlanList;
		display = mContext.getResources().getDisplayMetrics();
		// The division is integer and truncates before Math.round sees it: a 1080-pixel width
		// gives 1074/7 = 153.
		itemWidth = Math.round((display.widthPixels - 6) / 7);
		
 
		Calendar calendar=Calendar.getInstance();  
		// 0 shows this month and -1 the previous one.
		calendar.add(Calendar.MONTH, num_month);  
		currentMonth=calendar.get(Calendar.MONTH);

		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Weekday index of the 1st, with Sunday 0 through Saturday 6.
		int dates=calendar.get(Calendar.DAY_OF_WEEK)-1;
	
		// Steps back to the Sunday that starts the first week; a 1st on Wednesday (3) moves back
		// 3 days to the Sunday.
		calendar.add(Calendar.DAY_OF_MONTH, -dates);

		mList = new ArrayList<Date>();
		// Collects num consecutive dates starting from that Sunday.
		int num=calMaxDay(dates);
		for(int i=0;i<num;i++){
		mList.add(calendar.getTime());//当月的日历
			calendar.add(Calendar.DAY_OF_MONTH,1);
		 }
		
		// Reads monthPlanList, so it must run after that field is assigned.
		setHadPlanDate();
	}
	
	/**
	 * 计算日历的格子数
	 * @param dates 第一天所对应的下标
	 */
	protected int calMaxDay(int dates ){
		// The grid defaults to six weeks and shrinks when the month fits. A 30-day month starting
		// Friday (5) fills 5+30 = 35 cells, so it gets 35; starting Saturday (6) it needs 36 and
		// keeps 42. A 29-day month matches no branch and keeps 42.
		int num = 42;
		Calendar calendar=Calendar.getInstance(); 
		calendar.set(Calendar.YEAR, new Date().getYear());
		// 先设为1号，避免月末日期溢出到下个月
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, currentMonth);
		
		int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(day ==28 &&dates ==0){
			num = 28;
		}
		if(day ==28 && dates !=0){
			num = 35;
		}
		if(day ==30 && dates<6){
			num = 35;
		}
		if(day ==31 && dates<5){
			num = 35;
		}
		
		return num;
	}
	
	private void setHadPlanDate(){
		for(DatePlanInfo info:monthPlanList){
			hadPlanDate.add(info.getDate());
		}
	}


	/**
	 * One row per week: 35 dates give 5 rows.
	 */
	@Override
	public int getCount() {
		//数字一定要随月份变化而变化
		return mList.size()/7;
	}


	/**
	 * Returns the position itself, not a Date.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}


	@Override
	public long getItemId(int position) {

		return position;
	}
	

	@SuppressLint({"ViewHolder", "InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so all cell views and listeners are rebuilt each
		// time.
		View view = LayoutInflater.from(mContext).inflate(R.layout.weekplanj_item,null);
		
		// These containers run Sunday to Saturday, matching the offsets position*7+i into mList.
		int[] id = {R.id.linearLayout1,R.id.linearLayout2,R.id.linearLayout3,R.id.linearLayout4,R.id.linearLayout5,R.id.linearLayout6,R.id.linearLayout7};

		for(int i=0;i<id.length;i++){
			final View itemView = view.findViewById(id[i]);
			// Row 2, cell 3 reads index 17.
			final Date date = mList.get(position*7+i);
			final String dateStr = format.format(date);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
			((LinearLayout)itemView).setOrientation(LinearLayout.VERTICAL);

			final TextView dateText = new TextView(mContext);
			dateText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			dateText.setGravity(Gravity.CENTER);
			dateText.setText(date.getDate()+"");
			dateText.setTextColor(mContext.getResources().getColor(R.color.black));
			// The click handler reads the date back from this tag.
			dateText.setTag(dateStr);
			
			//普通情况 灰色表示不是这个月的
			if(currentMonth!=date.getMonth()){
				dateText.setTextColor(Color.GRAY);
			}
			
			//当前日期有计划 蓝色表示
			if(hadPlanDate.contains(dateStr)){
				itemView.setBackgroundColor(mContext.getResources().getColor(R.color.common_blue));
				dateText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
			}
			
			//今天 绿色表示
			Date currentDate = new Date();
			if(currentMonth==date.getMonth() && date.getYear()==currentDate.getYear()
					&& date.getMonth()==currentDate.getMonth() && date.getDate() == currentDate.getDate()){
				itemView.setBackgroundColor(mContext.getResources().getColor(R.color.common_green));
				dateText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
			}
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Clicking the already selected cell does nothing.
					if(preSelectedView !=itemView){
						final String dateStr = (String)dateText.getTag();
						// Only days of the displayed month can be selected.
						if(checkMouth(dateStr)){
							
							// Puts the previous cell back in its unselected look: today goes green
							// (both branches do the same), a planned day goes blue, and any other
							// day goes transparent with black text.
							if(preSelectedView!=null){
								//如果前个选中的是现在的日期
								String curentStr = format.format(new Date());
								if(curentStr.equals(preSelectedDateStr)){
									if(hadPlanDate.contains(preSelectedDateStr)){
										preSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.common_green));
										preSelectedText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
									}else {
										preSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.common_green));
										preSelectedText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
									}
								}else{
									if(hadPlanDate.contains(preSelectedDateStr)){
										preSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.common_blue));
										preSelectedText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
									}else {
										preSelectedView.setBackgroundColor(Color.TRANSPARENT);
										preSelectedText.setTextColor(mContext.getResources().getColor(R.color.black));
									}
								}
							}
							
							v.setBackgroundColor(mContext.getResources().getColor(R.color.common_orange));
							dateText.setTextColor(mContext.getResources().getColor(R.color.lyyd_white));
							
							preSelectedDateStr = dateStr;
							preSelectedView = itemView;
							preSelectedText = dateText;
							
							((MonthPlanVC)mContext).initPlanList(dateStr);
						}
					}
				}
			});
			((LinearLayout)itemView).addView(dateText,0);

		}

		return view;
	}

	
	/**
	 *判断本月是否可用 
	 * @param timeStr 被判断的时间
	 */
	protected boolean checkMouth(String timeStr){
		// Only the month field is compared, not the year. Text that fails to parse returns false.
		Calendar cal = Calendar.getInstance();  
		try {
			cal.setTime(format.parse(timeStr));
			int mouth = cal.get(Calendar.MONTH );
			if(mouth == currentMonth){
				return true;
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
		
	}
}
