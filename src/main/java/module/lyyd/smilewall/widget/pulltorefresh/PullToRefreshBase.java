/*
 * Adapts the shared pull-to-refresh widget to one refresh callback and a mode field. Subclasses
 * read mMode in their pull-down check, and callers end a refresh with onRefreshComplete.
 */
package module.lyyd.smilewall.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 微笑墙的下拉刷新基类：拉动、头部和回弹沿用公共的下拉刷新，这里加上刷新模式和单一的刷新回调
 *
 * @param <T> 可刷新的视图
 */
public abstract class PullToRefreshBase<T extends View> extends common.widget.pullreflash.PullToRefreshBase<T> {

	/**
	 * 刷新模式
	 */
	public enum Mode {
		/** 在顶端下拉刷新 */
		PULL_FROM_START
	}

	/**
	 * 刷新的回调
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 没有设置模式时不能下拉 */
	protected Mode mMode;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(final OnRefreshListener<T> listener) {
		// Only a pull-down reaches the caller's listener, which receives this view; a pull-up does
		// nothing here.
		super.setOnRefreshListener(new common.widget.pullreflash.PullToRefreshBase.OnRefreshListener<T>() {
			@Override
			public void onPullDownToRefresh(common.widget.pullreflash.PullToRefreshBase<T> refreshView) {
				listener.onRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onPullUpToRefresh(common.widget.pullreflash.PullToRefreshBase<T> refreshView) {
			}
		});
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		// Ends the pull-down refresh, the only kind the callback covers.
		onPullDownRefreshComplete();
	}
}
