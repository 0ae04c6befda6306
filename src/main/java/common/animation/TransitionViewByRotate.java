/*
 * Switches between two child views after a rotation of their container ends. onAnimationEnd posts
 * a SwapViews runnable to the container, and the constructor's position picks the view to show.
 * The runnable sets visibility and focus on the two views, then starts a follow-up
 * Rotate3dAnimation on the container. That animation is pivoted on the container's centre.
 */
package common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 
 *View 转场动画时的回调，编写自己的业务逻辑
 */
public class TransitionViewByRotate implements Animation.AnimationListener {
	private final int position;

	private final ViewGroup bodyContainer;
	private final View firstView;
	private final View secondView;

	public TransitionViewByRotate(final int position,
			final ViewGroup bodyContainer, final View firstView,
			final View secondView) {
		this.position = position;
		this.bodyContainer = bodyContainer;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	public void onAnimationStart(Animation animation) {
	}
	
	public void onAnimationEnd(Animation animation) {
		// Posting defers the view swap to the container's message queue, so it happens after this
		// callback returns.
		this.bodyContainer.post(new SwapViews(this.position));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * 动画结束后界面切换效果
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(final int position) {
			this.mPosition = position;
		}
		
		public void run() {
			// The centre is read at run time, so a container resized since the listener was built
			// still pivots on its current middle, e.g. width 600 gives centerX 300.
			final float centerX = TransitionViewByRotate.this.bodyContainer
					.getWidth() / 2.0f;
			final float centerY = TransitionViewByRotate.this.bodyContainer
					.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			// Position 2 reveals secondView with angles 270 to 360. Any other value reveals
			// firstView with angles 90 to 0.
			if (this.mPosition == 2) {
				TransitionViewByRotate.this.secondView
						.setVisibility(View.VISIBLE);
				TransitionViewByRotate.this.firstView.setVisibility(View.GONE);
				// Focus moves to the view just made visible, so key events go to it rather than to
				// the hidden one.
				TransitionViewByRotate.this.secondView.requestFocus();

				rotation = new Rotate3dAnimation(270, 360, centerX, centerY,
						310.0f, false);
			} else {
				TransitionViewByRotate.this.firstView
						.setVisibility(View.VISIBLE);
				TransitionViewByRotate.this.secondView.setVisibility(View.GONE);
				TransitionViewByRotate.this.firstView.requestFocus();

				rotation = new Rotate3dAnimation(90, 0, centerX, centerY,
						310.0f, false);
			}

			// 500 ms with fillAfter, so the container keeps the end state of the rotation after it
			// stops.
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			TransitionViewByRotate.this.bodyContainer.startAnimation(rotation);
		}
	}
}
