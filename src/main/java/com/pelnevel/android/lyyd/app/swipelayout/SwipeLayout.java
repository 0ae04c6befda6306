/*
 * A FrameLayout with only the code and XML constructors; it adds no behavior of its own.
 */
package com.pelnevel.android.lyyd.app.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可滑动展开的条目布局
 */
public class SwipeLayout extends FrameLayout {

	public SwipeLayout(Context context) {
		super(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
