/*
 * Maps positions 0 to count-1 onto consecutive integers starting at minValue.
 */
package common.datettime;

/**
 * 数字滚轮的适配器：从 minValue 到 maxValue 的整数，按格式（如 "%02d"）显示
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// Positions outside the range give null rather than a value.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Width in characters of the longest value, plus one for a minus sign: -5 to 12 gives 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

	/**
	 * 某个值所在的位置
	 */
	public int indexOf(int value) {
		// indexOf and valueAt are inverses, and neither checks the range.
		return value - minValue;
	}

	/**
	 * 某个位置上的值
	 */
	public int valueAt(int index) {
		return minValue + index;
	}
}
