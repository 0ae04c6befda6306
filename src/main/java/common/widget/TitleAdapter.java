/*
 * Builds a single-line, centred TextView for each title string and colours the item at
 * selectedPosition with the selected tab colour. changeStatus only records the position, so the
 * highlight moves only after the caller triggers a rebind with notifyDataSetChanged.
 */
package common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

/**
 * TypeTabLayout 中 GridView 的标签适配器，选中的标签高亮显示
 */
public class TitleAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> titles;
	// 当前选中的标签，开始时为第一个
	private int selectedPosition = 0;

	public TitleAdapter(Context context, List<String> titles) {
		this.mContext = context;
		this.titles = titles;
	}

	/**
	 * 标记选中的标签，调用方随后 notifyDataSetChanged() 刷新
	 */
	public void changeStatus(int position) {
		// There is no bounds check; a position outside the list simply leaves every tab in the
		// normal colour.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// A null list reports zero items, so getItem and getView are only reached with a non-null
		// list.
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		// New views are built in code at 16sp and 44dp tall, converted to pixels with the display
		// metrics. Recycled views are reused as they are, because this adapter only creates
		// TextViews.
		if (convertView == null) {
			title = new TextView(mContext);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			title.setSingleLine(true);
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
					mContext.getResources().getDisplayMetrics());
			title.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			title = (TextView) convertView;
		}
		title.setText(titles.get(position));
		// The colour is set on every bind because a recycled view may still carry the selected
		// colour from another position.
		title.setTextColor(mContext.getResources().getColor(
				position == selectedPosition ? R.color.common_tab_selected : R.color.common_tab_normal));
		return title;
	}
}
