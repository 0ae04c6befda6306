/*
 * Builds a tab strip. It inflates custom_tab_layout and places inside it a GridView that shows the
 * titles through TitleAdapter. Column width is computed from the screen width before the grid is
 * built, and the context is cast to Activity to read the display.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

public class TypeTabLayout extends LinearLayout {
	private Context mContext;
	public List<String> array;
	public TitleAdapter titleAdapter;
	public GridView category;

	public HorizontalScrollView horizontalScrollView;
	public LinearLayout category_layout;

	public int COLUMNWIDTH;

	public TypeTabLayout(Context context, List<String> array) {
		super(context);
		this.mContext = context;
		this.array = array;
		setItemColumnWidth();
		initWitdeg();
	}

	private void setItemColumnWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int imgDisplayW = dm.widthPixels;
		// One to three titles share the screen width, e.g. 1080/3 = 360 each.
		if (array != null && !array.isEmpty() && array.size() <= 3)
			COLUMNWIDTH = imgDisplayW / array.size();
		else
			COLUMNWIDTH = imgDisplayW / 21 * 6;// 固定数加载一排
	}

	@SuppressWarnings("deprecation")
	private void initWitdeg() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.custom_tab_layout, this);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.category_scrollview);
		category_layout = (LinearLayout) findViewById(R.id.layout);
		
		titleAdapter = new TitleAdapter(mContext,array);
		
		category = new GridView(mContext);
		category.setColumnWidth(COLUMNWIDTH);// 设置每一列的宽度
		// AUTO_FIT combined with a total width of exactly count × COLUMNWIDTH lays every title in
		// a single row.
		category.setNumColumns(GridView.AUTO_FIT);
		category.setGravity(Gravity.CENTER);
		// A transparent selector hides the grid's default press highlight.
		category.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Example: 5 titles × 306 gives 1530 pixels, wider than the screen, so the horizontal
		// scroll view scrolls.
		int width = COLUMNWIDTH * array.size(); // 计算gridview的宽度
		LayoutParams params = new LayoutParams(width,LayoutParams.WRAP_CONTENT);
		category.setLayoutParams(params);

		category.setAdapter(titleAdapter);
		category_layout.addView(category);
	}
}
