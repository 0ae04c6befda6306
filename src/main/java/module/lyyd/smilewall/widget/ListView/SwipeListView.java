/*
 * Adds swipe-to-reveal to a ListView. onInterceptTouchEvent records where a press starts, closes
 * any other opened rows and takes over once a move is mainly sideways. onTouchEvent makes the same
 * decision when no row view claimed the press. It then moves the row's front layer with the finger
 * and snaps it open or shut on release. front and back pick a row's last and first child.
 */
package module.lyyd.smilewall.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 可横向滑动的列表：每行最上层（最后一个子视图）是前景，向左滑时跟着手指移开，
 * 露出下层（第一个子视图，如删除按钮）；滑过一半松手停在打开的位置，否则合上
 */
public class SwipeListView extends ListView {

	/**
	 * The distance a finger must travel before a move counts as a swipe, scaled for the screen.
	 */
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** 手指按下时前景的位置 */
	private float mDownTranslation;
	/** 手指下的行 */
	private View mRow;
	private boolean mSwiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			int position = pointToPosition((int) mDownX, (int) mDownY);
			// Converts the adapter position to a child index, because getChildAt counts only the
			// visible rows.
			mRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// 按在别的行上时先合上打开的行
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) != mRow) {
					front(getChildAt(i)).setTranslationX(0);
				}
			}
			mDownTranslation = mRow == null ? 0 : front(mRow).getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// A swipe starts only past the touch slop and only when sideways movement beats
			// vertical movement, so ordinary scrolling still reaches the list.
			if (mRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				// 列表自己的点按、长按到此为止
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				// Returning true takes the rest of the gesture away from the row's own views and
				// routes it to onTouchEvent.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSwiping) {
			// 行内视图不消费触摸时，移动事件不再经过 onInterceptTouchEvent，在这里判断是否开始横滑
			float dx = ev.getX() - mDownX;
			if (ev.getAction() != MotionEvent.ACTION_MOVE || mRow == null || Math.abs(dx) <= mTouchSlop
					|| Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
				return super.onTouchEvent(ev);
			}
			mSwiping = true;
			// 列表自己的点按、长按到此为止
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		View front = front(mRow);
		int backWidth = back(mRow).getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float x = mDownTranslation + ev.getX() - mDownX;
			// Clamps the front layer between fully open and closed. With a 200-pixel back layer,
			// starting open at -200 and dragging 50 pixels to the right gives -150.
			front.setTranslationX(Math.max(-backWidth, Math.min(0, x)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps at the halfway mark. For a 200-pixel back layer, -150 is beyond -100, so the
			// row stays open at -200, while -80 closes it.
			front.setTranslationX(front.getTranslationX() < -backWidth / 2f ? -backWidth : 0);
			mSwiping = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 合上所有打开的行
	 */
	public void closeOpenedItems() {
		for (int i = 0; i < getChildCount(); i++) {
			front(getChildAt(i)).setTranslationX(0);
		}
	}

	private static View front(View row) {
		// A row that is not a ViewGroup serves as both front and back, so the back width is the
		// whole row's width.
		return row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : row;
	}

	private static View back(View row) {
		return row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(0) : row;
	}
}
