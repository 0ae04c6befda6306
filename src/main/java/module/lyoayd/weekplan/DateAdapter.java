/*
 * Builds a six-week calendar grid for a ListView, one row per week and seven day cells per row,
 * from a list of 42 dates computed once in the constructor for the month at a given offset from
 * today. Each cell is coloured according to whether it has plans (from the passed monthPlanList),
 * whether it belongs to the displayed month, and whether it is today. Tapping an in-month cell
 * moves the orange selection highlight, restores the previous cell's colour and asks the hosting
 * MonthPlanVC to list that day's plans. The selection fields are shared by every row one adapter
 * builds.
 */
package module.lyoayd.weekplan;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class DateAdapter extends BaseAdapter {

	private Context mContext;

	private List<Date> mList;

	/**
	 * Zero-based Calendar month of the displayed month; used to grey out spill-over days and to
	 * reject taps on them.
	 */
	private int currentMonth;

	/**
	 * Cell width in pixels: screen width divided by seven with integer division, e.g. 1080 / 7 =
	 * 154, so Math.round has nothing left to round.
	 */
	private int itemWidth;

	/**
	 * Selection state shared by all rows' click listeners: the date string, text and cell of the
	 * highlighted day, null before the first tap.
	 */
	protected String preSelectedDateStr;

	protected TextView preSelectedText;

	protected View preSelectedView;

	private DisplayMetrics display;

	/**
	 * Date strings of days that have plans; a cell counts as planned only when its yyyy-MM-dd text
	 * equals one of these exactly.
	 */
	private ArrayList<String> hadPlanDate = new ArrayList<String>();

	private List<DatePlanInfo> monthPlanList;

	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public DateAdapter(Context context, int month, List<DatePlanInfo> monthPlanList) {
		this.mContext = context;
		this.monthPlanList = monthPlanList;
		display = mContext.getResources().getDisplayMetrics(); // 屏幕信息
		itemWidth = Math.round(display.widthPixels / 7);
		Calendar calendar = Calendar.getInstance();
		// month is an offset from the current month, e.g. -1 for the previous one, applied to a
		// calendar that starts at now.
		calendar.add(Calendar.MONTH, month);

		this.currentMonth = calendar.get(Calendar.MONTH);// 当前显示的月

		// 从当月1日所在周的第一天开始，共6周42天
		calendar.set(Calendar.DATE, 1);
		int dateOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Steps back to the first day of the week holding the 1st. With Sunday (1) as first day
		// and the 1st on a Wednesday (4), (4 - 1 + 7) % 7 = 3 days back; the +7 keeps the result
		// non-negative when the locale's week starts later.
		calendar.add(Calendar.DATE, -((dateOfWeek - calendar.getFirstDayOfWeek() + 7) % 7));

		mList = new ArrayList<Date>();
		// 42 consecutive days make six full weeks, enough for any month wherever its first day
		// falls.
		for (int i = 0; i < 42; i++) {
			mList.add(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}

		setHadPlanDate();
	}

	/**
	 * 将有安排的日期装入ArrayList
	 */
	private void setHadPlanDate() {

		for (DatePlanInfo info : monthPlanList) {

			hadPlanDate.add(info.getDate());
		}

	}

	@Override
	public int getCount() {
		// One list row per week of mList; getView reads dates at position * 7 + column.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so colours and
		// click listeners never carry over from a recycled row.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.weekplan__item_oa1, null);

		int itemIds[] = { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7, };
		int textIds[] = { R.id.textView1, R.id.textView2, R.id.textView3,
				R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
				};

		Log.i("tag", " itemWidth*7:" + itemWidth * 7);
		for (int ind = 0; ind < textIds.length; ind++) {
			final int index = ind;
			final TextView textView = (TextView) convertView
					.findViewById(textIds[index]);
			final View itemView = convertView.findViewById(itemIds[index]);
			//设置宽度
			if (index == 3 || index == 4) {
				int addWidth = (display.widthPixels - itemWidth * 7) / 2;
				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + addWidth,itemWidth / 2 + 14));
			} else {

				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,itemWidth / 2 + 14));
			}
		
			Date date = mList.get(position * 7 + index);
			final String dateStr = format.format(date);

			// The colour steps run in order, so later ones win: blue for a planned day, then grey
			// text for other-month days, then today's green, which overrides blue.
			if(hadPlanDate.contains(dateStr)){// 当前日期有安排的话显示蓝色
				itemView.setBackgroundColor(Color.parseColor("#1dabf6"));
				textView.setTextColor(Color.parseColor("#ffffff"));
			}
			
			Log.i("tag", "zz" + date.getDate() + "zz");
			textView.setText(date.getDate() + "");
			// The tag carries the date string so the click listener can read it back.
			textView.setTag(dateStr);
			// 不是当前月的日子显示为灰色
			if (currentMonth != date.getMonth()) {
				textView.setTextColor(Color.GRAY);
			}
			// 今天的背景为绿色
			Date currentDate = new Date();
			// currentMonth is checked too, so a spill-over cell for today in a neighbouring
			// month's grid is not painted green.
			if (currentMonth == date.getMonth()
					&& date.getYear() == currentDate.getYear()
					&& date.getMonth() == currentDate.getMonth()
					&& date.getDate() == currentDate.getDate()) {
				itemView.setBackgroundColor(Color.parseColor("#15d05e"));
				textView.setTextColor(Color.parseColor("#ffffff"));
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the already selected cell does nothing, and checkMouth ignores taps
					// on days outside the displayed month.
					if (preSelectedView != itemView) {
						String dateStr = (String) textView.getTag();
						if (checkMouth(dateStr)) {
							if (preSelectedView != null) {
								// 取消以前选中
								//如果之前选中的日期恰好是今天，恢复为绿色
								if(format.format(new Date()).equals(preSelectedDateStr)){
									if (hadPlanDate.contains(preSelectedDateStr)) {
										preSelectedView
												.setBackgroundColor(Color.parseColor("#15d05e"));
										preSelectedText
												.setTextColor(Color.parseColor("#ffffff"));
									}else {
										preSelectedView
										.setBackgroundColor(Color.parseColor("#15d05e"));
										preSelectedText
												.setTextColor(Color.parseColor("#ffffff"));
									}
									//如果之前选中的日期有会议安排，恢复为蓝色
								} else if (hadPlanDate.contains(preSelectedDateStr)) {
									preSelectedView
											.setBackgroundColor(Color.parseColor("#1dabf6"));
									preSelectedText.setTextColor(Color.parseColor("#ffffff"));
								} else {
									preSelectedView.setBackgroundColor(Color.TRANSPARENT);
									preSelectedText.setTextColor(Color.parseColor("#000000"));
								}
							}
							// The tapped cell turns orange and becomes the selection, then the
							// host is told; mContext must be a MonthPlanVC or the cast fails.
							v.setBackgroundColor(Color.parseColor("#fe4a00"));

							textView.setTextColor(Color.parseColor("#ffffff"));
							DateAdapter.this.preSelectedDateStr = dateStr;
							preSelectedView = itemView;
							preSelectedText = textView;
							((MonthPlanVC) mContext).initPlanList(dateStr);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Parses the yyyy-MM-dd string and reports whether its month field equals currentMonth; only
	 * the month is compared, not the year. A string that fails to parse prints the stack trace and
	 * yields false.
	 */
	protected boolean checkMouth(String dateStr) {
		Calendar cal = Calendar.getInstance();

		try {
			cal.setTime(format.parse(dateStr));
			int mouth = cal.get(Calendar.MONTH);
			if (mouth == currentMonth) {
				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;

	}
}
