/*
 * Builds a six-row month calendar grid for a list. The constructor computes 42 consecutive dates,
 * starting on the first weekday on or before the 1st of the current month shifted by num months.
 * Each getView call inflates one row: a week label followed by seven day cells taken from that
 * list. Cells are colored by state: blue for a date in hadPlanDate, gray text outside the shown
 * month, green for today and orange for the tapped date. The selection fields are shared across
 * all rows, so a new tap can restore the previous cell's colors, and each valid tap passes the
 * date to the hosting MonthPlanVC.
 */
package module.lyyd.duty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import module.lyyd.duty.MonthPlanVC;
import module.lyyd.duty.entity.DatePlanInfo;
import module.lyyd.duty.entity.PlanInfo;

public class DateAdapter extends BaseAdapter {

	/**
	 * The last tapped cell, its day-number view and its yyyy-MM-dd date. They are held across all
	 * rows so the next tap can restore that cell's normal colors.
	 */
	protected View preSelectedView;
	protected TextView preSelectedText;
	protected String preSelectedDateStr;// 当前选中日期
	/**
	 * Holds strings in the same yyyy-MM-dd form that format produces; getView matches cell dates
	 * against them exactly.
	 */
	private ArrayList<String> hadPlanDate = new ArrayList<String>(); // 有值班计划的日期
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");// 格式化日期
	/**
	 * Zero-based Calendar month of the displayed month. It is compared with Date.getMonth, which
	 * is also zero-based, and the year takes no part in that comparison.
	 */
	private int currentMonth;
	private List<Date> mList;
	private Context mContext;
	private DisplayMetrics display; // 屏幕显示参数
	private int itemWidth;
	private DatePlanInfo monthPlanObject;

