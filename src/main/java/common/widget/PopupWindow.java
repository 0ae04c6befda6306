/*
 * Dialog that lists each entry of a string map as a "key:value" line under a close button. The
 * lines are built once in the constructor through fillData, so changes made to data later are not
 * shown.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PopupWindow extends Dialog{
	public Context mContext;
	private LinearLayout contentLayout;
	/**
	 * Must be non-null before construction, because fillData reads it from inside the constructor.
	 */
	public Map<String, String> data;	//窗口显示的内容
	
	public PopupWindow(Context context, int theme,Map<String, String> data) {
		super(context, theme);
		this.mContext = context;
		this.data = data;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.popup_window);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
		
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		// Runs after contentLayout is looked up, since fillData adds its rows to that layout.
		fillData();
	}
	
	//填充数据到弹出窗口当中
	private void fillData() {
		Set<String> keys = data.keySet();    
		if(keys != null){
			// Rows appear in the map's own iteration order.
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext()){
		    String key = iterator.next();
		    String value = data.get(key);
		    TextView text = new TextView(mContext);
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    text.setLayoutParams(params);
		    // Padding is in pixels, and setTextSize(14) is in scaled pixels.
		    text.setPadding(8, 8, 8, 8);
		    text.setTextColor(Color.BLACK);
		    text.setTextSize(14);
		    // Key "Room" with value "101" shows "Room:101"; a null value shows as "null".
		    text.setText(key+":"+value);
		    contentLayout.addView(text);
			}
		}
	}
}
