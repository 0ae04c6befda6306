/*
 * Shows a small untitled dialog that lists one or more phone numbers for a person and opens the
 * dialer on the number tapped. The constructor does all the work. It sizes the window to its
 * content and writes a coloured prompt naming the person. It then splits the comma-separated
 * phonenum into one clickable row per number, with a thin divider between rows. Finally it wires
 * the cancel button to the shared onclick listener, which dismisses the dialog.
 */
package module.lyoayd.contact;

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
    public Context mContext;
    String[] phones;

    public ContactOptionDialog(Context context, int theme, String personName,
                               String phonenum) {
        super(context, theme);
        mContext = context;
        phones = phones;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_choice);

        // The window attributes are cast back to WindowManager.LayoutParams when reapplied;
        // wrapping both dimensions makes the dialog only as large as its rows.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        TextView content_txt = (TextView) findViewById(R.id.contact_content_txt);
        content_txt.setText(Html.fromHtml("<font color=\"#383741\"> 请选择拨打以下"
                + "</font><font color=\"#0099ff\">" + personName
                + "</font>的电话： </font>"));
        findViewById(R.id.contact_cancel_btn).setOnClickListener(onclick);
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.phone_list);
        // One shared params object gives every number row the full width and a height of 42 dp
        // converted to pixels.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 42));
        // Splitting on commas gives one row per entry: "123,456" yields two rows and one divider,
        // and a value with no comma, even an empty one, yields a single row.
        phones = phonenum.split(",");
        for (int i = 0; i < phones.length; i++) {
            final TextView num = new TextView(context);
            num.setLayoutParams(p);
            num.setText(phones[i]);
            num.setTextSize(18f);
            num.setTextColor(Color.BLUE);
            num.setGravity(Gravity.CENTER);
            num.setMovementMethod(LinkMovementMethod.getInstance());
            layout1.addView(num);
            // Dividers go only between rows, so n numbers give n-1 lines.
            if (i < phones.length - 1) {
                View line = new View(mContext);
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 1)));
                line.setBackgroundColor(Color.parseColor("#cccccc"));
                layout1.addView(line);
            }
            num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming drops spaces around a number, for example the leading space in "
                    // 456" from "123, 456". ACTION_DIAL only fills in the dialer, so no call is
                    // placed until the user confirms.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:"
                            + num.getText().toString().trim()));
                    mContext.startActivity(phoneIntent);
                }
            });
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the cancel button.
     */
    public View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
