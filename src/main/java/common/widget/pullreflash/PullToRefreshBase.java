/*
 * Stacks header, refreshable view and footer vertically and hides the header and footer with
 * negative top and bottom padding, so a negative scrollY reveals the header and a positive one the
 * footer. A gesture is taken over only when the child is at its top or bottom edge or a pull is
 * already open; each move is damped and applied with scrollBy. Separate down and up states record
 * whether the pull passed the full header or footer height. On release the view either starts a
 * refresh and notifies the listener, or snaps back through SmoothScrollRunnable. The caller ends a
 * refresh with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import common.widget.pullreflash.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载更多的基类：头部、可刷新的视图、底部竖直排列，
 * 头部和底部用负的内边距藏起来，拉动时整体滚动把它们露出来。
 *
 * @param <T> 可刷新的视图，如 ListView
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的回调
	 */
	public interface OnRefreshListener<V extends View> {
		/**
		 * 下拉松手后刷新
		 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/**
		 * 上拉松手或滚动到底后加载更多
		 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	// 回弹的时间
	private static final int SCROLL_DURATION = 150;
	// 拉动的阻尼：手指移动的距离除以它才是露出的距离
	private static final float OFFSET_RADIO = 2.5f;

	private OnRefreshListener<T> mRefreshListener;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	/**
	 * Cached in refreshLoadingViewsSize. Each is both the pull distance needed for
	 * RELEASE_TO_REFRESH and the offset held while refreshing.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	/**
	 * True once this view owns the current gesture; onInterceptTouchEvent then keeps returning
	 * true until UP or CANCEL.
	 */
	private boolean mIsHandledTouchEvent = false;
	private int mTouchSlop;
	/**
	 * Y of the previous event; every consumed MOVE measures its delta from here and then updates
	 * it.
	 */
	private float mLastMotionY = -1;
	/**
	 * Kept apart from the header's own state; startRefreshing, the release logic and the complete
	 * calls all read these two fields.
	 */
	private State mPullDownState = State.NONE;
	private State mPullUpState = State.NONE;

	private T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	/**
	 * At most one snap-back animation runs; starting a new one stops the old one first.
	 */
	private SmoothScrollRunnable mSmoothScrollRunnable;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = createHeaderLoadingLayout(context);
		mFooterLayout = createFooterLoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The height of 10 is only a starting value; onSizeChanged sets the wrapper to this view's
		// full height.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 10));
		addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建可刷新的视图
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的视图是否已在最顶端，能否开始下拉
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 可刷新的视图是否已在最底端，能否开始上拉
	 */
	protected abstract boolean isReadyForPullUp();

	protected LoadingLayout createHeaderLoadingLayout(Context context) {
		return new HeaderLoadingLayout(context);
	}

	protected LoadingLayout createFooterLoadingLayout(Context context) {
		return new FooterLoadingLayout(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs on every size change so that the padding follows the current header and footer
		// heights.
		refreshLoadingViewsSize();
		// 可刷新的视图占满本视图的高度，头部和底部在它的上下两边
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper
				.getLayoutParams();
		// Params change only when the height differs; the layout request is posted so it runs
		// after the current pass returns.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void refreshLoadingViewsSize() {
		mHeaderHeight = mHeaderLayout.getContentSize();
		mFooterHeight = mFooterLayout.getContentSize();
		// Example: a 60 px header and a 50 px footer give top padding -60 and bottom padding -50,
		// so scrollY -60 shows the whole header.
		setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public boolean isPullLoadEnabled() {
		return mPullLoadEnabled;
	}

	/**
	 * 是否允许滚动到底时自动加载更多
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/**
	 * 设置头部最后更新的时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	public LoadingLayout getFooterLoadingLayout() {
		return mFooterLayout;
	}

	/**
	 * 是否还有更多数据，没有时底部显示“没有更多数据了”
	 */
	public void setHasMoreData(boolean hasMoreData) {
		// NO_MORE_DATA on the footer also stops pullFooterLayout from changing state, through
		// hasMoreData. Passing true resets the footer only when it was in NO_MORE_DATA.
		if (!hasMoreData) {
			mFooterLayout.setState(State.NO_MORE_DATA);
		} else if (mFooterLayout.getState() == State.NO_MORE_DATA) {
			mFooterLayout.setState(State.RESET);
		}
	}

	/**
	 * 下拉刷新结束，收起头部
	 */
	public void onPullDownRefreshComplete() {
		// Does nothing unless a refresh is running, so a second call changes nothing.
		if (isPullRefreshing()) {
			mPullDownState = State.RESET;
			mHeaderLayout.setState(State.RESET);
			resetHeaderLayout();
		}
	}

	/**
	 * 上拉加载结束，收起底部
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			mPullUpState = State.RESET;
			// Keeps the no-more-data text showing after a load finishes.
			if (mFooterLayout.getState() != State.NO_MORE_DATA) {
				mFooterLayout.setState(State.RESET);
			}
			resetFooterLayout();
		}
	}

	protected boolean isPullRefreshing() {
		return mPullDownState == State.REFRESHING;
	}

	protected boolean isPullLoading() {
		return mPullUpState == State.REFRESHING;
	}

	/**
	 * 开始刷新，通知回调
	 */
	protected void startRefreshing() {
		// Guards against re-entry, so the listener hears once per refresh.
		if (isPullRefreshing()) {
			return;
		}
		mPullDownState = State.REFRESHING;
		mHeaderLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * 开始加载更多，通知回调
	 */
	protected void startLoading() {
		if (isPullLoading()) {
			return;
		}
		mPullUpState = State.REFRESHING;
		mFooterLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * 没有更多数据时不再加载
	 */
	protected boolean hasMoreData() {
		return mFooterLayout.getState() != State.NO_MORE_DATA;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// UP and CANCEL end any takeover and go on to the child; release of a gesture already
		// taken is handled in onTouchEvent.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsHandledTouchEvent = false;
			return false;
		}
		// After a takeover, every later event of the gesture goes straight to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			mIsHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getY() - mLastMotionY;
			// The slop check is skipped while refreshing or loading, so a small move on an open
			// header can still take the gesture. Example: slop 8 and a 12 px downward move at the
			// top of the list means intercept.
			if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
				mLastMotionY = event.getY();
				// 已经拉开了头部或底部，或者在顶端向下拉、在底端向上拉
				mIsHandledTouchEvent = getScrollY() != 0
						|| (deltaY > 0.5f && isReadyForPullDown())
						|| (deltaY < -0.5f && isPullLoadEnabled() && isReadyForPullUp());
			}
			break;
		default:
			break;
		}
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			mIsHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getY() - mLastMotionY;
			mLastMotionY = ev.getY();
			final int scrollY = getScrollY();
			// scrollY < 0 means the header is already out, so moves in either direction adjust it;
			// at 0, only a downward move at the top of the child opens it.
			if (scrollY < 0 || (scrollY == 0 && deltaY > 0 && isReadyForPullDown())) {
				// Damping example: a 50 px finger move reveals 20 px (50 / 2.5).
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
				handled = true;
			} else if (scrollY > 0
					|| (scrollY == 0 && deltaY < 0 && isPullLoadEnabled() && isReadyForPullUp())) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
				handled = true;
			} else {
				// A move that fits neither case gives the gesture back, so interception stops on
				// the next event.
				mIsHandledTouchEvent = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsHandledTouchEvent) {
				mIsHandledTouchEvent = false;
				// The offset at release picks the side: negative is the header, positive the
				// footer, zero does nothing.
				if (getScrollY() < 0) {
					// 拉过了头部的高度才刷新
					if (mPullDownState == State.RELEASE_TO_REFRESH) {
						startRefreshing();
						handled = true;
					}
					// Still runs after startRefreshing; while refreshing it parks the header at
					// its full height instead of closing it.
					resetHeaderLayout();
				} else if (getScrollY() > 0) {
					if (isPullLoadEnabled() && mPullUpState == State.RELEASE_TO_REFRESH) {
						startLoading();
						handled = true;
					}
					resetFooterLayout();
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * 拉动头部
	 */
	private void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollY();
		// Pushing back up past the rest position clamps to 0 rather than crossing into the footer
		// side. Example: scrollY -10 and delta -15 gives 5 >= 0, so the view jumps to 0.
		if (delta < 0 && (oldScrollY - delta) >= 0) {
			scrollTo(0, 0);
			return;
		}
		// delta is negated because pulling down must make scrollY more negative. The cast drops
		// fractions, so damped moves under 1 px do not scroll.
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (mHeaderHeight > 0) {
			mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
		}
		// While refreshing, the header keeps REFRESHING. Otherwise, with a 60 px header, 61 px
		// gives RELEASE_TO_REFRESH and 60 px still gives PULL_TO_REFRESH.
		if (!isPullRefreshing()) {
			mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH
					: State.PULL_TO_REFRESH;
			mHeaderLayout.setState(mPullDownState);
		}
	}

	/**
	 * 拉动底部
	 */
	private void pullFooterLayout(float delta) {
		int oldScrollY = getScrollY();
		// Mirror of the header clamp: a downward move that would cross 0 stops at 0.
		if (delta > 0 && (oldScrollY - delta) <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (mFooterHeight > 0) {
			mFooterLayout.onPull(scrollY / (float) mFooterHeight);
		}
		// With no more data the up state is not advanced, so release never reaches startLoading.
		if (!isPullLoading() && hasMoreData()) {
			mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH
					: State.PULL_TO_REFRESH;
			mFooterLayout.setState(mPullUpState);
		}
	}

	/**
	 * 头部回弹：刷新中停在头部的高度，否则收起
	 */
	private void resetHeaderLayout() {
		if (isPullRefreshing()) {
			smoothScrollTo(-mHeaderHeight);
		} else {
			// NONE and RESET are left as they are, so no extra RESET is sent to the header.
			if (mPullDownState != State.RESET && mPullDownState != State.NONE) {
				mPullDownState = State.RESET;
				mHeaderLayout.setState(State.RESET);
			}
			smoothScrollTo(0);
		}
	}

	/**
	 * 底部回弹
	 */
	private void resetFooterLayout() {
		if (isPullLoading()) {
			// Holds the footer fully out (scrollY equal to the footer height) while loading.
			smoothScrollTo(mFooterHeight);
		} else {
			if (mPullUpState != State.RESET && mPullUpState != State.NONE) {
				mPullUpState = State.RESET;
				if (mFooterLayout.getState() != State.NO_MORE_DATA) {
					mFooterLayout.setState(State.RESET);
				}
			}
			smoothScrollTo(0);
		}
	}

	private void smoothScrollTo(int newScrollY) {
		if (mSmoothScrollRunnable != null) {
			mSmoothScrollRunnable.stop();
		}
		// Already at the target means nothing is posted, and any stopped animation stays stopped.
		if (getScrollY() != newScrollY) {
			mSmoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), newScrollY);
			post(mSmoothScrollRunnable);
		}
	}

	/**
	 * 平滑滚动到目标位置
	 */
	private final class SmoothScrollRunnable implements Runnable {
		private final DecelerateInterpolator mInterpolator = new DecelerateInterpolator();
		private final int mScrollFromY;
		private final int mScrollToY;
		/**
		 * Set on the first frame, so the duration counts from when the runnable first runs.
		 */
		private long mStartTime = -1;
		private boolean mContinueRunning = true;

		SmoothScrollRunnable(int fromY, int toY) {
			mScrollFromY = fromY;
			mScrollToY = toY;
		}

		@Override
		public void run() {
			if (!mContinueRunning) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			if (mStartTime == -1) {
				mStartTime = now;
			}
			// Clamped to 1 so that the last frame lands exactly on the target.
			float ratio = Math.min(1f, (now - mStartTime) / (float) SCROLL_DURATION);
			// Example: going from -60 to 0, after 75 ms the ratio is 0.5, the decelerate curve
			// gives 0.75, and y = -60 - round(-60 × 0.75) = -15.
			int y = mScrollFromY
					- Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(ratio));
			scrollTo(0, y);
			if (ratio < 1f) {
				// Re-posts itself about every 16 ms until the duration has passed.
				postDelayed(this, 16);
			}
		}

		/**
		 * The flag covers a frame that was already taken off the queue; removeCallbacks drops the
		 * frames still waiting.
		 */
		void stop() {
			mContinueRunning = false;
			removeCallbacks(this);
		}
	}
}
