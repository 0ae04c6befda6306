/*
 * Shows a reader's returned books as list rows and opens a detail dialog when a row is tapped. It
 * follows the same bind pattern as the loan list and uses the same row layout, but shows the
 * return date instead of the due date. It never touches the overdue icon, so that view keeps the
 * layout's default visibility. Tapping a row passes eight label/value pairs to
 * DialogWithScrollView with no colour map and records no statistics event. format uses the shared
 * cal and sdf fields.
 */
package module.lyyd.borrowbooks.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.util.GeneralInfoBean;
import common.widget.DialogWithScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import module.lyyd.borrowbooks.entity.BackBook;

public class HistoryAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private List<BackBook> dataList;
	Context context;
	private boolean mBusy = false;
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * The list is stored by reference and must be non-null, because getCount calls size() on it.
	 */
	public HistoryAdapter(Context context, List<BackBook> data) {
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
		// Rows are recycled: a new row gets a ViewHolder stored in its tag, and a reused row reads
		// the holder back.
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
		// Final so that the click listener can capture the item bound at this position.
		final BackBook news = dataList.get(position);
		holder.book.setText(news.getSm());
		holder.des.setText("借书日期:" + news.getJyrq());
		holder.time.setText("归还日期:" + news.getGhrq());
		// Reassigned on every bind so that a recycled row opens the item it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order of the adds sets the order of rows in the dialog; the last row carries
				// the return date.
				List<GeneralInfoBean> beans = new ArrayList<GeneralInfoBean>();
				GeneralInfoBean bean = new GeneralInfoBean();
				bean.key = "索  取  号";
				bean.value = Html.fromHtml(news.getSqh());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "书        名";
				bean.value = Html.fromHtml(news.getSm());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "作        者";
				bean.value = Html.fromHtml(news.getZz());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "出  版  社";
				bean.value = Html.fromHtml(news.getCbs());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "出版日期";
				bean.value = Html.fromHtml(news.getCbrq());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "藏  馆  地";
				bean.value = Html.fromHtml(news.getCgd());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "借阅日期";
				bean.value = Html.fromHtml(news.getJyrq());
				beans.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "归还日期";
				bean.value = Html.fromHtml(news.getGhrq());
				beans.add(bean);

				// Uses the constructor without a colour map, so no row is highlighted.
				DialogWithScrollView dialog = new DialogWithScrollView(context,
						R.style.dialog, beans);
				dialog.show();
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView book;
		public TextView des;
		public TextView time;
	}

	/**
	 * Formats "yyyy-MM-dd HH:mm:ss" as month and day plus zero-padded HH:mm, adding 1 because
	 * Calendar months start at 0. On a parse failure it returns the input unchanged.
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
