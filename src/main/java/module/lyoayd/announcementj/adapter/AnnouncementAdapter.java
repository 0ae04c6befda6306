/*
 * Binds a list of Announcement objects to list rows and opens the detail screen when a row is
 * tapped. getView reuses recycled rows through a ViewHolder stored in the view's tag, fills title,
 * department and a trimmed publish time, and shows the tip image unless sfzd is "0". Each bound
 * row gets a click listener that counts a statistics event and starts AnnouncementDetailVC with
 * the row's xlh and the user name.
 */
package module.lyoayd.announcementj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;

import java.util.ArrayList;
import java.util.List;

import module.lyoayd.announcementj.AnnouncementDetailVC;
import module.lyoayd.announcementj.entity.Announcement;

/**
 * @ClassName: AnnouncementAdapter
 * @Description: 公告信息列表adapter
 */
public class AnnouncementAdapter extends BaseAdapter {

	Context context;
	List<Announcement> dataList = new ArrayList<Announcement>();

	LayoutInflater inflater;
	String userName;

	public AnnouncementAdapter(Context context, List<Announcement> tempAppList, String userName) {
		this.context = context;
		// The adapter keeps the caller's list itself rather than a copy, so changes to that list
		// are seen by getCount and getView. A null list makes getCount throw.
		this.dataList = tempAppList;
		inflater = LayoutInflater.from(context);
		this.userName = userName;
	}

	private boolean mBusy = false;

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
		// The row position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and findViewById. A recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.announcement_item_oa, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.ann_item_title);
			holder.department = (TextView) convertView
					.findViewById(R.id.ann_item_department);
			holder.time = (TextView) convertView.findViewById(R.id.ann_item_time);
			holder.tipImg = (ImageView) convertView
					.findViewById(R.id.tip_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Announcement ann = (Announcement) dataList
				.get(position);
		holder.title.setText(ann.getBt());
		holder.department.setText(ann.getBmmc());
		// Only the first 10 characters are shown. For example, a 19-character timestamp is cut to
		// its leading 10, and shorter strings appear whole.
		if (ann.getFbsj().length() > 10) {
			holder.time.setText(ann.getFbsj().substring(0, 10));
		} else {
			holder.time.setText(ann.getFbsj());
		}
		// The tip image is hidden only for the exact string "0". Any other value, including the ""
		// the DAO gives for a missing field, shows it.
		if (ann.getSfzd().equals("0")) {
			holder.tipImg.setVisibility(View.GONE);
		} else {
			holder.tipImg.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind. It reads dataList at the captured position
		// when clicked, not when bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "lyoa_announcement_list_click_detail");
				String xlh = dataList.get(position).getXlh();
				Intent intent = new Intent(context,
						AnnouncementDetailVC.class);
				// The detail activity receives the announcement id and the user name under these
				// two keys.
				intent.putExtra("xlh", xlh);
				intent.putExtra("userName", userName);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * These cached view references are filled once per inflated row and reused on every later bind
	 * of that row.
	 */
	public class ViewHolder {
		public TextView title;
		public TextView department;
		public TextView time;
		public ImageView tipImg;
	}
}
