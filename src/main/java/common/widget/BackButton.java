/*
 * Button that shows the back string, or text supplied to its constructor, over a fixed
 * pressed-state background. When clicked through a listener set on it, it runs that listener and
 * then finishes the hosting Activity.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.pelnevel.android.lyyd.app.R;

/**返回按钮
 *
 */
public class BackButton extends Button {
	private Context mContext;
	private Drawable mDrawable;
	private String text;
	
	public BackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		text = context.getResources().getString(R.string.back);
		setText(text);
		setBackground();
	}
	
	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		text = context.getResources().getString(R.string.back);
		setText(text);
		setBackground();
	}
	
	public BackButton(Context context) {
		super(context);
		mContext = context;
		text = context.getResources().getString(R.string.back);
		setText(text);
		setBackground();
	}
	
	public BackButton(Context context,String text) {		
		super(context);
		mContext = context;
		this.text = text;
		setBackground();
		setText(text);
	}
	
	private void setBackground(){
		mDrawable = mContext.getResources().getDrawable(R.drawable.back_img_press);
		this.setBackgroundDrawable(mDrawable);
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l != null) {
					l.onClick(v);
				}
				((Activity) mContext).finish();
			}
		});
	}
}
