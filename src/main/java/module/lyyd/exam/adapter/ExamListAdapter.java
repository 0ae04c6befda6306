/*
 * Binds a list of ExamInfo records to exam_item rows. getView reuses a recycled row through its
 * ViewHolder tag. It then fills in the course name, place, time range and school-year text. The
 * status badge comes from two calls to compareTime: one against today's midnight gives a day
 * countdown, and one against the current moment can overwrite it with in-progress or finished. All
 * times are parsed with the shared df pattern, so a start time in another format leaves the badge
 * blank.
 */
package module.lyyd.exam.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import module.lyyd.exam.entity.ExamInfo;

public class ExamListAdapter extends BaseAdapter {

	/**
	 * Pattern that every start and end string must match for compareTime to parse it; a parse
	 * failure yields null instead of throwing.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected String module_name;
	Activity context;
	/**
	 * Read directly by getCount, getItem and getView; the constructor keeps the caller's list
	 * reference rather than a copy.
	 */
	List<ExamInfo> contactsList;
	LayoutInflater inflater;

	public ExamListAdapter(Activity context, List<ExamInfo> contactsList) {
		this.context = context;
		this.contactsList = contactsList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contactsList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 得到指定位置要显示的组件集合
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its five
		// TextViews are cached in a holder stored as the view's tag; otherwise the tag returns
		// those views without another findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exam_item, null);
			
			holder.name = (TextView)convertView.findViewById(R.id.exam_name);
			holder.state = (TextView)convertView.findViewById(R.id.exam_state);
			holder.time = (TextView)convertView.findViewById(R.id.exam_time);
			holder.address = (TextView)convertView.findViewById(R.id.exam_address);
			holder.xn = (TextView)convertView.findViewById(R.id.exam_xn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExamInfo info = contactsList.get(position);
		holder.name.setText(info.getKcmc());
		holder.address.setText("地点："+info.getDd());
		
		String timeStr = "时间：";
		// The DAO stores missing fields as empty strings, so length checks are enough here. With
		// the yyyy-MM-dd HH:mm:ss layout, the first 16 characters keep the start down to minutes,
		// and characters 11 to 16 of the end time are its HH:mm. The end is appended only when a
		// start is shown.
		if (info.getSj().length()>16) {
			timeStr += info.getSj().substring(0,16);
			if (info.getJssj().length()>16) {
				timeStr += "至"+info.getJssj().substring(11,16);
			}
		}
		
		holder.time.setText(timeStr);
		holder.xn.setText(info.getXn()+"学年  第"+info.getXq()+"学期");
		
		// The difference is in seconds from today's midnight. Dividing by 3600 and 24 gives whole
		// days, so 90000 s shows "剩余1天" and anything under 86400 s shows "今天进行". A negative value
		// leaves the text empty here.
		Long diff = compareTime(info.getSj(), 2);
		// Cleared first because a recycled row may still carry the previous item's badge text.
		holder.state.setText("");
		if (diff == null) {
			holder.state.setBackgroundColor(0x00000000);
		} else if (diff / 3600 / 24 > 0) {
			holder.state.setText("剩余" + diff / 3600 / 24 + "天");
			holder.state.setBackgroundResource(R.drawable.exam_ongoing);
		} else if (diff / 3600 / 24 == 0) {
			holder.state.setText("今天进行");
			holder.state.setBackgroundResource(R.drawable.exam_countdown);
		}

		// A second pass against the current moment. A start already passed with the end still
		// ahead overrides the countdown with 正在进行, and a past end overrides it with 已结束. If either
		// time fails to parse, only the background is cleared.
		diff = compareTime(info.getSj(), 1);
		Long diff1 = compareTime(info.getJssj(), 1);
		if (diff == null || diff1 == null) {
			holder.state.setBackgroundColor(0x00000000);
		} else {
			if (diff < 0 && diff1 > 0) {
				holder.state.setText("正在进行");
				holder.state.setBackgroundResource(R.drawable.exam_countdown);
			}
			if (diff1 < 0) {
				holder.state.setText("已结束");
				holder.state.setBackgroundResource(R.drawable.exam_end);
			}
		}
		return convertView;
	}

	/**
	 * 比较时间
	 * 
	 * @param sj 要比较的时间
	 * @param tpye 1与当前时刻比较，2与今天零点比较
	 * @return 相差的秒数，解析失败时返回null
	 */
	private Long compareTime(String sj, int tpye) {
		// Reference time in milliseconds; a type other than 1 or 2 leaves it at 0, the epoch.
		long cur_time = 0;
		if (tpye == 1) {
			Date current = new Date();
			cur_time = current.getTime();
		} else if (tpye == 2) {
			java.util.Calendar currentDate = new java.util.GregorianCalendar();
			// Hour, minute and second are zeroed, giving midnight of the current day in the
			// default time zone.
			currentDate.set(java.util.Calendar.HOUR_OF_DAY, 0);
			currentDate.set(java.util.Calendar.MINUTE, 0);
			currentDate.set(java.util.Calendar.SECOND, 0);
			cur_time = currentDate.getTime().getTime();
		}

		Long l = null;
		try {
			Date end = df.parse(sj);
			long diff = end.getTime() - cur_time;
			// Integer division truncates toward zero, so a gap of -1500 ms becomes -1 s and one of
			// -500 ms becomes 0.
			l = diff / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}
	
	/**
	 * Holds one row's views so getView looks them up only when the row is first inflated.
	 */
	class ViewHolder {
		private TextView name;
		private TextView state;
		private TextView time;
		private TextView address;
		private TextView xn;
	}
}
