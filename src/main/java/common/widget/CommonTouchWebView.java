/*
 * WebView that, when a second finger touches down, asks its parent views to stop intercepting
 * touches so the gesture reaches the page; every event is still passed to the normal WebView
 * handling.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 重写onTouch事件
 * <p>该事件用来禁止WebView父类获取触摸点的事件</p>
 * <p>即使WebView内的WebView内嵌到viewPager中，通过该方法来截断父类的触摸事件的传递，使之先有WebView处理</p>
 *
 */
public class CommonTouchWebView extends WebView{

	public CommonTouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonTouchWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_POINTER_2_DOWN://如果多个点，则此属性生效
			requestDisallowInterceptTouchEvent(true);
			return super.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
