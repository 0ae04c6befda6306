/*
 * Finishes a two-view flip when it is set as the listener of a container's first rotation. When
 * that animation ends, it posts a SwapViews runnable to the container. The runnable shows one of
 * the two views, hides the other, and starts a second rotation on the container. A position of 2
 * shows secondView, and any other value shows firstView.
 */
package common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class DisplayNextView implements Animation.AnimationListener {
	private final int position;

	private final ViewGroup bodyContainer;
	private final View firstView;
	private final View secondView;

	public DisplayNextView(final int position, final ViewGroup bodyContainer,
			final View firstView, final View secondView) {
		this.position = position;
		this.bodyContainer = bodyContainer;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {

		// post runs the swap later on the container's message queue, after this callback has
		// returned, instead of changing views inside the callback.
		this.bodyContainer.post(new SwapViews(this.position));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(final int position) {
			this.mPosition = position;
		}

		public void run() {
			// The pivot is taken from the container's size when the runnable runs; a 400×800
			// container gives a centre of (200, 400).
			final float centerX = DisplayNextView.this.bodyContainer.getWidth() / 2.0f;
			final float centerY = DisplayNextView.this.bodyContainer
					.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			// Only 2 selects the second view; 1, 0 or any other value take the else branch.
			if (this.mPosition == 2) {
				DisplayNextView.this.secondView.setVisibility(View.VISIBLE);
				DisplayNextView.this.firstView.setVisibility(View.GONE);
				DisplayNextView.this.secondView.requestFocus();

				rotation = new Rotate3dAnimation(270, 360, centerX, centerY,
						310.0f, false);
			} else {
				DisplayNextView.this.firstView.setVisibility(View.VISIBLE);
				DisplayNextView.this.secondView.setVisibility(View.GONE);
				DisplayNextView.this.firstView.requestFocus();

				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f,
						false);
			}

			// Runs for 500 ms; fillAfter keeps the final transform once the animation ends, and
			// the decelerate interpolator slows it toward the end.
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			DisplayNextView.this.bodyContainer.startAnimation(rotation);
		}
	}
}
