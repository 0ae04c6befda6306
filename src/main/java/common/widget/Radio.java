/*
 * RadioButton subclass that adds nothing; its three constructors pass straight to the parent, so
 * it behaves as a plain RadioButton under its own class name.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class Radio extends RadioButton {

	public Radio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Radio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Radio(Context context) {
		super(context);
	}
}
