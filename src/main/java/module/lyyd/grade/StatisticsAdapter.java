/*
 * Binds each StatisticsList term to a row showing the term, the average, highest and lowest
 * scores, the retake courses and the grade point. It uses the ViewHolder pattern, so an inflated
 * row keeps its TextViews in a tag and is rebound rather than rebuilt. A missing statistics object
 * is replaced in place so that every field reads as empty.
 */
package module.lyyd.grade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

public class StatisticsAdapter extends BaseAdapter {

	Context context;
	List<StatisticsList> data;
	LayoutInflater inflater;

	public StatisticsAdapter(Context context, List<StatisticsList> data) {
		super();
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the cached holder
		// is reused, and every field below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grade_statistics_item, null);
			holder.xn = (TextView) convertView.findViewById(R.id.sta_xn);
			holder.var = (TextView) convertView.findViewById(R.id.sta_var);
			holder.max = (TextView) convertView.findViewById(R.id.sta_max);
			holder.min = (TextView) convertView.findViewById(R.id.sta_min);
			holder.re = (TextView) convertView.findViewById(R.id.sta_re);
			holder.jd = (TextView) convertView.findViewById(R.id.sta_jd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StatisticsList sta = data.get(position);
		holder.xn.setText(sta.getXnxq() == null ? "" : sta.getXnxq());
		// A term without statistics shows empty values.
		if (sta.getGradeSstatistics() == null) {
			// The empty StatisticsInfo is written back into the list item, so later binds of this
			// position skip this branch.
			sta.setGradeSstatistics(new StatisticsInfo());
		}
		// A null value shows only the label. For example, pjf "82.3" gives "平均分：82.3".
		holder.var.setText(sta.getGradeSstatistics().getPjf() == null ? "平均分："
				: "平均分：" + sta.getGradeSstatistics().getPjf());
		holder.max.setText(sta.getGradeSstatistics().getZgf() == null ? "最高分："
				: "最高分：" + sta.getGradeSstatistics().getZgf());
		holder.min.setText(sta.getGradeSstatistics().getZdf() == null ? "最低分："
				: "最低分：" + sta.getGradeSstatistics().getZdf());
		
		List<Course> cs = sta.getGradeSstatistics().getCxkm();
		
		// Course names are joined with commas and no trailing comma, so "A" and "B" give "A,B". A
		// null or empty list shows "无".
		if(cs != null && cs.size() > 0){
			String str = "";
			for (int i = 0; i < cs.size(); i++) {
				str += cs.get(i).getKcmc();
				if(i < cs.size() - 1){
					str += ",";
				}
			}
			holder.re.setText("重修科目：" + str);
		} else {
			holder.re.setText("重修科目：" + "无");
		}
		String str = sta.getGradeSstatistics().getJd() == null ? "" : sta.getGradeSstatistics().getJd();
		// The grade point is cut to its first five characters, so "3.14159" shows as "3.141".
		// Shorter values are shown in full.
		if(str.length() > 5){
			holder.jd.setText("学分绩点：" + str.substring(0, 5));
		} else {
			holder.jd.setText("学分绩点：" + str);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView xn;
		public TextView var;
		public TextView max;
		public TextView min;
		public TextView re;
		public TextView jd;
	}
}
