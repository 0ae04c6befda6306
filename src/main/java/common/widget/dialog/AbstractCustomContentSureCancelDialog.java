/*
 * A base dialog that shows the sure/cancel layout with no title bar in a wrap-content window. The
 * sure button calls the subclass's onSure and the cancel button dismisses the dialog. The sure
 * button does not close the dialog by itself, so onSure decides whether to call dismiss.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

/**
 * 确定或取消对话框的基类：提示文字由子类设置，点确定时调用子类的 onSure()，点取消关闭对话框
 */
public abstract class AbstractCustomContentSureCancelDialog extends Dialog {

	private TextView titleText;

	public AbstractCustomContentSureCancelDialog(Context context) {
		super(context, R.style.dialog);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sure_cancel_dialog);
		// The window is sized after the content is set so that the dialog wraps its content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		// The lookup happens after setContentView, so setTitleText works any time after
		// construction.
		titleText = (TextView) findViewById(R.id.sure_cancel_title);
		findViewById(R.id.sure_cancel_sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSure();
			}
		});
		findViewById(R.id.sure_cancel_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 设置提示文字
	 */
	public void setTitleText(String text) {
		titleText.setText(text);
	}

	/**
	 * 点击确定按钮时调用
	 */
	public abstract void onSure();
}
