/*
 * Feeds calendar entries to a ListView, one row per entry. Each row shows the start day, a
 * year/month label and the title, with alternating background colours. A ViewHolder cached in each
 * row's tag avoids repeated view lookups when rows are recycled.
 */
package module.lyyd.calender;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

public class CalenderListAdapter extends BaseAdapter {
	Activity context;

	LayoutInflater inflater;

	private List<Calender> dataList;

	public CalenderListAdapter(Activity context, List<Calender> list) {
		this.context = context;
		dataList = list;
		// 获取系统服务中的布局填充器
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already has its holder in the tag; only a new row is inflated and has its
		// views looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.calender_item, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.calender_date);
			holder.year = (TextView) convertView
					.findViewById(R.id.calender_year);

			holder.title = (TextView) convertView
					.findViewById(R.id.calender_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Calender news = dataList.get(position);
		String time = "";
		if (!news.getKsrq().equals("")) {
			time = time + news.getKsrq();
			if (!news.getJsrq().equals("")) {
				time = time + "至" + news.getJsrq();
			}
		}
		if (news.getKsrq() != null && !news.getKsrq().equals("")) {

			// The start date is cut by fixed positions, assuming a yyyy-MM-dd layout: chars 0-4
			// give the year, 5-7 the month, 8-10 the day. parseInt drops the month's leading zero,
			// so month "09" shows as "/9".
			String year = news.getKsrq().substring(0, 4);

			String mon = news.getKsrq().substring(5, 7);

			String date = news.getKsrq().substring(8, 10);

			holder.year.setText(year + "/" + Integer.parseInt(mon));

			holder.time.setText(date);
		}

		holder.title.setText(news.getBt() == null ? "" : news.getBt());
		// Both branches set a colour, because a recycled row would otherwise keep the colour of
		// its previous position.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.main_bg_color));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.top_grid_font_color));
		}
		return convertView;
	}

	public class ViewHolder {

		// 标题
		public TextView title;

		// 日
		public TextView time;

		// 年 月
		public TextView year;
	}
}
