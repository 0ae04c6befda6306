/*
 * Base view for the pull header and footer. The constructor asks the subclass for the content view
 * and adds it as the only child. setState records a new state and calls the one empty hook for
 * that state, which subclasses override. getContentSize tells the owning layout how much of the
 * view to hide.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部和上拉加载底部的基类，按 ILoadingLayout 的状态切换显示
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/** 头部或底部的内容视图 */
	protected View mContainer;
	/**
	 * Starts at NONE, so the first setState with any other state always runs a hook.
	 */
	private State mCurState = State.NONE;

	public LoadingLayout(Context context) {
		super(context);
		mContainer = createLoadingView(context);
		addView(mContainer);
	}

	/**
	 * 创建内容视图（带着布局文件里的宽高）
	 */
	protected abstract View createLoadingView(Context context);

	/**
	 * 设置最后更新的时间文字，默认不显示
	 */
	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * 内容的高度：量过后取量得的高度，否则取布局文件里的高度
	 */
	@Override
	public int getContentSize() {
		// Before the first measure pass the measured height is 0, so the fixed height from the
		// layout params is used instead; WRAP_CONTENT and MATCH_PARENT are negative and leave 0.
		int height = mContainer.getMeasuredHeight();
		if (height <= 0 && mContainer.getLayoutParams().height > 0) {
			height = mContainer.getLayoutParams().height;
		}
		return height;
	}

	@Override
	public void setState(State state) {
		// Setting the current state again is ignored, so each hook runs once per change.
		if (mCurState != state) {
			mCurState = state;
			onStateChanged(state);
		}
	}

	@Override
	public State getState() {
		return mCurState;
	}

	@Override
	public void onPull(float scale) {
	}

	protected void onStateChanged(State curState) {
		switch (curState) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		case NO_MORE_DATA:
			onNoMoreData();
			break;
		default:
			break;
		}
	}

	protected void onReset() {
	}

	protected void onPullToRefresh() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}

	protected void onNoMoreData() {
	}
}
