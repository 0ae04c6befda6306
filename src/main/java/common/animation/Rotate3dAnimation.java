/*
 * Builds a perspective matrix from a Camera on every frame. It moves along Z, rotates about Y,
 * then shifts the pivot to the given center.
 */
package common.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 旋转动画，用 Camera 计算透视；reverse 为 true 时随进度把视图推远
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private final Camera mCamera = new Camera();

	/**
	 * @param fromDegrees 开始角度
	 * @param toDegrees 结束角度
	 * @param centerX 旋转中心 X
	 * @param centerY 旋转中心 Y
	 * @param depthZ Z 轴上最远的平移距离
	 * @param reverse true 时由近到远，false 时由远到近
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend by interpolated time: a turn from 0 to 90 gives 45 degrees at time 0.5.
		final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();

		// save and restore stop each frame's translate and rotate from piling up on the shared
		// Camera.
		camera.save();
		if (mReverse) {
			// With depthZ 310, the view sits 155 units back at time 0.5 and 310 at the end. The
			// other branch runs from 310 down to 0.
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// 以 (centerX, centerY) 为中心旋转
		matrix.preTranslate(-mCenterX, -mCenterY);
		// Pairs with the preTranslate above: move the center to the origin, rotate, then move it
		// back. The view therefore turns about its own center rather than its top-left corner.
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
