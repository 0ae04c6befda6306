/*
 * Relative layout that inflates the error layout into itself and exposes its center_text view as
 * errorTip so callers can set the message.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class ErrorView extends RelativeLayout {
	
	public TextView errorTip; 
    private  Context mContext;

	public ErrorView(Context context) {
		super(context);
		mContext = context;
		initWitdeg();
	}
	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWitdeg();
	}
	/**
	 * Needs mContext set first; both constructors assign it before calling this.
	 */
	private void initWitdeg() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.error, this);
		errorTip = (TextView)findViewById(R.id.center_text);
	}

}
