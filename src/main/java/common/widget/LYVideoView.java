/*
 * VideoView subclass that only forwards its three constructors to VideoView and defines no further
 * behaviour.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频控件
 */
public class LYVideoView extends VideoView {
	
	public LYVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LYVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYVideoView(Context context) {
		super(context);
	}

}
