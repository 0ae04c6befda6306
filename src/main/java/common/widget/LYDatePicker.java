/*
 * DatePicker subclass whose three constructors only forward to the superclass, adding no state or
 * behaviour of their own.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 日期选择器
 *
 */
public class LYDatePicker extends DatePicker {

	public LYDatePicker(Context context) {
		super(context);
	}

	public LYDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYDatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
