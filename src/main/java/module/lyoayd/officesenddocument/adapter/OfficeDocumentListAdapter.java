/*
 * Binds a list of OfficeDocument entries to list rows, showing each entry's title, document number
 * and draft time cut to its first ten characters. Row views are recycled, and the ViewHolder
 * stored in each view's tag spares repeated findViewById lookups. Tapping a row logs a key event
 * and opens OfficeDocumentDetailVC with that entry's serial number and the user name given at
 * construction. It then plays a slide-left transition.
 */
package module.lyoayd.officesenddocument.adapter;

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

import module.lyoayd.officesenddocument.OfficeDocumentDetailVC;
import module.lyoayd.officesenddocument.entity.OfficeDocument;

/**
 * 文号目录适配器
 */
public class OfficeDocumentListAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity rather than a plain Context because the click handler calls
	 * overridePendingTransition, which only an Activity has.
	 */
	Activity context;

	/**
	 * Held by reference and read on every getCount and getView call, so the rows reflect whatever
	 * the list holds when the view is next rebuilt.
	 */
	private List<OfficeDocument> myApplyList;

	LayoutInflater inflater;

	/**
	 * Passed on unchanged as the "userName" extra to the detail screen.
	 */
	private String userName;

	/**
	 * @param context
	 * @param myApplyList
	 * @param userName
	 */
	public OfficeDocumentListAdapter(Activity context,
			List<OfficeDocument> myApplyList, String userName) {
		this.context = context;
		this.myApplyList = myApplyList;
		inflater = LayoutInflater.from(context);
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return myApplyList.size();
	}

	@Override
	public Object getItem(int position) {
		return myApplyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the holder only when there is no recycled view; otherwise it reuses
		// the holder saved in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_send_document_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
			holder.des = (TextView) convertView.findViewById(R.id.newsDes);
			holder.time = (TextView) convertView.findViewById(R.id.newsTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OfficeDocument news = myApplyList.get(position);
		holder.title.setText(news.getTitle() == null ? "" : news.getTitle());
		holder.des.setText(news.getDocumentNum());
		// A draft time longer than ten characters is cut to its first ten (a 19-character value
		// shows characters 0 to 9), while shorter values are shown whole.
		holder.time.setText((news.getDraftTime().length() > 10) ? news
				.getDraftTime().substring(0, 10) : news.getDraftTime());

		// The listener is set again on every bind, so a recycled row opens the document it now
		// shows; news is final so the anonymous class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context,
						"lyoa_sendDocument_list_click_detail");
				Intent intent = new Intent(context,
						OfficeDocumentDetailVC.class);
				// The detail screen is keyed by the entry's serial number under the extra "xlh".
				intent.putExtra("xlh", news.getSerialNum());
				intent.putExtra("userName", userName);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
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
