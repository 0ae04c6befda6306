/*
 * Confirmation dialog whose title shows the tip text. Confirming runs the optional callback first
 * and then dismisses, so the callback runs while the dialog is still showing.
 */
package common.widget.dialog;

import android.content.Context;

import common.interfaces.OnSureListener;

/**
 * 可以自定义提示信息的 确定或取消 对话框
 * 
 */
public class SureOrCancelWithCustomTipsDialog extends AbstractCustomContentSureCancelDialog {
	String tips = "";
	
	private OnSureListener mOnSureListener;
	public SureOrCancelWithCustomTipsDialog(Context context, String tips, OnSureListener onSureListener) {
		super(context);
		this.tips = tips;
		mOnSureListener = onSureListener;
		init();
	}
	public SureOrCancelWithCustomTipsDialog(Context context, OnSureListener onSureListener) {
		this(context, "", onSureListener);
	}
	
	private void init() {
		setTitleText(tips);
	}
	
	/**
	 * Only the shown title changes; the tips field keeps its old value.
	 */
	public void setTips(String tips) {
		setTitleText(tips);
	}

	@Override
	public void onSure() {
		if (mOnSureListener != null) {
			mOnSureListener.onSure();
		}
		dismiss();
	}

}
