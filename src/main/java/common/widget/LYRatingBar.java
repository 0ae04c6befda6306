/*
 * RatingBar subclass that only forwards each of its three constructors to RatingBar, with no added
 * state.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分控件
 *
 */
public class LYRatingBar extends RatingBar {

	public LYRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LYRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYRatingBar(Context context) {
		super(context);
	}

}
