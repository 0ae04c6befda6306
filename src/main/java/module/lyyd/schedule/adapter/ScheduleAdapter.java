/*
 * Binds a list of Schedule entries to list rows that show class time, course name, week range and
 * classroom, and opens a scrolling detail dialog when a row is tapped. getView reuses recycled
 * rows through ViewHolder tags and rebinds text on every call. formatString splits the week field
 * on "-", and sameWeek decides whether a range such as "5-5" collapses to one week. The adapter
 * keeps a reference to the caller's list rather than a copy, so it reads that list's current
 * contents each time.
 */
package module.lyyd.schedule.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.GeneralInfoBean;
import common.util.StatisticAnalysisUtil;
import common.widget.DialogWithScrollView;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.schedule.entity.Schedule;

public class ScheduleAdapter extends BaseAdapter {
	List<Schedule> list;
	LayoutInflater inflater;
	Context context;
	
	public ScheduleAdapter(Context context, List<Schedule> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Requires a non-null list, since the row count comes straight from it.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressWarnings( "deprecation" )
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Only a freshly inflated row looks up its views; recycled rows read them back from the
		// tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.schedule_course_item, null);
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			holder.course_name = (TextView) convertView.findViewById(R.id.mc);
			holder.week_text=(TextView) convertView.findViewById(R.id.week);
			holder.classroom_text = (TextView) convertView.findViewById(R.id.classroom);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Schedule schedule = list.get(position);
		holder.time_text.setText(schedule.getDjj());
		holder.course_name.setText(schedule.getKcmc());
		// Traced: "3" has no dash and gives null, showing "第3周"; "5-5" gives ["5","5"] and shows
		// "第5周"; "1-16" shows "第1-16周".
		final String [] strs = formatString(schedule.getQsjsz());
		if (strs != null && strs.length >= 2) {
			// Parts that are not integers show the raw range; a value like "1-3-5" still compares
			// only the first two parts, and "3-" yields one element and shows the raw range.
			if (sameWeek(strs[0], strs[1])) {
				holder.week_text.setText("第"+strs[0]+"周");
			}else {
				holder.week_text.setText("第"+schedule.getQsjsz()+"周");
			}
		}else {
			holder.week_text.setText("第"+schedule.getQsjsz()+"周");
		}
		
		holder.classroom_text.setText(schedule.getSkdd());
		
        // The listener is replaced on each bind so that it captures the schedule for this row's
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			//统计点击课程详情事件
			StatisticAnalysisUtil.countKeyEvent(context,"course_list_click_course_detail");
			
			// Builds the six label/value pairs in the order the dialog shows them; Html.fromHtml
			// renders any markup in the server text.
			List<GeneralInfoBean> list = new ArrayList<GeneralInfoBean>();
			
			GeneralInfoBean bean = new GeneralInfoBean();
			bean.key = "课程名称";
			bean.value = Html.fromHtml(schedule.getKcmc());
			list.add(bean);
			
			bean = new GeneralInfoBean();
			bean.key = "开始结束";
			bean.value = Html.fromHtml("第"+schedule.getQsjsz()+"周");
			list.add(bean);
			
			bean = new GeneralInfoBean();
			bean.key = "上课时间";
			bean.value = Html.fromHtml(schedule.getDjj());
			list.add(bean);
			
			bean = new GeneralInfoBean();
			bean.key = "上课地点";
			bean.value = Html.fromHtml(schedule.getSkdd());
			list.add(bean);
			
			bean = new GeneralInfoBean();
			bean.key = "任课老师";
			bean.value = Html.fromHtml(schedule.getRkls());
			list.add(bean);
			
			bean = new GeneralInfoBean();
			bean.key = "上课班级";
			bean.value = Html.fromHtml(schedule.getBjhz());
			list.add(bean);
			
			// A new dialog is built on every tap, holding the list built above.
			DialogWithScrollView dialogWithScrollView = new DialogWithScrollView(context, R.style.dialog, list);
			dialogWithScrollView.show();
		}
        	
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView time_text;
		public TextView course_name;
		public TextView week_text;
		public TextView classroom_text;
	}
	
	String [] formatString (String string){
		// A null, empty or dash-free value gives null, and the caller then shows the raw value.
		if (string==null||string.equals("")||!string.contains("-")) {
			return null;
		}
		return string.split("-");
	}

	private boolean sameWeek(String start, String end) {
		try {
			// Parsing compares numbers, so "05" and "5" count as the same week, while " 5" fails
			// to parse and counts as different.
			return Integer.parseInt(start) == Integer.parseInt(end);
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
