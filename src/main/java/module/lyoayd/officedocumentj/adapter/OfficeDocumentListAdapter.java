/*
 * Binds a list of office documents to list rows, showing the title, the document number and the
 * first ten characters of the publish time. Tapping a row records a statistic event and opens the
 * detail screen with that row's xlh and the user name, sliding in from the left. The adapter keeps
 * the list reference it is given, not a copy, so count and items always reflect that list.
 */
package module.lyoayd.officedocumentj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;

import java.util.List;

import module.lyoayd.officedocumentj.OfficeDocumentDetailVC;
import module.lyoayd.officedocumentj.entity.OfficeDocument;

public class OfficeDocumentListAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, not a plain Context, because the click handler calls
	 * overridePendingTransition on it.
	 */
	Activity context;
	LayoutInflater inflater;
	private List<OfficeDocument> dataList;
	private String userName;

	public OfficeDocumentListAdapter(Activity context, List<OfficeDocument> dataList, String userName) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(this.context);
		this.userName = userName;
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
		// Row ids are simply positions, so an id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled row is offered; the holder stored in the tag saves
		// repeated findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_document_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
			holder.des = (TextView) convertView.findViewById(R.id.newsDes);
			holder.time = (TextView) convertView.findViewById(R.id.newsTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener captures this row's item; the listener is reset on
		// every bind, so a recycled row opens its current item.
		final OfficeDocument news = dataList.get(position);
		// A null title is shown as blank text.
		holder.title.setText(news.getBt() == null ? "" : news.getBt());
		holder.des.setText(news.getFwzh());
		
		// Keeps the date part of a longer timestamp: a 19-character value shows its first 10
		// characters, while a value of 10 characters or fewer is shown unchanged.
		holder.time.setText(news.getFbsj().length() > 10 ? news.getFbsj().substring(0, 10) : news.getFbsj());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "lyoa_sendDocument_list_click_detail");
				Intent intent = new Intent(context, OfficeDocumentDetailVC.class);
				intent.putExtra("xlh", news.getXlh());
				intent.putExtra("userName", userName);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public TextView des;
		public TextView time;
	}

}
