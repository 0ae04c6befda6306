/*
 * ListView version of the pull layout, with this class as the list's scroll listener. Pull
 * readiness is read from the first and last visible children. When scroll loading is on, a second
 * FooterLoadingLayout is added inside the list as its last row. Its state follows loading and
 * no-more-data alongside the base footer. Stopping or flinging at the bottom starts a load.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

import common.widget.pullreflash.ILoadingLayout.State;

/**
 * 下拉刷新的 ListView：下拉刷新，上拉或滚动到底加载更多。
 * 滚动加载打开时，列表底部有一行加载视图（getFooterLoadingLayout()）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	// 滚动到底时加载更多的底部视图，作为 ListView 的 footer
	private LoadingLayout mLoadMoreFooterLayout;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Called from the base constructor, so scroll state changes reach onScrollStateChanged
		// from the start.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		ListView listView = getRefreshableView();
		if (scrollLoadEnabled) {
			// Created once; enabling again does not add a second footer row.
			if (mLoadMoreFooterLayout == null) {
				mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
				mLoadMoreFooterLayout.setState(State.RESET);
				// Added as not selectable, so tapping the row causes no item click.
				listView.addFooterView(mLoadMoreFooterLayout, null, false);
			}
		} else if (mLoadMoreFooterLayout != null) {
			listView.removeFooterView(mLoadMoreFooterLayout);
			mLoadMoreFooterLayout = null;
		}
	}

	/**
	 * 滚动加载打开时返回列表里的加载行，否则返回上拉的底部
	 */
	@Override
	public LoadingLayout getFooterLoadingLayout() {
		if (isScrollLoadEnabled() && mLoadMoreFooterLayout != null) {
			return mLoadMoreFooterLayout;
		}
		return super.getFooterLoadingLayout();
	}

	@Override
	public void setHasMoreData(boolean hasMoreData) {
		super.setHasMoreData(hasMoreData);
		if (mLoadMoreFooterLayout != null) {
			if (!hasMoreData) {
				mLoadMoreFooterLayout.setState(State.NO_MORE_DATA);
			} else if (mLoadMoreFooterLayout.getState() == State.NO_MORE_DATA) {
				mLoadMoreFooterLayout.setState(State.RESET);
			}
		}
	}

	@Override
	protected boolean hasMoreData() {
		if (mLoadMoreFooterLayout != null) {
			// While the list footer exists, its state decides, not the base footer's.
			return mLoadMoreFooterLayout.getState() != State.NO_MORE_DATA;
		}
		return super.hasMoreData();
	}

	@Override
	protected void startLoading() {
		// Checked here too, so the list footer is not set to REFRESHING while a load is already
		// running.
		if (isPullLoading()) {
			return;
		}
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(State.REFRESHING);
		}
		super.startLoading();
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() != State.NO_MORE_DATA) {
			mLoadMoreFooterLayout.setState(State.RESET);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// An empty list counts as being at both edges, so it can still be pulled.
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		// The first row must be fully shown; a negative top means it is partly scrolled off.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		// With a footer row, getAdapter returns the wrapping adapter and its count includes that
		// row. Example: 20 items plus the row gives count 21, so a last visible position of 19 or
		// more qualifies.
		int lastItemPosition = adapter.getCount() - 1;
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// 最后一项（或加载行前的那一项）已经完整显示
		if (lastVisiblePosition >= lastItemPosition - 1) {
			// Turns the adapter position into a child index, clamped to the last child.
			int childIndex = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(),
					listView.getChildCount() - 1);
			View lastChild = listView.getChildAt(childIndex);
			if (lastChild != null) {
				return lastChild.getBottom() <= listView.getHeight();
			}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停下或快速滑动时已经到底，并且还有数据，就加载更多
		if (isScrollLoadEnabled() && hasMoreData()) {
			// A drag still in progress (TOUCH_SCROLL) never starts a load from here.
			if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == OnScrollListener.SCROLL_STATE_FLING) && isReadyForPullUp()) {
				startLoading();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
