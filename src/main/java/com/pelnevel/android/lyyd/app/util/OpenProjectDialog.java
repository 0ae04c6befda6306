/*
 * Shows a confirmation text built from a ProjectBean. No button listeners are set here, so any
 * actions belong to the caller.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.ProjectBean;

public class OpenProjectDialog extends Dialog {
	public Context mContext;

	public OpenProjectDialog(Context context,int theme,ProjectBean info){
		super(context,theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.open_project_layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		TextView des = (TextView)findViewById(R.id.content);
		// The string is parsed as HTML: info.getMc() is shown in #0099ff between two #383741
		// fragments. info must be non-null, or this throws NullPointerException.
		des.setText(Html.fromHtml("<font color=\"#383741\">打开</font><font color=\"#0099ff\">"+info.getMc()+"</font><font color=\"#383741\">移动校园平台？</font>"));
		
	}
}
