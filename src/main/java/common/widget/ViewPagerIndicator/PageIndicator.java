/*
 * Declares a pager indicator that also receives the pager's page-change callbacks itself, binds to
 * a pager, selects pages and accepts another page-change listener.
 */
package common.widget.ViewPagerIndicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager指示器
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * ViewPager初始化
	 */
	void setViewPager(ViewPager view);

	/**
	 * ViewPager 初始化
	 */
	void setViewPager(ViewPager view, int initialPosition);

	// 设置当前标签的索引
	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
