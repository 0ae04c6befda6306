/*
 * Starts a half-second 3D turn of a view about its center. When the animation ends, control passes
 * to TransitionActivityByRotate with the stored activity and order.
 */
package common.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 界面的 3D 旋转效果：转完后交给 TransitionActivityByRotate 按 order 处理（1 为进入首页）
 */
public class RotateEffect {

	private Activity activity;
	private int order;

	public RotateEffect(Activity activity, int order) {
		this.activity = activity;
		this.order = order;
	}

	/**
	 * 让视图绕自己的中心从 start 度转到 end 度
	 */
	public void applyRotation(View view, float start, float end) {
		// Taken from the current size, so a view not yet laid out turns about 0,0; a
		// 200-pixel-wide view pivots at x 100.
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY,
				310.0f, true);
		rotation.setDuration(500);
		// Fill-after keeps the last frame on screen once the animation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new TransitionActivityByRotate(activity, order));
		view.startAnimation(rotation);
	}
}
