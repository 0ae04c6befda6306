/*
 * Callback that lets a dialog send a value back to its activity.
 */
package common.interfaces;

/**
 * 带返回值的对话框，使对话框中对参数传回到使用它的Activity中
 */
public interface DialogValues {
	void refreshActivity(Object object);
}
