/*
 * Asks whether to delete an app, showing its icon and name; only the cancel button gets a handler
 * here, and it dismisses the dialog.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;

import common.widget.LYNetImageView;

public class DelAppDialog extends Dialog {
	public Context mContext;
	public DelAppDialog(Context context,int theme,ApplicationInfo applicationInfo){
		super(context,theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_app_del_dialog);
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams)params);

		LYNetImageView icon= (LYNetImageView) findViewById(R.id.item_icon);
		// The icon loads from getTb(), with default_app_icon passed as the fallback resource.
		icon.setImageUrl(applicationInfo.getTb(), false, true, true, R.drawable.default_app_icon);
		
		TextView des = (TextView) findViewById(R.id.item_des);
		// The name from getMc() is spliced into the HTML in its own font tag, so for a name X the
		// question renders in dark grey, then X in blue, then a question mark.
		des.setText(Html.fromHtml("<font color=\"#383741\">是否删除应用</font><font color=\"#0099ff\">"+applicationInfo.getMc()+"</font>?"));
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
