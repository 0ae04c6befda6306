/*
 * Shows how many characters remain for a text field. The constructor writes maxLength into the
 * counter view and registers itself as the input's TextWatcher. After that, every edit rewrites
 * the counter as maxLength minus the current length. Input is not limited, so the count can go
 * negative: with a maximum of 140, 150 characters shows -10.
 */
package cn.com.do1.component.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 文本编辑框字数控制
 * @fileName TextWatcherUtil.java
 *
 */
public final class TextWatcherUtil implements TextWatcher{

	private TextView mShowView;
	/** 文本编辑框控件 */
	private TextView mInputTextView;
	private int mMaxLength;
	
	/**
	 * 控制函数
	 * @param activity
	 * @param inputId 输入框ID
	 * @param showId 显示剩余字数表签ID
	 * @param maxLength 初始字数
	 */
	public static void watch(Activity activity, int inputId, int showId, int maxLength) {
		TextView inputView = (TextView) activity.findViewById(inputId);
		TextView showView = (TextView) activity.findViewById(showId);
		watch(inputView,showView,maxLength);
	}
	
	public static void watch(TextView inputView, TextView showView, int maxLength) {
		// No reference is returned; the listener registration on the input view keeps the instance
		// alive.
		new TextWatcherUtil(inputView,showView,maxLength);
	}
	
	private TextWatcherUtil(TextView inputView, TextView showView, int maxLength) {
		super();
		mInputTextView = inputView;
		mShowView = showView;
		mMaxLength = maxLength;
		// The starting count ignores text already in the input; that text is first counted at the
		// next edit.
		mShowView.setText(maxLength + "");
		mInputTextView.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length is read from the input view rather than from s.
		mShowView.setText(mMaxLength - mInputTextView.getText().toString().length() + "");
	}

}
