/*
 * WebView subclass whose three constructors just call the matching WebView constructors; nothing
 * else is added.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页控件
 *
 */
public class LYWebView extends WebView {

	public LYWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LYWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYWebView(Context context) {
		super(context);
	}

}
