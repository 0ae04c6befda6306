/*
 * Button preset with the back_img_press background. The three standard constructors label it with
 * the R.string.submit text, and the fourth uses text from the caller.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelnevel.android.lyyd.app.R;

public class SubmitButton extends Button {
	/**
	 * Stored before setBackground runs in each constructor, because setBackground loads its
	 * drawable through it.
	 */
	private Context mContext;
	private String text;
	private Drawable mDrawable;

	public SubmitButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		text = context.getResources().getString(R.string.submit);
		setText(text);
		setBackground();
	}

	public SubmitButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		text = context.getResources().getString(R.string.submit);
		setText(text);
		setBackground();
	}

	public SubmitButton(Context context) {
		super(context);
		this.mContext = context;
		text = context.getResources().getString(R.string.submit);
		setText(text);
		setBackground();
	}

	/**
	 * Unlike the other constructors, the label comes from the caller rather than the submit string
	 * resource.
	 */
	public SubmitButton(Context context, String text) {
		super(context);
		this.mContext = context;
		this.text = text;
		setBackground();
		setText(text);
	}

	private void setBackground() {
		mDrawable = mContext.getResources().getDrawable(
				R.drawable.back_img_press);
		setBackgroundDrawable(mDrawable);
	}
}
