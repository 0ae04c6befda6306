/*
 * Receives one chosen string; HistoryAdapter uses it for row and delete taps.
 */
package common.widget.common;

public interface OnStringItemSelectListener {

	public void onItemSelect(String key);

}
