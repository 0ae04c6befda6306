/*
 * Wraps a StaggeredGridView in the pull-to-refresh frame and passes adapter and load-more setup on
 * to it. Pull-down works only at the grid's top, and pull-up is always off.
 */
package module.lyyd.smilewall.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import module.lyyd.smilewall.widget.StaggeredGridView.StaggeredGridView;

/**
 * 可下拉刷新的瀑布流，滚到底加载更多由瀑布流自己通知
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		// The grid is built without attrs, so XML attributes apply to the frame and not to the
		// grid.
		return new StaggeredGridView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// The grid scrolls with scrollTo, so a scrollY of 0 means its top; a null mode blocks
		// pulling.
		return mMode == Mode.PULL_FROM_START && getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		return false;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
		getRefreshableView().setOnLoadmoreListener(listener);
	}
}
