/*
 * Puts every adapter item into whichever of two columns is shorter at that moment, keeps all
 * children attached rather than recycling them, and scrolls the whole view with scrollTo.
 * fillChildren rebuilds the child list whenever the adapter or the footer changes. onMeasure gives
 * items a column width and the footer the full width, and onLayout places them and records
 * mContentHeight, which bounds every scroll. A downward scroll that hits the bottom shows the
 * footer once and calls the load-more listener. The caller must call hideFooterView when loading
 * ends, or a set footer blocks further load-more calls.
 */
package module.lyyd.smilewall.widget.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流：适配器的每一项依次放进当前最矮的一列，整体竖直滚动；
 * 滚到底时显示底部视图并通知加载更多，加载完后由调用者 hideFooterView
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

	/**
	 * 滚到底时加载更多
	 */
	public interface OnLoadmoreListener {
		/**
		 * When a footer is set, this is not called again until hideFooterView hides that footer.
		 */
		void onLoadmore();
	}

	/** 列数 */
	private static final int COLUMNS = 2;

	private ListAdapter mAdapter;
	private View mFooterView;
	private OnLoadmoreListener mLoadmoreListener;
	/** 内容的总高度（含显示中的底部视图） */
	private int mContentHeight;
	/**
	 * Last touch Y, shared by the intercept and touch handlers, used to turn each move into a
	 * scroll delta.
	 */
	private float mLastY;
	private boolean mDragging;
	private int mTouchSlop;

	/**
	 * Any adapter change rebuilds every child, so one notifyDataSetChanged costs one getView call
	 * per item.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public StaggeredGridView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregister from the old adapter so its changes stop rebuilding this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillChildren();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		mLoadmoreListener = listener;
	}

	/**
	 * 底部视图（加载中），滚到底时显示
	 */
	public void setFooterView(View footerView) {
		mFooterView = footerView;
		// The footer starts hidden and becomes visible only through loadMore; the argument must
		// not be null.
		mFooterView.setVisibility(View.GONE);
		fillChildren();
	}

	public void hideFooterView() {
		if (mFooterView != null) {
			mFooterView.setVisibility(View.GONE);
			requestLayout();
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * 滚动到第 position 项，最后一项时滚到底（加载更多）
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getCount()) {
			// The last item scrolls to mContentHeight, which scrollByInRange clamps to the bottom,
			// and that triggers loadMore. Other positions scroll to the child's top, and child
			// index equals position because items are added in order before the footer.
			int y = position == getCount() - 1 ? mContentHeight : getChildAt(position).getTop();
			scrollByInRange(y - getScrollY());
		}
	}

	/**
	 * 每一项取一个视图（同一位置的旧视图交给适配器复用），底部视图放在最后
	 */
	private void fillChildren() {
		List<View> old = new ArrayList<View>();
		// Collect the previous item views, leaving out the footer, so the view at index i is
		// offered back as convertView for position i.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != mFooterView) {
				old.add(getChildAt(i));
			}
		}
		// The InLayout variants avoid a layout request for each removal; a single requestLayout
		// follows at the end.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Example: with 3 old views and 5 items, positions 0 to 2 reuse a view and positions 3
			// and 4 get null.
			addChild(mAdapter.getView(i, i < old.size() ? old.get(i) : null, this));
		}
		if (mFooterView != null) {
			addChild(mFooterView);
		}
		requestLayout();
		invalidate();
	}

	private void addChild(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		addViewInLayout(child, -1, lp, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a width of 720 with padding 10 on each side gives (720-20)/2 = 350 per column,
		// and an odd leftover pixel stays unused.
		int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		// Heights are unspecified so each item reports its natural height, which the column
		// stacking needs.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child == mFooterView ? width : columnWidth;
			child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), unspecified);
		}
		// The view takes the height it is offered; content taller than that is reached by
		// scrolling.
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		// Running bottom of each column, starting at 0 with no top padding added.
		int[] tops = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mFooterView) {
				continue;
			}
			int col = 0;
			// Pick the shortest column, with ties going to the lower index, so the first item
			// lands in column 0. Example: tops of {500, 420} put the next item in column 1.
			for (int c = 1; c < COLUMNS; c++) {
				if (tops[c] < tops[col]) {
					col = c;
				}
			}
			int left = getPaddingLeft() + col * columnWidth;
			child.layout(left, tops[col], left + columnWidth, tops[col] + child.getMeasuredHeight());
			tops[col] += child.getMeasuredHeight();
		}
		mContentHeight = 0;
		for (int top : tops) {
			mContentHeight = Math.max(mContentHeight, top);
		}
		// A hidden footer takes no space, so the scroll range shrinks back after hideFooterView.
		if (mFooterView != null && mFooterView.getVisibility() != View.GONE) {
			mFooterView.layout(0, mContentHeight, getWidth(), mContentHeight + mFooterView.getMeasuredHeight());
			mContentHeight += mFooterView.getMeasuredHeight();
		}
		// Re-clamp the current scroll to the new content height; a dy of 0 never triggers
		// loadMore.
		scrollByInRange(0);
	}

	/**
	 * 在内容范围内滚动；向上滚到了底就加载更多
	 */
	private void scrollByInRange(int dy) {
		// Example: content 2000 in a view 800 tall gives a max of 1200, so a scroll of +300 from
		// 1000 stops at 1200 and, being downward, calls loadMore. Content shorter than the view
		// gives a max of 0.
		int max = Math.max(0, mContentHeight - getHeight());
		scrollTo(0, Math.max(0, Math.min(max, getScrollY() + dy)));
		if (dy > 0 && getScrollY() == max) {
			loadMore();
		}
	}

	private void loadMore() {
		// A visible footer marks a load in progress, so repeated drags at the bottom reach the
		// listener once. Without a footer, every downward scroll that hits the bottom calls it.
		if (mLoadmoreListener == null || (mFooterView != null && mFooterView.getVisibility() == View.VISIBLE)) {
			return;
		}
		if (mFooterView != null) {
			// Shown first so the next layout adds its height below the columns.
			mFooterView.setVisibility(View.VISIBLE);
			requestLayout();
		}
		mLoadmoreListener.onLoadmore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once movement passes the slop, touches are intercepted and later moves go to
			// onTouchEvent. mLastY is reset so the slop distance is not applied as a jump.
			if (Math.abs(ev.getY() - mLastY) > mTouchSlop) {
				mDragging = true;
				mLastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive delta, which scrolls toward the bottom.
			scrollByInRange((int) (mLastY - ev.getY()));
			mLastY = ev.getY();
			break;
		default:
			// Up or cancel ends the drag, so the next gesture starts with the children receiving
			// touches.
			mDragging = false;
			break;
		}
		return true;
	}
}
