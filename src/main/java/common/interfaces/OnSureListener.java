/*
 * Callback that runs after the confirm button is pressed.
 */
package common.interfaces;

public interface OnSureListener {
    /**
     * 点击确定以后，做的工作
     */
    public abstract void onSure();
}
