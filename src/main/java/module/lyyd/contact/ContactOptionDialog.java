/*
 * Dialog that lists one person's phone numbers, taken from a comma-separated string, as tappable
 * rows. Tapping a row opens the dialer prefilled with that number, and the cancel button dismisses
 * the dialog. The constructor builds the whole view, so the dialog is ready to show once
 * constructed.
 */
package module.lyyd.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DensityUtil;

public class ContactOptionDialog extends Dialog {

	public ContactOptionDialog(Context context, int theme,String personName,String phonenum) {
		super(context, theme);
		mContext = context;
		this.phones = phones;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		this.setContentView(R.layout.contact_choice);
		// Sizes the window to its content instead of the theme's default dimensions.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);
		
		// 通讯录
		TextView content_txt = (TextView) findViewById(R.id.contact_content_txt);
		// The person's name is inserted into the HTML header in a different colour from the
		// surrounding prompt.
		content_txt.setText(Html.fromHtml("<font color=\"#383741\"> 请选择拨打以下</font>" +
				"<font color=\"#0099ff\">"+personName +"</font>"+
				"的电话： </font>"));
		findViewById(R.id.contact_cancel_btn).setOnClickListener(onclick);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.phone_list);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(mContext, 42));
		// Each comma-separated piece becomes one 42dp row; for example "123,456" gives two rows
		// with one divider between them.
		phones = phonenum.split(",");
		for(int i=0;i<phones.length;i++){
		     TextView num = new TextView(context);                
		     num.setLayoutParams(p);
		     num.setText(phones[i]);
		     num.setTextSize(18);
		     num.setTextColor(0xff0000ff);  
		     num.setGravity(Gravity.CENTER);
		     num.setMovementMethod(LinkMovementMethod.getInstance());
		     layout1.addView(num);  
		     // The 1dp divider is added only between rows, never after the last one.
		     if(i<phones.length-1){
		    	 View lineView = new View(mContext);
					lineView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							DensityUtil.dip2px(mContext, 1)));
					lineView.setBackgroundColor(Color.parseColor("#cccccc"));
					layout1.addView(lineView);
		     }
		     // ACTION_DIAL opens the dialer with the number filled in rather than placing the
		     // call; the row text is trimmed, so spaces around commas are dropped.
		     num.setOnClickListener(new View.OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 	Intent phoneIntent = new Intent(
		            	    "android.intent.action.DIAL", Uri
		            	    .parse("tel:" + num.getText().toString().trim()));
		            	 	mContext.startActivity(phoneIntent); 
		             }
		     });
		     
		  
		}
	}

	public Context mContext;
	String  phones[] ;
	
	//点击取消对话框
	public View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ContactOptionDialog.this.dismiss();	
		}
	};

}
