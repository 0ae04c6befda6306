/*
 * Builds a six-week calendar grid for one month, shown as six rows of seven days with a leading
 * week-number cell, and colours each day by its plans and state. The constructor fixes the 42
 * dates once, starting from the first day of the week that contains the 1st. getView then builds
 * each row's cells from that list and the plan dates. The click listeners in every row share the
 * preSelected fields, so only one day is highlighted as selected at a time. Selecting a day tells
 * the hosting MonthPlanVC to load that day's plans.
 */
package module.lyyd.weekplan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import module.lyyd.weekplan.MonthPlanVC;
import module.lyyd.weekplan.entity.DatePlanInfo;
import module.lyyd.weekplan.entity.PlanInfo;

public class DateAdapter extends BaseAdapter {
	/**
	 * Must be an Activity that is also a MonthPlanVC, because getView reads header widths from it
	 * and the click handler casts it.
	 */
	private Context mContext;
	private List<Date> mList;
	private List<DatePlanInfo> monthPlanList;
	/**
	 * Dates in yyyy-MM-dd form that have at least one plan, used to test each cell with contains.
	 */
	private ArrayList<String> hadPlanDate = new ArrayList<String>();
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private DisplayMetrics display;
	private int itemWidth;
	private int currentMonth;
	/**
	 * Selection state shared by all rows, so choosing a new day can restore the colours of the
	 * previous one.
	 */
	protected View preSelectedView;
	protected String preSelectedDateStr;
	protected TextView preSelectedText;

