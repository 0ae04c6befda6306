/*
 * An ImageView whose display is driven entirely by its own matrix. fitImage computes the
 * fit-to-view scale and centres the image whenever the bitmap or the view size changes. Pinch zoom
 * comes through the ScaleGestureDetector, while drag and double-tap come through the
 * GestureDetector. Every change updates mMatrix, then fixTranslation keeps the image centred or
 * its edges flush with the view, then setImageMatrix applies the result. mFitScale is the shared
 * lower bound for zoom, and MAX_SCALE times it is the upper bound.
 */
package common.widget.ImageWebView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先适应屏幕居中显示，两指缩放，单指拖动，双击放大或还原
 */
public class ZoomableImageView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix mMatrix = new Matrix();
	// 适应屏幕时的缩放比例，缩放以它为下限
	private float mFitScale = 1f;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is required for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mMatrix.postTranslate(-distanceX, -distanceY);
				fixTranslation();
				setImageMatrix(mMatrix);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1% tolerance absorbs float rounding, so an image at the fit scale counts as
				// not zoomed. Double-tapping a zoomed image resets it; otherwise it zooms 2x
				// around the tap point.
				if (getCurrentScale() > mFitScale * 1.01f) {
					fitImage();
				} else {
					zoom(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Before layout the width is 0 and fitImage returns early; onSizeChanged then refits once
		// the size is known.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event. The gesture detector is skipped during a pinch, so
		// two-finger movement is not also treated as a drag.
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 按比例缩小到能完整显示在视图中，并居中
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (d == null || width == 0 || height == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// Example: a 1000x500 image in a 500x500 view gets min(0.5, 1) = 0.5. It is shown at
		// 500x250 and shifted down by (500-250)/2 = 125.
		mFitScale = Math.min(width / dw, height / dh);
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		mMatrix.postTranslate((width - dw * mFitScale) / 2f, (height - dh * mFitScale) / 2f);
		setImageMatrix(mMatrix);
	}

	private float getCurrentScale() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		// Only the X scale is read, because every scale applied here is uniform.
		return values[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		float scale = getCurrentScale();
		// Example: with a fit scale of 0.5, a current scale of 1.8 and a factor of 1.5, the target
		// 2.7 is capped at 2.0, and the applied factor becomes 2.0/1.8 ≈ 1.11.
		float target = Math.max(mFitScale, Math.min(scale * factor, mFitScale * MAX_SCALE));
		factor = target / scale;
		mMatrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
		setImageMatrix(mMatrix);
	}

	/**
	 * 图片比视图小时居中，比视图大时不留空白边
	 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		int width = getWidth();
		int height = getHeight();
		// Along each axis, an image smaller than the view is centred: a width of 300 in a 500-wide
		// view with left at 50 gives dx = 100 - 50 = 50. A larger image has its near edge pulled
		// to 0 or its far edge to the view size, so no gap shows.
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		// Only the matrix is changed here; callers apply it with setImageMatrix.
		mMatrix.postTranslate(dx, dy);
	}
}
