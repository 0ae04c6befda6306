/*
 * ImageButton whose every constructor sets the btn_switch drawable as its image. It keeps no
 * on/off state of its own.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.pelnevel.android.lyyd.app.R;

public class SwitchButton extends ImageButton {
	private Context mContext;

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setImage();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setImage();
	}

	public SwitchButton(Context context) {
		super(context);
		this.mContext = context;
		setImage();
	}

	/**
	 * Needs mContext to be assigned first, which each constructor does before calling it.
	 */
	private void setImage() {
		Drawable drawable = mContext.getResources().getDrawable(
				R.drawable.btn_switch);
		setImageDrawable(drawable);
	}
}
