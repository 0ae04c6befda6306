/*
 * Footer view for lists whose content is created only when one of the init methods is called. One
 * init inflates a caller-chosen layout and picks its message TextView; the other builds a centered
 * loading text. Each init removes earlier children first, so calling it again swaps the content.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表footerView的展示样式
 */
public class FootViewLinearLayout extends LinearLayout {

	private TextView msgTextView;
	private Context footContext;

	public FootViewLinearLayout(Context context) {
		super(context);
		footContext = context;
	}

	public FootViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		footContext = context;
	}

	public void init(int layoutid, int resid) {
		View view = View.inflate(footContext, layoutid, null);
		removeAllViews();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(view, layoutParams);
		// resid must name a TextView inside layoutid, since the lookup runs on the inflated view.
		msgTextView = (TextView) view.findViewById(resid);
	}

	public void init() {
		removeAllViews();
		msgTextView = new TextView(footContext);
		msgTextView.setTextSize(18);
		msgTextView.setText("正在加载数据...");
		msgTextView.setTextColor(Color.BLACK);
		msgTextView.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				80);
		addView(msgTextView, layoutParams);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Returns null until an init method has run or a view has been set.
	 */
	public TextView getMsgTextView() {
		return msgTextView;
	}

	public void setMsgTextView(TextView msgTextView) {
		this.msgTextView = msgTextView;
	}

}
