package common.datettime;

/*
 * 轮子滚动的适配器
 */
public interface WheelAdapter {
    /**
     * 获取物品的数量
     * @return item的数量
     */
    public int getItemsCount();

    /**
     * 获取指定位置的条目
     * @param index 0 ~ （getItemsCount() - 1）
     * @return 相应的元素
     */
    public String getItem(int index);

    /**
     * 获取最大长度，假设最长的元素
     * @return 最大长度
     */
    public int getMaximumLength();
}
