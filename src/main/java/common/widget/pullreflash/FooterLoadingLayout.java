/*
 * The footer for pull-up loading: a progress bar and a hint text that each state hook sets for its
 * state. The constructor looks these views up by id only after super(context) returns.
 * onNoMoreData shows the end-of-list text with the spinner hidden.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

/**
 * 上拉加载更多的底部：进度条和提示文字，也用作列表滚动到底时的加载行
 */
public class FooterLoadingLayout extends LoadingLayout {

	private ProgressBar mProgressBar;
	private TextView mHintView;

	public FooterLoadingLayout(Context context) {
		super(context);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.pull_to_refresh_footer_hint_textview);
	}

	@Override
	protected View createLoadingView(Context context) {
		// attachToRoot is false, so this layout only supplies layout params and the returned view
		// is not added here.
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, this, false);
	}

	@Override
	protected void onReset() {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
	}

	@Override
	protected void onPullToRefresh() {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		// The progress bar's visibility is left as the previous state set it.
		mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		mProgressBar.setVisibility(View.VISIBLE);
		// The loading text is the header's string resource, shared by both layouts.
		mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onNoMoreData() {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setText(R.string.pull_to_refresh_no_more_data);
	}
}
