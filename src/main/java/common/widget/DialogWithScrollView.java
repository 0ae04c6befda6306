/*
 * Dialog that lists GeneralInfoBean key/value pairs as rows in content_layout, with a close button
 * that dismisses it. Each of the three constructors builds the same rows: a fixed-width key
 * column, a one-pixel vertical divider and a value column filling the rest, with one-pixel
 * horizontal lines between consecutive rows. They differ only in setting the title text or taking
 * a per-key value colour map. The static generateBeanList turns parallel key and value arrays into
 * the bean list the constructors take.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DensityUtil;
import common.util.GeneralInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogWithScrollView extends Dialog {
	
	/**
	 * Log tag used by generateBeanList when the value array is shorter than the key array.
	 */
	private static final String TAG = "DialogWithScrollView";
	public Context mContext;
	/**
	 * Rows are built from this list once, in the constructor, so later changes to the list do not
	 * change the dialog.
	 */
	List<GeneralInfoBean> data;

	public DialogWithScrollView(Context context , int theme , List<GeneralInfoBean> data , String title_name)
	{
		super(context, theme);
		
		mContext = context;
		this.data = data;
		// The no-title feature has to be requested before setContentView, as Android rejects
		// window feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_dialog_with_scrollview_);
		// Sizes the window to wrap its content in both directions.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		
		findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogWithScrollView.this.dismiss();
			}
		});

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.content_layout);
		TextView common_dialog_Title_name = (TextView) findViewById(R.id.common_dialog_Title_name);
		common_dialog_Title_name.setText(title_name);
		// All key views share one params object with a fixed 120dp width converted to pixels, so
		// keys line up as a column; the value view fills the rest of the row with a 10dp left
		// margin, while the other margins are raw pixels.
		LinearLayout.LayoutParams lpForKeyView = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForKeyView.setMargins(10, 10, 10, 10);
		lpForKeyView.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams lpForValueView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForValueView.setMargins(DensityUtil.dip2px(context, 10), 10, 10, 10);
		lpForValueView.gravity = Gravity.CENTER_VERTICAL;
		// An empty list adds nothing to content_layout.
		for (int i = 0; i < data.size(); i++) {
			GeneralInfoBean bean = data.get(i);

			LinearLayout row = new LinearLayout(context);

			// 详情dialog的key
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lpForKeyView);
			keyView.setText(bean.key);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			keyView.setTextColor(0xFF848484);
			keyView.setPadding(4, 4, 4, 4);
			keyView.setGravity(Gravity.CENTER);
			row.addView(keyView);

			// One-pixel-wide divider stretched to the row height between key and value.
			View li = new View(context);
			li.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
			li.setBackgroundColor(Color.parseColor("#cccccc"));
			row.addView(li);

			// 详情dialog的value
			TextView valueView = new TextView(context);
			valueView.setLayoutParams(lpForValueView);
			valueView.setText(bean.value);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			valueView.setTextColor(0xFF848484);
			valueView.setPadding(4, 4, 4, 4);
			valueView.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(valueView);

			layout1.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Separators go only between rows: with three beans, lines follow rows 0 and 1 but not
			// row 2.
			if (i < data.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				layout1.addView(line);
			}

		}
	}

	/**
	 * Same row building as the titled constructor, but the title view keeps whatever text the
	 * layout gives it.
	 */
	public DialogWithScrollView(Context context , int theme , List<GeneralInfoBean> data)
	{
		super(context, theme);

		mContext = context;
		this.data = data;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_dialog_with_scrollview_);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

		findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogWithScrollView.this.dismiss();
			}
		});

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.content_layout);
		LinearLayout.LayoutParams lpForKeyView = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForKeyView.setMargins(10, 10, 10, 10);
		lpForKeyView.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams lpForValueView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForValueView.setMargins(DensityUtil.dip2px(context, 10), 10, 10, 10);
		lpForValueView.gravity = Gravity.CENTER_VERTICAL;
		for (int i = 0; i < data.size(); i++) {
			GeneralInfoBean bean = data.get(i);

			LinearLayout row = new LinearLayout(context);

			// 详情dialog的key
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lpForKeyView);
			keyView.setText(bean.key);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			keyView.setTextColor(0xFF848484);
			keyView.setPadding(4, 4, 4, 4);
			keyView.setGravity(Gravity.CENTER);
			row.addView(keyView);

			View li = new View(context);
			li.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
			li.setBackgroundColor(Color.parseColor("#cccccc"));
			row.addView(li);

			// 详情dialog的value
			TextView valueView = new TextView(context);
			valueView.setLayoutParams(lpForValueView);
			valueView.setText(bean.value);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			valueView.setTextColor(0xFF848484);
			valueView.setPadding(4, 4, 4, 4);
			valueView.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(valueView);

			layout1.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i < data.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				layout1.addView(line);
			}

		}
	}

	/**
	 * @param dataColor 作用：dialog中value的颜色按key单独配置
	 */
	public DialogWithScrollView(Context context , int theme , List<GeneralInfoBean> data , Map<String , Object> dataColor)
	{
		super(context, theme);

		mContext = context;
		this.data = data;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_dialog_with_scrollview_);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

		findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogWithScrollView.this.dismiss();
			}
		});

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.content_layout);
		LinearLayout.LayoutParams lpForKeyView = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForKeyView.setMargins(10, 10, 10, 10);
		lpForKeyView.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams lpForValueView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpForValueView.setMargins(DensityUtil.dip2px(context, 10), 10, 10, 10);
		lpForValueView.gravity = Gravity.CENTER_VERTICAL;
		for (int i = 0; i < data.size(); i++) {
			GeneralInfoBean bean = data.get(i);

			LinearLayout row = new LinearLayout(context);

			// 详情dialog的key
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lpForKeyView);
			keyView.setText(bean.key);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			keyView.setTextColor(0xFF848484);
			keyView.setPadding(4, 4, 4, 4);
			keyView.setGravity(Gravity.CENTER);
			row.addView(keyView);

			View li = new View(context);
			li.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
			li.setBackgroundColor(Color.parseColor("#cccccc"));
			row.addView(li);

			// 详情dialog的value
			TextView valueView = new TextView(context);
			valueView.setLayoutParams(lpForValueView);
			valueView.setText(bean.value);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The colour is looked up by the row's key and its toString passed to
			// Color.parseColor, e.g. "#FF0000"; keys absent from the map keep the default gray
			// 0xFF848484, and a string parseColor cannot read makes it throw
			// IllegalArgumentException out of the constructor.
			if(dataColor.get(bean.key) != null){
				valueView.setTextColor(Color.parseColor(dataColor.get(bean.key).toString()));
			}else{
				valueView.setTextColor(0xFF848484);
			}
			valueView.setPadding(4, 4, 4, 4);
			valueView.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(valueView);

			layout1.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i < data.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				layout1.addView(line);
			}

		}
	}

	/**
	 * @param isShowEmptyContent
	 *            是否显示空内容value为空的信息
	 */
	public static List<GeneralInfoBean> generateBeanList(String[] keyArray,
			String[] valueArray, boolean isShowEmptyContent) {

		List<GeneralInfoBean> beanList = new ArrayList<GeneralInfoBean>();

		// Walks keyArray by index and pairs each key with the value at the same index, parsed as
		// HTML so tags in values are rendered.
		for (int i = 0; i < keyArray.length; i++) {
			try {
				// With isShowEmptyContent false, a null or empty value drops its row entirely, so
				// the returned list can be shorter than keyArray.
				if (TextUtils.isEmpty(valueArray[i]) && !isShowEmptyContent) {
					continue; //该处跳过了本次循环，value为空的数据不进行显示
				}
				GeneralInfoBean bean = new GeneralInfoBean();
				bean.key = keyArray[i];
				// Null values only reach here when empty content is shown; they become an empty
				// string before parsing.
				bean.value = Html.fromHtml(valueArray[i] == null ? "" : valueArray[i]);
				
				beanList.add(bean);
			} catch (ArrayIndexOutOfBoundsException e) {
				Log.e(TAG, ">>>>>>> exception = " + e.toString());
				Log.e(TAG, ">>>>>>> valueArray[" + i + "] is out of bounds");
				return beanList;
			}
		}

		return beanList;
	}
	
	

}