	public DateAdapter(Context context, int month,
			List<DatePlanInfo> monthPlanList) {
		mContext = context;
		this.monthPlanList = monthPlanList;
		display = mContext.getResources().getDisplayMetrics();
		// Integer division already truncates, so a 1080 px wide screen gives 135 (eight columns:
		// the week label plus seven days).
		itemWidth = Math.round(display.widthPixels / 8);

		Calendar cal = Calendar.getInstance();
		// The month argument is an offset from the current month, so 0 shows this month and -1 the
		// previous one; the day is reset to the 1st only after this.
		cal.add(Calendar.MONTH, month);
		// 本月 0-11
		currentMonth = cal.get(Calendar.MONTH);
		cal.set(Calendar.DAY_OF_MONTH, 1);

		int d = cal.get(Calendar.DAY_OF_WEEK);
		// Steps back to the start of the week: if the 1st is a Wednesday (4) and weeks start on
		// Sunday (1), it goes back (4-1+7)%7 = 3 days.
		cal.add(Calendar.DAY_OF_MONTH, -((d - cal.getFirstDayOfWeek() + 7) % 7));

		mList = new ArrayList<Date>();
		// 42 days covers six full weeks, matching getCount's six rows.
		for (int i = 0; i < 42; i++) {
			mList.add(cal.getTime());
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		setHadPlanDate();
	}

	/**
	 * 将有计划的日期存入集合
	 */
	private void setHadPlanDate() {
		for (DatePlanInfo date : monthPlanList) {
			hadPlanDate.add(date.getDate());
		}
	}

	@Override
	public int getCount() {
		// Six rows of seven days use all 42 dates built in the constructor.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.weekplan_item, null);

		int[] itemId = { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7 };

		itemView.findViewById(R.id.linearLayout0).setBackgroundColor(
				Color.parseColor("#ffffff"));
		itemView.findViewById(R.id.linearLayout0).setLayoutParams(
				new LayoutParams(((Activity) mContext).findViewById(
						R.id.week_num).getWidth(), itemWidth / 2 + 70));
		((TextView) itemView.findViewById(R.id.textView0)).setText("第"
				+ String.valueOf(position + 1) + "周");
		Log.i("tag", " itemWidth*8:" + itemWidth * 8);
		for (int i = 0; i < itemId.length; i++) {
			final View view = itemView.findViewById(itemId[i]);

			int diff = (display.widthPixels - itemWidth * 8) / 2;
			view.setLayoutParams(new LayoutParams(((Activity) mContext)
					.findViewById(R.id.week_Mon).getWidth(), itemWidth / 2 + 70));

			// Row position and column i map into the flat list, so row 1, column 3 is index 10.
			final Date date = mList.get(position * 7 + i);
			final String dateStr = format.format(date);

			((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);

			final TextView te = new TextView(mContext);
			te.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			te.setGravity(Gravity.CENTER);
			te.setText(date.getDate() + "");
			te.setTextColor(Color.parseColor("#000000"));
			te.setTag(dateStr);
			// Plan days get a blue background with white text.
			if (hadPlanDate.contains(dateStr)) {
				view.setBackgroundColor(Color.parseColor("#1dabf6"));
				te.setTextColor(Color.parseColor("#ffffff"));
			}
			// Days from the neighbouring months are greyed, which overrides the white text on plan
			// days.
			if (currentMonth != date.getMonth()) {
				te.setTextColor(Color.GRAY);
			}
			java.util.Date nd = new java.util.Date();

			// Today's cell turns green, which overrides the blue of a plan day.
			if (currentMonth == date.getMonth()
					&& date.getMonth() == nd.getMonth()
					&& date.getDate() == nd.getDate()) {
				view.setBackgroundColor(Color.parseColor("#15d05e"));
				te.setTextColor(Color.parseColor("#ffffff"));
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// set select date
					if (preSelectedView != view) {

						String dateStr = (String) te.getTag();
						// Only days in the displayed month react; clicks on grey days from
						// neighbouring months are ignored.
						if (checkMouth(dateStr)) {
							if (preSelectedView != null) {
								// Restores the previous cell: today goes back to green, a plan day
								// to blue, and any other day to transparent with black text.
								if (format.format(new Date()).equals(
										preSelectedDateStr)) {
									if (hadPlanDate
											.contains(preSelectedDateStr)) {
										preSelectedView
												.setBackgroundColor(Color
														.parseColor("#15d05e"));
										preSelectedText.setTextColor(Color
												.parseColor("#ffffff"));
									} else {
										preSelectedView
												.setBackgroundColor(Color
														.parseColor("#15d05e"));
										preSelectedText.setTextColor(Color
												.parseColor("#ffffff"));
									}
								} else {
									if (hadPlanDate
											.contains(preSelectedDateStr)) {
										preSelectedView
												.setBackgroundColor(Color
														.parseColor("#1dabf6"));
										preSelectedText.setTextColor(Color
												.parseColor("#ffffff"));
									} else {
										preSelectedView
												.setBackgroundColor(Color.TRANSPARENT);
										preSelectedText.setTextColor(Color
												.parseColor("#000000"));
									}
								}
							}

							// Marks the new selection orange and records it before asking the
							// activity to load that day's plans.
							view.setBackgroundColor(Color.parseColor("#fe4a00"));
							te.setTextColor(Color.parseColor("#ffffff"));

							preSelectedDateStr = dateStr;
							preSelectedView = view;
							preSelectedText = te;
							((MonthPlanVC) mContext).initPlanList(dateStr);

						}
					}

				}
			});
			List<PlanInfo> list = new ArrayList<PlanInfo>();
			list.clear();
			String bqstr = "";
			for (DatePlanInfo plan : monthPlanList) {
				if (plan.getDate().equals(dateStr)) {
					// Uses the label of the first plan of the first entry whose date matches.
					bqstr = plan.getPlanList().get(0).getBq();
					break;
				}
			}
			TextView lineText = new TextView(mContext);
			lineText.setLayoutParams(new LayoutParams(2,LayoutParams.MATCH_PARENT));
			lineText.setBackgroundColor(Color.parseColor("#cccccc"));
			((LinearLayout)itemView.findViewById(R.id.linearLayoutall)).addView(lineText, (i+1)*2);
			// The literal text "null" is treated like a missing label. With a label present, it
			// sits above the date text.
			if (bqstr != null && !bqstr.equals("null") && !bqstr.equals("")) {
				TextView bqtext = new TextView(mContext);
				bqtext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				bqtext.setTextColor(Color.WHITE);
				bqtext.setBackgroundColor(Color.parseColor("#ff0000"));
				bqtext.setText(bqstr);
				((LinearLayout) view).addView(bqtext, 0);
				System.out.println("------"+bqstr);
				((LinearLayout) view).addView(te, 1);
			} else {
				((LinearLayout) view).addView(te, 0);
			}
		}

		return itemView;
	}

	/**
	 * Compares only the month field (0-11) of the parsed yyyy-MM-dd string. It returns false when
	 * parsing fails.
	 */
	protected boolean checkMouth(String dateStr) {

		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(format.parse(dateStr));
			int mon = cal.get(Calendar.MONTH);
			if (mon == currentMonth)
				return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

}
