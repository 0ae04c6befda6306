/*
 * Builds three wheels in code and keeps their positions in step. The year wheel maps positions
 * through yearAdapter, and the month wheel's position is the Calendar month counted from 0. The
 * day wheel's range is rebuilt for each year and month. A single listener handles every wheel: it
 * recomputes the days when the year or month moved, then reports the date with its weekday.
 */
package common.datettime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择器，开始时为今天；月份为 1 到 12
 */
public class DatePicker extends LinearLayout {

	/**
	 * 日期改变的监听
	 */
	public interface OnChangeListener {
		/**
		 * @param year 年
		 * @param month 月，1 到 12
		 * @param day 日
		 * @param day_of_week 星期，Calendar.SUNDAY(1) 到 Calendar.SATURDAY(7)
		 */
		void onChange(int year, int month, int day, int day_of_week);
	}

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private NumericWheelAdapter yearAdapter;
	private OnChangeListener onChangeListener;
	private final Calendar calendar = Calendar.getInstance();

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		yearAdapter = new NumericWheelAdapter(START_YEAR, END_YEAR, null);
		yearWheel = new WheelView(context);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setLabel("年");
		// indexOf gives the year minus 1900, so the wheel opens on the current year.
		yearWheel.setCurrentItem(yearAdapter.indexOf(calendar.get(Calendar.YEAR)));

		monthWheel = new WheelView(context);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		monthWheel.setLabel("月");
		monthWheel.setCyclic(true);
		// Calendar.MONTH counts from 0, which matches "01" sitting at position 0.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));

		dayWheel = new WheelView(context);
		dayWheel.setLabel("日");
		dayWheel.setCyclic(true);
		// Must run before the day is selected, because it installs the day adapter for the current
		// year and month.
		updateDays();
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A day change can't alter the month length, so only a year or month move rebuilds
				// the day range.
				if (wheel != dayWheel) {
					updateDays();
				}
				notifyChange();
			}
		};
		yearWheel.addChangingListener(listener);
		monthWheel.addChangingListener(listener);
		dayWheel.addChangingListener(listener);

		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		// The year wheel gets weight 1.4 against 1.0 for month and day.
		addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.4f));
		addView(monthWheel, lp);
		addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
	}

	/**
	 * 按选中的年月重设日的范围，超过当月天数的日改为最后一天
	 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Clearing and setting the 1st makes getActualMaximum see only that month; February of a
		// non-leap year gives 28.
		c.set(yearAdapter.valueAt(yearWheel.getCurrentItem()), monthWheel.getCurrentItem(), 1);
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = dayWheel.getCurrentItem();
		dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d"));
		// Clamps a day past the end: position 30 (the 31st) becomes 27 when the month has 28 days.
		// Smaller positions stay as they are.
		if (day > maxDay - 1) {
			dayWheel.setCurrentItem(maxDay - 1);
		}
	}

	private void notifyChange() {
		int year = yearAdapter.valueAt(yearWheel.getCurrentItem());
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		// Cleared and reset only to read DAY_OF_WEEK for the chosen date.
		calendar.clear();
		calendar.set(year, month - 1, day);
		if (onChangeListener != null) {
			onChangeListener.onChange(year, month, day, calendar.get(Calendar.DAY_OF_WEEK));
		}
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
}
