/*
 * Binds a list of OfficeDocument records to rows showing bt, fwzh and fbsj, and opens
 * OfficeDocumentDetailVC when a row is tapped. The constructor keeps the caller's list reference,
 * and getCount, getItem and getView all read that same list. The activity is used to inflate rows,
 * to count the click event and to launch the detail screen with its slide animation.
 */
package module.lyoayd.officedocument.adapter;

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

import module.lyoayd.officedocument.OfficeDocumentDetailVC;
import module.lyoayd.officedocument.entity.OfficeDocument;

public class OfficeDocumentListAdapter extends BaseAdapter {

	Activity context;
	LayoutInflater inflater;
	private List<OfficeDocument> dataList;
	private String userName;

	public OfficeDocumentListAdapter(Activity context,
			List<OfficeDocument> dataList, String userName) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int index) {
		return this.dataList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id belongs to a slot rather than to a document and
		// changes if the list is reordered.
		return index;
	}

	public class ViewHolder {
		public TextView title;
		public TextView des;
		public TextView time;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with no parent. Its three TextViews are looked up once and
			// cached in the tag, so a recycled row skips findViewById.
			convertView = inflater.inflate(R.layout.oa_document_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.newsTitle);
			holder.des = (TextView) convertView.findViewById(R.id.newsDes);
			holder.time = (TextView) convertView.findViewById(R.id.newsTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OfficeDocument news = (OfficeDocument) this.dataList.get(index);
		holder.title.setText(news.getBt() == null ? "" : news.getBt());
		holder.des.setText(news.getFwzh());
		// fbsj must be non-null here, while bt is null-checked above. A value longer than 10
		// characters keeps only its first 10, so a 19-character value shows characters 0 to 9;
		// shorter values show whole.
		holder.time
				.setText(news.getFbsj().length() > 10 ? news.getFbsj().substring(0, 10) : news
						.getFbsj());
		// A new listener is set on every bind and replaces the one from the row's earlier use, so
		// a recycled view opens the document it now shows; news is final so the listener can
		// capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StatisticAnalysisUtil.countKeyEvent(context,
						"lyoa_receiveDocument_list_click_detail");
				Intent intent = new Intent(context,
						OfficeDocumentDetailVC.class);
				// Only the document's xlh and the userName given to the constructor are passed to
				// the detail screen.
				intent.putExtra("xlh", news.getXlh());
				intent.putExtra("userName", userName);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		return convertView;
	}
}
