/*
 * Draws a vertical wheel of adapter strings with the current item centred between two lines, and
 * turns touch input into item changes. Drags pass through the GestureDetector into doScroll, which
 * keeps a pixel scrollingOffset and moves currentItem by one row each time that offset passes a
 * whole itemHeight. Flings and release alignment both run the Scroller and repost animationStep
 * every frame, which feeds per-frame deltas back into doScroll. When motion ends with a partial
 * offset, justify snaps to the nearest row. Scrolling listeners hear start once and finish once
 * per gesture, and changing listeners hear every item change.
 */
package common.datettime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列 WheelAdapter 的元素，中间一行为当前值，上下拖动或快速滑动选择
 */
public class WheelView extends View {

	// 可见的行数
	private static final int VISIBLE_ITEMS = 5;
	// 每帧动画的间隔
	private static final int FRAME_DELAY = 16;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;

	// 拖动中当前值偏离中间一行的距离
	private int scrollingOffset;
	/**
	 * True from the first scroll or fling step until motion fully stops; it guards the listener
	 * calls so each fires only once per gesture.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Last Scroller Y read by animationStep; the difference to the next reading is the pixel delta
	 * applied, so it is reset whenever a new scroll starts.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(0xFF1A7FD0);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
		itemHeight = (int) (textSize * 2);

		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch during a fling or snap stops that animation so the finger takes over
				// from the current offset; returning true keeps the detector receiving the rest of
				// the gesture.
				if (isScrollingPerformed) {
					scroller.forceFinished(true);
					removeCallbacks(animationStep);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous Y minus the current Y, so negating it makes a downward
				// drag positive, which raises the offset and moves toward earlier items.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Start position in absolute pixels, where larger means later items; animationStep
				// applies lastScrollY minus currY, so an upward fling (negative velocityY) becomes
				// a growing Y and advances the items.
				lastScrollY = currentItem * itemHeight - scrollingOffset;
				// A non-cyclic wheel can only fling across 0 to count times itemHeight; a cyclic
				// one gets the full int range each way.
				int maxY = isCyclic ? 0x7FFFFFFF : getItemsCount() * itemHeight;
				int minY = isCyclic ? -maxY : 0;
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
				startScrolling();
				post(animationStep);
				return true;
			}
		});
		// With long press off, holding still before dragging still produces onScroll calls.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	/**
	 * 是否首尾相接循环滚动
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 当前值右边的单位，如“年”
	 */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前值，值改变时通知 OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into 0..count-1 even for negatives: with 12 items, -1 gives 11 and 13 gives 1.
			index = ((index % count) + count) % count;
		}
		// Listeners and the redraw run only on a real change, so setting the same index is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
		// Allows one digit width per character plus two spare, and twice the label width, so the
		// label drawn right of the centred value leaves the value centred.
		float width = itemPaint.measureText("0") * (maxLength + 2);
		if (label != null) {
			width += valuePaint.measureText(label) * 2;
		}
		int desiredWidth = (int) width + getPaddingLeft() + getPaddingRight();
		int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// 中间一行上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Moves the baseline so text sits vertically centred on each row's middle.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// half is 3, so seven rows are drawn: one more than the visible five on each side, so rows
		// sliding in during a drag already show.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
		}
		if (label != null) {
			float valueWidth = valuePaint.measureText(adapter.getItem(currentItem) == null ? ""
					: adapter.getItem(currentItem));
			// valuePaint is also used for the centred value, so it is left-aligned only for the
			// label and restored right after.
			valuePaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, centerX + valueWidth / 2f + 4, centerY + baselineShift, valuePaint);
			valuePaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// The detector reports an up that ends a fling as handled, and animationStep then aligns
		// it; an unhandled up or cancel after a plain drag is aligned here.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * 拖动 delta 像素：越过一行时改变当前值，不循环时停在两端
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = getItemsCount();
		// Integer division truncates toward zero, so only whole rows count: with itemHeight 50,
		// currentItem 5 and offset 120, steps is 2, pos becomes 3 and the offset left is 20.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic && count > 0) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Non-cyclic movement stops at the ends; steps is cut to the rows actually moved so
			// the subtraction below removes only those.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - steps * itemHeight;
		// 不循环时到了两端不再拖出空白
		if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/**
	 * 停下时把最近的一行对齐到中间
	 */
	private void justify() {
		// Already aligned: nothing to animate, so the gesture just ends.
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		int offset = scrollingOffset;
		// Beyond half a row the target becomes the neighbouring row: offset 30 with itemHeight 50
		// becomes -20, and animating those 20 pixels pushes the offset to 50, which doScroll turns
		// into one item step and zero offset.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, offset, 200);
		post(animationStep);
	}

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			// Each frame advances the Scroller and applies only the change since the previous
			// frame.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else if (scrollingOffset != 0) {
				// A fling can stop between rows, so a finished scroller with a leftover offset is
				// followed by a snap.
				justify();
			} else {
				finishScrolling();
			}
		}
	};
}
