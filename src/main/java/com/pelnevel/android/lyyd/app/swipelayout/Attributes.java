/*
 * Defines the Mode values that decide whether one or several swipe items may be open at a time.
 */
package com.pelnevel.android.lyyd.app.swipelayout;

public class Attributes {
	/**
	 * 多个条目只能展开一个，点击其中一个其他条目折叠显示
	 * 多个条目可以同时展开
	 *
	 */
    public enum Mode {
        Single, Multiple
    }
}
