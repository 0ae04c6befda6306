/*
 * Builds a delete-confirmation dialog that exposes its two buttons as public fields. Cancel is
 * wired to dismiss here, but delBtn gets no listener, so its action comes from the code that
 * creates the dialog.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelnevel.android.lyyd.app.R;

public class MsgDelTipDialog extends Dialog {
	public Context mContext;

	/**
	 * Bound to the layout's ok_btn view; nothing in this class sets a listener on it.
	 */
	public Button delBtn;
	public Button cancelBtn;

	public MsgDelTipDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_del_tip);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		delBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
