/*
 * Shows the books a reader currently has on loan as list rows, and opens a detail dialog when a
 * row is tapped. getView inflates or reuses a row, fills title, borrow date and due date from the
 * BookInfo at that position, and uses check to show the overdue icon only when the due date falls
 * before today. The click listener, rebuilt on every bind, gathers eight label/value pairs plus a
 * colour map and hands them to DialogWithScrollView. check relies on sdf1, and format relies on
 * the shared cal and sdf fields.
 */
package module.lyyd.borrowbooks.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.util.GeneralInfoBean;
import common.util.StatisticAnalysisUtil;
import common.widget.DialogWithScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.borrowbooks.entity.BookInfo;

public class BookAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private List<BookInfo> dataList;
	Context context;
	private boolean mBusy = false;
	/**
	 * Read and overwritten by format on every call, so its state holds whatever date was last
	 * formatted.
	 */
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Date-only pattern that check uses both to parse due dates and to round today down to
	 * midnight.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The list is kept by reference and is not copied, so it must be non-null: getCount calls
	 * size() on it.
	 */
	public BookAdapter(Context context, List<BookInfo> data) {
		this.context = context;
		this.dataList = data;
		inflater = LayoutInflater.from(context);

		mImageLoader = new ImageLoader(context, true);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder stored in
		// the tag avoids repeating findViewById for the three text fields.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.borrowbooks_item, null);
			holder.book = (TextView) convertView.findViewById(R.id.book);
			holder.des = (TextView) convertView.findViewById(R.id.des);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous click listener below can capture this position's item.
		final BookInfo news = dataList.get(position);
		holder.book.setText(news.getSm());
		holder.des.setText("借书日期:" + news.getJyrq());
		holder.time.setText("应还日期:" + news.getYhrq());
		// Only a result below zero means overdue; an unparseable or empty due date gives 0 and
		// hides the icon like a date that is not yet due. Both branches set visibility because
		// rows are recycled, and a reused row would otherwise keep the previous item's icon.
		if (check(news.getYhrq()) < 0) {
			((ImageView) convertView.findViewById(R.id.timeout_icon))
					.setVisibility(View.VISIBLE);
		} else {
			((ImageView) convertView.findViewById(R.id.timeout_icon))
					.setVisibility(View.GONE);
		}
	
		// Replaced on every bind so that a recycled row opens the item it currently shows, not the
		// one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Records the tap as a statistics event before the dialog is built.
				StatisticAnalysisUtil.countKeyEvent(context,
						"library_list_click_personalInfo");
				
				// The order of the adds decides the order of rows in the dialog.
				List<GeneralInfoBean> beans = new ArrayList<GeneralInfoBean>();
				GeneralInfoBean bean = new GeneralInfoBean();
				bean.key="索  取  号";
				bean.value=Html.fromHtml(news.getSqh());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="书        名";
				bean.value=Html.fromHtml(news.getSm());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="作        者";
				bean.value=Html.fromHtml(news.getZz());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="出  版  社";
				bean.value=Html.fromHtml(news.getCbs());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="出版日期";
				bean.value=Html.fromHtml(news.getCbrq());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="藏  馆  地";
				bean.value=Html.fromHtml(news.getCgd());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="借阅日期";
				bean.value=Html.fromHtml(news.getJyrq());
				beans.add(bean);
				
				bean = new GeneralInfoBean();
				bean.key="应还日期";
				bean.value=Html.fromHtml(news.getYhrq());
				beans.add(bean);
				
				// The key must match the due-date label set above exactly, character for
				// character; if either string changes alone, that row loses its red colour.
				Map<String, Object> beansColor=new HashMap<String, Object>();
				beansColor.put("应还日期", "#FF0000");
				
				DialogWithScrollView dialog = new DialogWithScrollView(context, R.style.dialog, beans,beansColor);
				dialog.show();
			}
		});
		return convertView;
	}

	/**
	 * Caches only the three text views; the overdue icon is looked up again on each bind.
	 */
	public class ViewHolder {
		public TextView book;
		public TextView des;
		public TextView time;
	}

	// 应还日期早于今天返回-1，否则返回1，无法解析时返回0
	private int check(String hurq) {
		// Stays 0 when the due date is null, empty or fails to parse.
		int result = 0;
		// Keeps only the first ten characters, so a value such as "yyyy-MM-dd HH:mm:ss" is
		// compared by its date part alone.
		if (hurq != null && hurq.length() > 10) {
			hurq = hurq.substring(0, 10);
		}
		Date today = new Date();
		// Formatting today and parsing it again drops the time of day. A due date equal to today
		// is therefore not before td and returns 1, so it does not count as overdue.
		String todays = sdf1.format(today).substring(0, 10);
		Date js1 = null;
		Date td = null;
		try {
			if (hurq != null && !hurq.equals(""))
				js1 = sdf1.parse(hurq);

			td = sdf1.parse(todays);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(js1!=null)
		{if (js1.before(td))
			return -1;
		else
		return 1;}
		else
		{
			return result;
		}
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into month, day and a zero-padded HH:mm; month index 2 with hour
	 * 9 and minute 5 becomes "3月…日 09:05". If parsing fails, the input is returned unchanged.
	 */
	private String format(String fbsj) {
		try {
			cal.setTime(sdf.parse(fbsj));
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);

			fbsj = (month + 1) + "月" + day + "日" + " "
					+ ((hour < 10) ? "0" + hour : hour) + ":"
					+ ((min < 10) ? "0" + min : min);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return fbsj;
	}
}
