/*
 * ProgressBar subclass whose three constructors pass their arguments straight to the superclass
 * and add nothing else.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条控件
 */
public class LYProgressBar extends ProgressBar {

	public LYProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LYProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYProgressBar(Context context) {
		super(context);
	}

}
