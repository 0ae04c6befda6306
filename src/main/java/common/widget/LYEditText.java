/*
 * EditText subclass that forwards the standard constructors and adds a code-only constructor
 * taking a single-line flag, applied through setIsSingleLine.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LYEditText extends EditText {

	public LYEditText(Context context) {
		super(context);
	}

	public LYEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * For creating the field in code; no AttributeSet is passed.
	 */
	public LYEditText(Context context,boolean isSingleLine){
		super(context);
		setIsSingleLine(isSingleLine);
	}
	/**
	 * 设置是否是单行
	 * @param isSingleLine
	 */
	public void setIsSingleLine(boolean isSingleLine){
		setSingleLine(isSingleLine);
	}

}
