/*
 * Adds a cancel callback alongside the inherited confirm callback.
 */
package common.interfaces;

public interface OnSureOrCancelListener extends OnSureListener {
    public abstract void onCancel();
}