	public DateAdapter(Context context, int num, DatePlanInfo monthPlanInfo) {
		mContext = context;
		monthPlanObject = monthPlanInfo;
		display = mContext.getResources().getDisplayMetrics();
		itemWidth = Math.round(display.widthPixels / 8);
		// 获取Calendar对象
		Calendar calendar = Calendar.getInstance();
		// num shifts from the current month, e.g. -1 shows last month. The day of month is kept,
		// and Calendar clamps it if the target month is shorter.
		calendar.add(Calendar.MONTH, num);// 月份
		currentMonth = calendar.get(Calendar.MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
		int dateOfWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获取1号为星期几
		// 设置日历上第一个号的日期
		calendar.add(Calendar.DAY_OF_MONTH,
				-((dateOfWeek - calendar.getFirstDayOfWeek() + 7) % 7));
		// The start was moved back by (dayOfWeek - firstDayOfWeek + 7) % 7 days so the grid begins
		// on the locale's first weekday. For example, a Wednesday 1st (4) with Sunday as first day
		// (1) backs up 3 days. The 42 dates then fill exactly six rows of seven, enough for any
		// month.
		mList = new ArrayList<Date>();
		for (int i = 0; i < 42; i++) {
			mList.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		setHadPlanDate();
	}

	/**
	 * Adds the plan object's bz value as the only plan date. It highlights a cell only when it
	 * equals that cell's formatted yyyy-MM-dd string exactly.
	 */
	private void setHadPlanDate() {
		hadPlanDate.add(monthPlanObject.getBz());
	}

	/**
	 * One row per week; row posItion reads dates posItion*7 through posItion*7+6 out of the 42.
	 */
	public int getCount() {
		return 6;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int posItion, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so listeners and
		// added children never pile up on a recycled row.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.duty_data_item, null);// 加载布局
		int linearId[] = { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7 };
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();// 屏幕宽
		// For example, a screen 1080 pixels wide gives height 960, so each cell is 154 by 160
		// pixels (width/7 by height/6).
		final int height = width - 80 - 40; // 星期所占高度

		convertView.findViewById(R.id.linearLayout0).setBackgroundColor(
				Color.parseColor("#ffffff"));
		convertView.findViewById(R.id.linearLayout0).setLayoutParams(
				new LinearLayout.LayoutParams(width / 7, height / 6));
		((TextView) convertView.findViewById(R.id.textView0)).setText("第"
				+ String.valueOf(posItion + 1) + "周");// 每行的第一个数据显示周信息
		Log.i("tag", " itemWidth*8:" + itemWidth * 8);
		for (int index = 0; index < linearId.length; index++) {

			final View itemView = convertView.findViewById(linearId[index]);
			int padding = (display.widthPixels - itemWidth * 8) / 2;
			itemView.setLayoutParams(new LinearLayout.LayoutParams(width / 7,
					height / 6));

			// For example, row 2, column 3 reads mList index 17.
			final Date date = mList.get(posItion * 7 + index);
			final String dateStr = format.format(date);

			LinearLayout item = (LinearLayout) itemView;
			item.setOrientation(LinearLayout.VERTICAL);
			final TextView te = new TextView(mContext);
			te.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			te.setGravity(Gravity.CENTER);
			te.setText(date.getDate() + "");// 显示1-31,自动绘制集合内添加日期

			te.setTextColor(Color.parseColor("#000000"));

			// The tag carries the cell's yyyy-MM-dd string, which the click handler passes to
			// checkMouth.
			te.setTag(dateStr);
			if (hadPlanDate.contains(dateStr)) {
				itemView.setBackgroundColor(Color.parseColor("#1dabf6"));// 设置有值班计划的日期的颜色
				te.setTextColor(Color.parseColor("#ffffff"));

			}

			// Runs after the plan check, so a plan date from a neighboring month keeps its blue
			// background but gets gray text.
			if (currentMonth != date.getMonth()) {
				te.setTextColor(Color.GRAY);// 将上个月或者下个月的日设置成灰色
			}
			Date currentDate = new Date();// 将今天的日期设置颜色
			// Today is highlighted only inside the displayed month. This check runs last, so it
			// overrides the plan color.
			if (currentMonth == date.getMonth()
					&& date.getYear() == currentDate.getYear()
					&& date.getMonth() == currentDate.getMonth()
					&& date.getDate() == currentDate.getDate()) {
				itemView.setBackgroundColor(Color.parseColor("#15d05e"));
				te.setTextColor(Color.parseColor("#ffffff"));
			}
			itemView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// Tapping the cell that is already selected does nothing.
					if (preSelectedView != itemView) {
						String tempString = (String) te.getTag();
						// Padding cells holding dates from the neighboring months are ignored.
						if (checkMouth(tempString)) {
							// 恢复上一个选中日期的颜色
							if (preSelectedView != null) {
								// The previous cell gets back the colors getView would give it. If
								// it is today it turns green, whether or not it has a plan;
								// otherwise a plan date turns blue, and any other date gets a
								// transparent background with black text.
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
												.setBackgroundColor(Color.TRANSPARENT);// 选中后背景透明

										preSelectedText.setTextColor(Color
												.parseColor("#000000"));
									}
								}
							}
							arg0.setBackgroundColor(Color.parseColor("#fe4a00"));// 选择日期变色

							te.setTextColor(Color.parseColor("#ffffff"));
							// The new selection is recorded before the host is notified. The host
							// must be a MonthPlanVC or the cast throws ClassCastException; it
							// receives the date string and the day of month.
							preSelectedDateStr = tempString;
							preSelectedView = itemView;
							preSelectedText = te;

							((MonthPlanVC) mContext).initPlanList(dateStr,
									date.getDate());
						}
					}

				}
			});
			String show_bq=""; 
			List<PlanInfo> DatePlanList = new ArrayList<PlanInfo>();
			DatePlanList.clear();
			
			// 在每天后面画一根线分割天数
			TextView l = new TextView(mContext);
			// Adds a two-pixel gray divider to the row container for each day.
			l.setLayoutParams(new LinearLayout.LayoutParams(2,
					LinearLayout.LayoutParams.MATCH_PARENT));
			l.setBackgroundColor(Color.parseColor("#cccccc"));
			LinearLayout linearl = (LinearLayout) convertView
					.findViewById(R.id.linearLayoutall);
			// The position counts the dividers already inserted by earlier passes: pass 0 inserts
			// at 2 and pass 1 at 4. Each divider therefore lands right after its day cell when the
			// container's children are the week cell followed by the seven day cells in order.
			linearl.addView(l, 2 * (index + 1));

			// 有标签时在日期前显示红色标签
			if (show_bq == null || show_bq.equals("null")
					|| show_bq.equals("")) {
				((LinearLayout) itemView).addView(te, 0);
			} else {
				// With a label, the label sits above the day number at index 0 in the vertical
				// cell, and the number moves to index 1.
				TextView btData = new TextView(mContext);
				btData.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				btData.setTextColor(Color.WHITE);
				btData.setBackgroundColor(Color.parseColor("#ff0000"));
				btData.setText(show_bq);
				
				((LinearLayout) itemView).addView(btData, 0);
				System.out.println("------"+show_bq);
				((LinearLayout) itemView).addView(te, 1);
			}

		}
		return convertView;
	}

	/**
	 * Parses the tag with the same format and compares only its month with currentMonth. An
	 * unparsable string prints its stack trace and counts as outside the month.
	 */
	protected boolean checkMouth(String tempDateStr) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(tempDateStr));
			int tempMonth = c.get(Calendar.MONTH);
			if (tempMonth == currentMonth) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
}
