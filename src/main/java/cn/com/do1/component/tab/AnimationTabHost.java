/*
 * TabHost whose setCurrentTab slides the outgoing page off screen and the incoming page on.
 * Comparing the old and new tab indexes picks the direction. setOpenAnimation(false) turns the
 * animation off.
 */
package cn.com.do1.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * 切换页卡时带左右滑动动画的TabHost，布局中以它作为@android:id/tabhost
 */
public class AnimationTabHost extends TabHost {

	private static final long DURATION = 300;

	/** 是否有切换动画 */
	private boolean mOpenAnimation = true;

	public AnimationTabHost(Context context) {
		super(context);
	}

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOpenAnimation(boolean isOpenAnimation) {
		mOpenAnimation = isOpenAnimation;
	}

	@Override
	public void setCurrentTab(int index) {
		// The old index and view must be read before super switches tabs, because afterwards
		// getCurrentView returns the new page.
		int current = getCurrentTab();
		View oldView = getCurrentView();
		super.setCurrentTab(index);
		if (!mOpenAnimation || oldView == null || current == index || getCurrentView() == null) {
			return;
		}
		// 向右切换时旧页左出、新页右入，反之亦然
		boolean forward = index > current;
		// Going from tab 0 to tab 2, forward is true: the old page moves from 0 to -1 widths (out
		// to the left), and the new page moves from +1 to 0.
		oldView.startAnimation(slide(0f, forward ? -1f : 1f));
		getCurrentView().startAnimation(slide(forward ? 1f : -1f, 0f));
	}

	private static Animation slide(float fromX, float toX) {
		// Offsets are fractions of each view's own width, and the Y offsets stay 0, so the
		// movement is purely horizontal and lasts DURATION ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		return animation;
	}

}
