/*
 * Drives a PullToRefreshListView with synthetic touch events in a Robolectric activity and records
 * the refresh callbacks in calls. A downward drag must fire the pull-down refresh and keep the
 * header open until onPullDownRefreshComplete. An upward drag must load through the footer. After
 * setHasMoreData(false) the footer shows NO_MORE_DATA and further pulls call nothing. settle
 * advances the main looper so the bounce-back animations finish before scroll positions are read.
 */
package common.widget.pullreflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import common.widget.pullreflash.ILoadingLayout.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// 应用类 MyApplication 还不在构建里，这里用普通的 Application
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

	/**
	 * Records the callbacks in order; the assertions compare its toString, for example "[down,
	 * up]".
	 */
	private final List<String> calls = new ArrayList<String>();

	/** 从 fromY 拖到 toY 再松手 */
	private void drag(PullToRefreshListView view, float fromY, float toY) {
		// All events share downTime t, and event times step by 10 ms so the moves read as one
		// gesture, with the up at t + 120.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// For fromY 10 and toY 400 each step adds 39, giving 49, 88, up to 400 on the tenth
			// move.
			float y = fromY + (toY - fromY) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		// Releasing starts an animation; without settling, getScrollY would be read partway
		// through it.
		settle();
	}

	/** 让回弹动画走完 */
	private void settle() {
		// Idling for one second of looper time runs the posted animation frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pullDownRefreshesPullUpLoadsUntilNoMoreData() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		view.setPullLoadEnabled(true);
		// Scroll loading adds the footer row that the footer count check below expects.
		view.setScrollLoadEnabled(true);
		ListView list = view.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		activity.setContentView(view);
		// Runs the pending layout work so the footer is attached before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		// 滚动加载的底部行在列表里
		assertEquals(1, list.getFooterViewsCount());

		// With only two rows the list is at its top and bottom at once, so only the drag direction
		// decides between refresh and load.
		drag(view, 10, 400);
		assertEquals("[down]", calls.toString());
		// 刷新中头部停留在露出的位置，刷新完成后收起
		assertTrue(view.getScrollY() < 0);
		view.onPullDownRefreshComplete();
		settle();
		assertEquals(0, view.getScrollY());

		drag(view, 400, 10);
		assertEquals("[down, up]", calls.toString());
		assertEquals(State.REFRESHING, view.getFooterLoadingLayout().getState());
		view.onPullUpRefreshComplete();
		// Once this is applied after the load completes, the footer must settle in NO_MORE_DATA.
		view.setHasMoreData(false);
		settle();
		assertEquals(State.NO_MORE_DATA, view.getFooterLoadingLayout().getState());

		// 没有更多数据后，上拉不再加载
		drag(view, 400, 10);
		assertEquals("[down, up]", calls.toString());
	}
}
