package common.datettime;

/*
 * 滚轮滚动开始和结束的监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时调用
     * @param wheel：滚动轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束时调用
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
