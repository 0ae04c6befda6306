/*
 * Feeds a list view with announcements: each row shows title, department, a trimmed fbsj value and
 * a tip image that follows sfzd. Rows are recycled through a ViewHolder kept in the view's tag.
 * Tapping a row logs a key event and opens AnnouncementDetailVC with that row's xlh and the user
 * name given to the constructor.
 */
package module.lyoayd.announcement.adapter;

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

import module.lyoayd.announcement.AnnouncementDetailVC;
import module.lyoayd.announcementj.entity.Announcement;

public class AnnouncementAdapter extends BaseAdapter{

	LayoutInflater mInflater;
	List<Announcement> dataList = new ArrayList<Announcement>();
	Context context;
	private boolean mBusy = false;
	String userName;
	/**
	 * Keeps the caller's list itself, not a copy, in place of the empty default list, so rows show
	 * whatever that list holds when the list view next asks.
	 */
	public AnnouncementAdapter(Context context,List<Announcement> tempAppList, String userName){
		this.context =context;
		this.dataList = tempAppList;
		mInflater = LayoutInflater.from(context);
		this.userName = userName;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when nothing can be recycled; its child views are looked up once
		// and cached in the tag, and a recycled row just reads the holder back.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.announcement_item_oa, null);
			holder.title = (TextView)convertView.findViewById(R.id.ann_item_title);
			holder.department = (TextView)convertView.findViewById(R.id.ann_item_department);
			holder.time = (TextView)convertView.findViewById(R.id.ann_item_time);
			holder.tipImg = (ImageView) convertView.findViewById(R.id.tip_img);
			convertView.setTag(holder);
		} else {
			holder= (ViewHolder)convertView.getTag();
		}
		Announcement ann = dataList.get(position);
		
		holder.title.setText(ann.getBt());
		holder.department.setText(ann.getBmmc());
		// Shows at most the first 10 characters: a 19-character fbsj displays only its first 10,
		// while one of 10 or fewer shows whole.
		if(ann.getFbsj().length() > 10){
			holder.time.setText(ann.getFbsj().substring(0, 10));
		}else{
			holder.time.setText(ann.getFbsj());
		}
		
		// Only the exact string "0" hides the tip image; any other value, including the empty
		// string the DAO stores for a missing sfzd, shows it.
		if(ann.getSfzd().equals("0")){
			holder.tipImg.setVisibility(View.GONE);
		}else{
			holder.tipImg.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced on every bind, so a recycled row opens the item at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "lyoa_announcement_list_click_detail");
				String xlh = dataList.get(position).getXlh();
				Intent intent = new Intent(context,AnnouncementDetailVC.class);
				intent.putExtra("xlh", xlh);
				intent.putExtra("userName", userName);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	

	public class ViewHolder{
		public TextView title;
		public TextView department;
		public TextView time;
		public ImageView tipImg;
	}
}
