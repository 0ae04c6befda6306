/*
 * A dialog that lists one person's phone numbers, one tappable row each, and opens the system
 * dialer with the number that was tapped; a cancel button dismisses it. The constructor builds the
 * whole view, so nothing needs to be set up before show().
 */
package module.lyyd.contact_new;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DensityUtil;

public class ContactOptionDialog extends Dialog {

	public Context mContext;
	String[] phones;
	
	/**
	 * phonenum is a comma-separated list of numbers; personName is inserted into the HTML prompt
	 * without escaping.
	 */
	public ContactOptionDialog(Context context, int theme, final String personName, String phonenum) {
		super(context, theme);
		mContext = context;
		phones = phones;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_choice);
		
		// Wrap-content sizing lets the dialog grow with the number rows added below.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		TextView content_txt = (TextView) findViewById(R.id.contact_content_txt);
		content_txt.setText(Html.fromHtml("<font color=\"#383741\"> 请选择拨打以下"
				+ "</font>" + "<font color=\"#0099ff\">" + personName + "</font>"
				+ "的电话： </font>"));
		
		findViewById(R.id.contact_cancel_btn).setOnClickListener(onclick);
		
		LinearLayout layout1=(LinearLayout) findViewById(R.id.phone_list);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 42));
		
		// For example "123,456" gives two rows, while an empty string still gives one empty row,
		// because split then returns the whole input.
		phones = phonenum.split(",");
		for (int i = 0; i < phones.length; i++) {
			final TextView num= new TextView(context);
			num.setLayoutParams(p);
			num.setText(phones[i]);
			num.setTextSize(18);
			num.setTextColor(Color.BLUE);
			num.setGravity(Gravity.CENTER);
			num.setMovementMethod(LinkMovementMethod.getInstance());
			layout1.addView(num);
			// Dividers go only between rows, so three numbers get two lines.
			if(i<phones.length-1){
				View line = new View(mContext);
				line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 1)));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				layout1.addView(line);
			}
			
			num.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL fills in the dialer rather than placing the call. The row's own
					// text is read back and trimmed, so spaces after a comma are dropped.
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + num.getText().toString().trim()));
					mContext.startActivity(phoneIntent);
				}
			});
			
		}
	}
	
	
	/**
	 * Used by the cancel button only; tapping a number row does not close the dialog.
	 */
	public View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
}
