package common.datettime;

/*
 * 滚轮当前值改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮的当前值改变时调用
     * @param wheel ：值改变的滚轮
     * @param oldValue ：旧值
     * @param newValue ：新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
