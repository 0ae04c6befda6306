/*
 * The header for pull-down refresh: an arrow, a spinner, a hint text and an optional last-updated
 * row. Each state hook sets the views that differ for its state. Reset and pull show the arrow
 * pointing the normal way, release rotates it 180 degrees, and refreshing swaps the arrow for the
 * spinner.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

/**
 * 下拉刷新的头部：箭头、提示文字和最后更新时间
 */
public class HeaderLoadingLayout extends LoadingLayout {

	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private View mTimeLayout;

	public HeaderLoadingLayout(Context context) {
		super(context);
		mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		mTimeLayout = findViewById(R.id.pull_to_refresh_header_time_layout);
	}

	@Override
	protected View createLoadingView(Context context) {
		// attachToRoot is false, so the inflated view is returned without being added to this
		// layout.
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// 没有时间时不显示“最后更新时间”一行
		mTimeLayout.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
		// Setting the text even when it is empty clears any time shown earlier.
		mTimeTextView.setText(label);
	}

	@Override
	protected void onReset() {
		mArrowImageView.setRotation(0);
		mArrowImageView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the spinner's space reserved in the layout.
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onPullToRefresh() {
		mArrowImageView.setRotation(0);
		mArrowImageView.setVisibility(View.VISIBLE);
		// The progress bar is not touched here; it stays as onReset left it.
		mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		// 箭头朝上，提示松手刷新
		mArrowImageView.setRotation(180);
		mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		// The arrow is hidden while refreshing; onReset and onPullToRefresh restore it with
		// rotation 0.
		mArrowImageView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
	}
}
