/*
 * Sizes the view from the public fields mWidth and mHeight instead of the drawable, so callers
 * must set both before measuring.
 */
package module.lyyd.smilewall.widget.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流里的图片：宽度随列宽，高度按图片的原始宽高（mWidth、mHeight）等比算出，
 * 图片还没下载完时格子已经是最终的大小
 */
public class STGVImageView extends ImageView {

	/** 图片原始宽度 */
	public int mWidth = 0;
	/** 图片原始高度 */
	public int mHeight = 0;

	public STGVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mWidth <= 0 || mHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a column of 300 with 800x1200 gives 300*1200/800 = 450.
		setMeasuredDimension(width, width * mHeight / mWidth);
	}
}
