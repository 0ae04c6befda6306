/*
 * Confirmation dialog sized to wrap its content that shows the given tips text; the cancel button
 * only dismisses, and the caller attaches the confirm action to the public sureBtn.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class ClearContentDialog extends Dialog{
	private Button cancleBtn;
	public Context mContext;
	public Button sureBtn;
	public ClearContentDialog(Context context,int theme,String tips){
		super(context,theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout);
		// getAttributes returns a WindowManager.LayoutParams, which is why the cast back in
		// setAttributes holds; wrap-content keeps the window no larger than its layout.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams)params);
		TextView title = (TextView)findViewById(R.id.requestTitle);
		title.setText(tips);
		sureBtn = (Button)findViewById(R.id.sure);
		cancleBtn = (Button)findViewById(R.id.cancle);
		
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	
}
