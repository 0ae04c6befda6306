/*
 * Dialog that shows GeneralInfoBean key/value pairs as rows in content_layout: each row holds a
 * key, a one-pixel vertical divider and a value. One-pixel lines separate the rows, and a close
 * button dismisses the dialog. Unlike DialogWithScrollView, key and value views share one
 * wrap-content params object, so the key width follows each key's text rather than forming a fixed
 * column.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.GeneralInfoBean;

import java.util.List;

public class GeneralInfoDialog extends Dialog {
	
	public Context mContext;
	List<GeneralInfoBean> data;

	public GeneralInfoDialog(Context context , int theme , List<GeneralInfoBean> data)
	{
		super(context, theme);
		
		mContext = context;
		this.data = data;
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.general_detail_dialog);

		// Sizes the window to wrap its content in both directions.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		
		
		findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeneralInfoDialog.this.dismiss();
			}
		});

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.content_layout);

		// One params object with 10px margins serves every key and value view in the dialog.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		for (int i = 0; i < data.size(); i++) {
			GeneralInfoBean bean = data.get(i);

			LinearLayout row = new LinearLayout(context);

			// 详情dialog的key
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lp);
			keyView.setText(bean.key);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			keyView.setTextColor(0xFF848484);
			keyView.setPadding(4, 4, 4, 4);
			row.addView(keyView);

			View li = new View(context);
			li.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
			li.setBackgroundColor(Color.parseColor("#cccccc"));
			row.addView(li);

			// 详情dialog的value
			TextView valueView = new TextView(context);
			valueView.setLayoutParams(lp);
			valueView.setText(bean.value);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			valueView.setTextColor(0xFF848484);
			valueView.setPadding(4, 4, 4, 4);
			row.addView(valueView);

			layout1.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Lines go only between rows, e.g. two beans get one line, and an empty list adds
			// nothing.
			if (i < data.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				layout1.addView(line);
			}

		}
	}
}
