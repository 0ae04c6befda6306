/*
 * Shows a list of OfficeDocument items as rows with title, fwzh value and publish time, and opens
 * OfficeDocumentDetailVC when a row is tapped, passing the item's xlh and the adapter's userName.
 * Row views are recycled, with their three text views cached in a ViewHolder kept in the view's
 * tag.
 */
package module.lyyd.officedocument.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.officedocument.OfficeDocumentDetailVC;
import module.lyyd.officedocument.entity.OfficeDocument;

// 继承BaseAdapter
public class OfficeDocumentListAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, not a plain Context, because a tap both starts the detail screen from
	 * it and sets the slide transition on it.
	 */
	Activity context;
	LayoutInflater inflater;
	private List<OfficeDocument> dataList;
	private String userName;

	public OfficeDocumentListAdapter(Activity context, List<OfficeDocument> dataList, String userName) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) { // 通过索引返回一个对象
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot, not a particular document.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up the text views only for a fresh row; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.officedoc_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
			holder.des = (TextView) convertView.findViewById(R.id.newsDes);
			holder.time = (TextView) convertView.findViewById(R.id.newsTime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OfficeDocument news = this.dataList.get(position);
		holder.title.setText(news.getBt() == null ? "" : news.getBt());
		holder.des.setText(news.getFwzh());
		// Longer values are cut to their first ten characters, so a 16-character value shows
		// characters 0 to 9; shorter values are shown whole.
		holder.time.setText(news.getFbsj().length() > 10 ? news.getFbsj().substring(0, 10) : news.getFbsj()); // 绑定

		// The listener is set again on every bind because a recycled row now shows a different
		// item; the click sends the final news captured here.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OfficeDocumentDetailVC.class);
				intent.putExtra("xlh", news.getXlh());
				intent.putExtra("userName", userName);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);			}
		});
		return convertView;
	}

	public class ViewHolder {

		public TextView title, des, time;

	}

}
