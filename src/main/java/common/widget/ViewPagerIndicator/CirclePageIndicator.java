/*
 * Draws one outlined dot per page of the attached ViewPager and a filled dot at the current page
 * plus the scroll offset, so the filled dot slides between dots while paging. setViewPager
 * registers this view as the pager's page-change listener; setOnPageChangeListener lets another
 * listener receive the forwarded events. The page count is read from the adapter on every measure
 * and draw, so notifyDataSetChanged only needs to request layout and redraw.
 */
package common.widget.ViewPagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点的 ViewPager 指示器：每页一个空心圆点，当前页为实心圆点，随翻页滑动
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private float mRadius;
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// The default radius is 3dp and the outline stroke is 1dp, both converted to pixels with
		// the screen density.
		mRadius = 3 * density;
		mPaintStroke.setStyle(Style.STROKE);
		mPaintStroke.setColor(0xFFDDDDDD);
		mPaintStroke.setStrokeWidth(density);
		mPaintFill.setStyle(Style.FILL);
		mPaintFill.setColor(0xFFFFFFFF);
	}

	public void setFillColor(int fillColor) {
		mPaintFill.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		mPaintStroke.setColor(strokeColor);
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		mPaintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	public void setRadius(float radius) {
		mRadius = radius;
		// requestLayout is needed as well as invalidate because the radius changes the measured
		// size.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		if (mCurrentPage >= count) {
			// If the current page is past the end, for example after the adapter shrank, the pager
			// is moved to the last page and this frame is skipped; setCurrentItem invalidates, so
			// the next draw is correct.
			setCurrentItem(count - 1);
			return;
		}
		// 圆点横向居中排列，相邻圆点的圆心相距 3 倍半径
		final float threeRadius = mRadius * 3;
		final float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Example: 3 pages with a radius of 6 give a spacing of 18 and a total width of 2*18 + 12
		// = 48. The first centre is the left padding plus half the spare content width plus 6.
		final float totalWidth = (count - 1) * threeRadius + 2 * mRadius;
		final float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + mRadius;

		float pageFillRadius = mRadius;
		if (mPaintStroke.getStrokeWidth() > 0) {
			// The outline is drawn half a stroke inside the radius, so its outer edge lines up
			// with the filled dot's edge.
			pageFillRadius -= mPaintStroke.getStrokeWidth() / 2f;
		}
		for (int i = 0; i < count; i++) {
			float cx = left + i * threeRadius;
			if (mPaintStroke.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, pageFillRadius, mPaintStroke);
			}
		}
		// 当前页的实心圆点随滑动偏移
		float cx = left + (mCurrentPage + mPageOffset) * threeRadius;
		// For example, page 1 with an offset of 0.5 places the filled dot midway between dots 1
		// and 2. It is drawn after the outlines, so it sits on top.
		canvas.drawCircle(cx, cy, mRadius, mPaintFill);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Width is count dots of 2r plus count-1 gaps of r, plus 1 to absorb the int truncation.
		// With 3 dots and r = 6 that is 36 + 12 + 1 = 49 plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius
				+ mPaintStroke.getStrokeWidth() + 1);
		// resolveSize lets an exact or at-most spec from the parent override the desired size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Attaching the same pager again is ignored, so the listener is not registered a second
		// time.
		if (mViewPager == view) {
			return;
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(item);
		}
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left edge during a drag, and positionOffset is the fraction
		// scrolled towards the next page.
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The update happens only when no scroll is in progress. Mid-scroll, onPageScrolled
		// already tracks the position, and jumping here would make the dot skip.
		if (mPageOffset == 0) {
			mCurrentPage = position;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}
