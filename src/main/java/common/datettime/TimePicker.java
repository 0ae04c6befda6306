/*
 * Builds hour and minute wheels in code, starting at the current time and both cyclic. One
 * listener reports both values whenever either wheel changes.
 */
package common.datettime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 时、分两个滚轮的时间选择器，开始时为现在，24 小时制
 */
public class TimePicker extends LinearLayout {

	/**
	 * 时间改变的监听
	 */
	public interface OnChangeListener {
		void onChange(int hour, int minute);
	}

	private WheelView hourWheel;
	private WheelView minuteWheel;
	private OnChangeListener onChangeListener;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		Calendar calendar = Calendar.getInstance();

		hourWheel = new WheelView(context);
		// The range starts at 0, so a wheel position equals the hour itself. Positions can
		// therefore be passed straight to the listener.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setLabel("时");
		hourWheel.setCyclic(true);
		hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));

		minuteWheel = new WheelView(context);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setLabel("分");
		minuteWheel.setCyclic(true);
		// Calendar.MINUTE runs from 0 to 59 and is used directly as the position.
		minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads both wheels on every change, so moving one wheel also reports the other
				// wheel's value. Nothing is sent before a listener is set.
				if (onChangeListener != null) {
					onChangeListener.onChange(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
				}
			}
		};
		hourWheel.addChangingListener(listener);
		minuteWheel.addChangingListener(listener);

		addView(hourWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		addView(minuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
}
