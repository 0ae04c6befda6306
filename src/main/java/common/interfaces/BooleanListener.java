/*
 * Callback that hands a single pass or fail result back.
 */
package common.interfaces;

/**
 * 布尔监听
 */
public interface BooleanListener {
	void onSetResult(boolean pass);
}
