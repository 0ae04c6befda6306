/*
 * Binds meetingminutesList rows to list items, reusing recycled views through ViewHolder tags, and
 * opens MeetingMinutesDetailVC when a row is tapped. The list belongs to the caller, so changes
 * the caller makes appear after notifyDataSetChanged.
 */
package module.lyyd.meetingminutes.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

import module.lyyd.meetingminutes.MeetingMinutesDetailVC;
import module.lyyd.meetingminutes.entity.MeetingMinutes;

public class MeetingMinutesListAdapter extends BaseAdapter{
	private List<MeetingMinutes> dataList;
	private boolean mBusy = false;
	Activity context;
	LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private String userName;

	public MeetingMinutesListAdapter(Activity context, List<MeetingMinutes> list,String userName) {
		this.context = context;
		// Stored by reference, not copied; getCount and getView always read the caller's current
		// contents.
		this.dataList = list;
		this.userName = userName;
		inflater  = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context, false);
	}
	
	public void setFlagBusy(boolean flag){
		this.mBusy = flag;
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
		// The id is just the position, so it does not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no view to recycle; the holder saved as its tag
		// spares later lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.meetingminutes_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.meetingminutesTitle);
			holder.des = (TextView)convertView.findViewById(R.id.meetingminutesDes);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final MeetingMinutes minutes = dataList.get(position);
		holder.title.setText(minutes.getBt() == null?"":minutes.getBt());
		// getWh must not be null here; entities built by the remote dao use "" for a missing wh,
		// which hides the second line.
		if(minutes.getWh().equals("")){
			holder.des.setVisibility(View.GONE);
		}else{
			holder.des.setVisibility(View.VISIBLE);
			holder.des.setText(minutes.getWh());
		}
		
		// The listener is set on every bind, so a recycled view opens the record it now shows, not
		// the one it held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetingMinutesListAdapter.this.context,MeetingMinutesDetailVC.class);
			    // The detail screen receives the row's xlh and the user name, and then a left
			    // slide animation runs.
			    intent.putExtra("xlh", minutes.getXlh());
				intent.putExtra("userName",  userName);
				MeetingMinutesListAdapter.this.context.startActivity(intent);
				MeetingMinutesListAdapter.this.context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		public TextView title,des;
		public LYNetImageView icon;
		public TextView time;
		
	}

}
