/*
 * Declares the callbacks a swipeable list reports to: items opening and closing with their
 * direction, selection starting, changing and ending, reaching the first or last item, horizontal
 * movement, clicks on the front or back view, list changes and dismissal. Only onChangeSwipeMode
 * returns a value, which lets the receiver replace the current swipe mode.
 */
package module.lyyd.smilewall.widget.ListView;

public interface SwipeListViewListener {
	public abstract void onOpened(int position, boolean toRight);
	
	public abstract void onClosed(int position, boolean fromRight);
	
	public abstract void onChoiceChanged(int position, boolean selected);
	
	public abstract void onChoiceStarted();
	
	public abstract void onChoiceEnded();
	
	public abstract void onFirstListItem();
	
	public abstract void onLastListItem();
	
	public abstract void onMove(int position, float x);
	
	public abstract void onClickFrontView(int position);
	
	public abstract void onClickBackView(int position);
	
	/**
	 * 在一滑动前被调用
	 * 
	 * @param position    在位置item调用
	 * @param action    滑动动作
	 * @param right    如果一个项目前滑动向右
	 */
	public abstract void onStartOpen(int position, int action, boolean right);
	
	/**
	 * 在mSwipeListView前调用关闭
	 * 
	 * @param position    在图标前调用关闭
	 * @param right    调用关闭的图层是否正在向右滑动
	 */
	public abstract void onStartClose(int position, boolean right);
	
	/**
	 * 当用户返回一个滑动模式
	 * 
	 * @param mSwipeMode    当前滑动的模式
	 * @return                返回一个新mSwipeMode
	 */
	public abstract int onChangeSwipeMode(int mSwipeMode);
	
	/**
	 * 当前滑动listview数据更新
	 */
	public abstract void onListChanged();
	
	/**
	 * 点击去删除项目之后调用
	 * 
	 * @param reverseSortedPositions    您应该删除的位置都有
	 */
	public abstract void onDismiss(int[] reverseSortedPositions);

}
