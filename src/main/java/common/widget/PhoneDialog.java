/*
 * Shows a dialog with a contact text and one centred blue row per phone number, separated by thin
 * dividers. Tapping a number starts the dial action with a tel: URI built from that row's text,
 * which leaves the call itself to the dialer. The shared onclick listener is attached to the
 * cancel button, which closes the dialog.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import java.util.List;

public class PhoneDialog extends Dialog {

    public Context mContext;
    List<String> phones;

    public PhoneDialog(Context context, int theme, String contacts,final List<String> phones) {
        super(context, theme);
        this.mContext = context;
        this.phones = phones;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_choice_dialog);
        // Both dimensions wrap content, so the dialog sizes to its list; getAttributes returns
        // WindowManager.LayoutParams, which makes the cast valid.
        ViewGroup.LayoutParams params = this.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes((WindowManager.LayoutParams) params);

        TextView content_txt = (TextView) findViewById(R.id.content_txt);
        content_txt.setText(contacts);
        // Field initialisers run before the rest of the constructor body, so onclick is already
        // set here.
        findViewById(R.id.cancel_btn).setOnClickListener(onclick);
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.phone_list);
        // Rows are 42 dp high, converted to pixels by DensityUtil; all rows share the same params
        // object.
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext,42));
        for(int i = 0;i<phones.size();i++){
        	TextView num=new TextView(context);
        	num.setLayoutParams(p);
        	num.setText(phones.get(i));
        	num.setTextSize(18);
        	num.setTextColor(Color.BLUE);
            num.setGravity(Gravity.CENTER);
        	num.setMovementMethod(LinkMovementMethod.getInstance());
        	layout1.addView(num);
        	// Dividers go only between numbers, so n numbers get n-1 lines.
        	if(i<phones.size()-1){
        		View line=new View(mContext);
          	    line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext,1)));
          	    line.setBackgroundColor(Color.parseColor("#cccccc"));
          	    layout1.addView(line);
        	}
            num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial action opens the dialer with the number filled in but does not
                    // place the call. The text is trimmed so surrounding spaces do not reach the
                    // URI.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + num.getText().toString().trim()));
                    mContext.startActivity(phoneIntent);
                }
            });
        }
    }

    public View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// views with ids starting at 2000 map to phone entries by index
        	for(int i=0;i<phones.size();i++){
        		if(v.getId()==i+2000){
        			Intent phoneIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + phones.get(i)));
                    mContext.startActivity(phoneIntent);
        			break;
        		}
        	}
            if(v.getId()==R.id.cancel_btn)
                PhoneDialog.this.dismiss();
        }
    };



}
